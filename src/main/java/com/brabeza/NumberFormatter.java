package com.brabeza;

public class NumberFormatter {
}
