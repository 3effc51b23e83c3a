package com.fennonex.SQLiteServices;

public class SQLiteAdapter {
}
