package com.brabeza;

public enum DateFormatType {
}
