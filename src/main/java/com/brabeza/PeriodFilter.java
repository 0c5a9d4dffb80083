package com.brabeza;

public class PeriodFilter {
}
