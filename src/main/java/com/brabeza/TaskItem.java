package com.brabeza;

public class TaskItem {
}
