package com.brabeza;

public class ResourceFilter {
}
