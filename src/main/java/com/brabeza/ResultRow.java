package com.brabeza;

public class ResultRow {
}
