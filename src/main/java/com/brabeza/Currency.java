package com.brabeza;

public enum Currency {
}
