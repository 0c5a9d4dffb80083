package com.brabeza;

public class SaveException extends Exception {
}
