package com.brabeza;

public class FilterCondition {
}
