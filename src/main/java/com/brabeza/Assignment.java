package com.brabeza;

public class Assignment {
}
