package com.brabeza;

public class CellStyle {
}
