package com.tencent.ysdk.framework.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Helpers for the SDK's tables: values to write, and columns of the current row.
 */
public class DatabaseTable {
    /**
     * A null value is left out.
     */
    protected static void putStringValue(ContentValues values, String key, String value) {
        // ContentValues then has no entry for the key, so an insert leaves the column at its
        // default and an update leaves it unchanged.
        if (value != null) {
            values.put(key, value);
        }
    }

    protected static void putLong(ContentValues values, String key, long value) {
        values.put(key, value);
    }

    /**
     * Null when the table has no such column.
     */
    protected static String readColumn(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex returns -1 for an unknown column. A SQL NULL in an existing column also
        // reads as null.
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * 0 when the table has no such column.
     */
    protected static long readLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }
}
