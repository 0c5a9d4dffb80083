package com.brabeza;

public class ChildList {
}
