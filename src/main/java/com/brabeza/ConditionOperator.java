package com.brabeza;

public enum ConditionOperator {
}
