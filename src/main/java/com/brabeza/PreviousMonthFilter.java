package com.brabeza;

public class PreviousMonthFilter {
}
