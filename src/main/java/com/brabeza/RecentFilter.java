package com.brabeza;

public class RecentFilter {
}
