package com.brabeza;

public enum DateOrder {
}
