package com.brabeza;

public class PreviousDayFilter {
}
