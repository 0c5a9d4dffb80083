package com.brabeza;

public class Column {
}
