package com.brabeza;

public enum Kind {
}
