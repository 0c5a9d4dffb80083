package com.brabeza;

public class CustomRangeFilter {
}
