package com.brabeza;

public enum ColumnType {
}
