package com.brabeza;

public class Item2 {
}
