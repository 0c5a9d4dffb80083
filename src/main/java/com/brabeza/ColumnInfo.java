package com.brabeza;

public class ColumnInfo {
}
