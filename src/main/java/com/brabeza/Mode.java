package com.brabeza;

public enum Mode {
}
