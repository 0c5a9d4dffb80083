package com.brabeza;

public class ChildNode {
}
