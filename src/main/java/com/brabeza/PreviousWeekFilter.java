package com.brabeza;

public class PreviousWeekFilter {
}
