package com.brabeza;

public class DateRangeFilter {
}
