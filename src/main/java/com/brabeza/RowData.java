package com.brabeza;

/** What a search hit points at: a task or a resource. */
public interface RowData {
}
