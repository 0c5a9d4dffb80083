package com.brabeza;

public class Document {
}
