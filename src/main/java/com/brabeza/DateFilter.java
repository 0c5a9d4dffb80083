package com.brabeza;

public class DateFilter {
}
