package com.brabeza;

public enum Category {
}
