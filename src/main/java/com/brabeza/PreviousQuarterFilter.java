package com.brabeza;

public class PreviousQuarterFilter {
}
