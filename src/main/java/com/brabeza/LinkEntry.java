package com.brabeza;

public class LinkEntry {
}
