package com.brabeza;

public class SavedFilter {
}
