package com.brabeza;

public enum Alignment {
}
