package com.brabeza;

public class ScheduleFilter {
}
