package com.brabeza;

public class ItemSummary {
}
