package com.brabeza;

public class PreviousYearFilter {
}
