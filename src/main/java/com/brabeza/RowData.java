package com.brabeza;

public class RowData {
}
