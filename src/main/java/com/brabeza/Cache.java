package com.brabeza;

public class Cache {
}
