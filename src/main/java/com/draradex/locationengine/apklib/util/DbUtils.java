package com.draradex.locationengine.apklib.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Null-aware reads from cursors and binds to statements.
 */
public final class DbUtils {

    private DbUtils() {
    }

    public static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    public static Long readLong(Cursor cursor, int index) {
        // Boxed so that a NULL column reads as null, not 0.
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /**
     * Unlike the reads above, NULL is not mapped to null here.
     */
    public static double readDouble(Cursor cursor, int index) {
        return cursor.getDouble(index);
    }

    /**
     * A null string binds SQL NULL.
     */
    public static void bind(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * A primitive cannot be null, so it is bound directly.
     */
    public static void bind(SQLiteStatement statement, int index, long value) {
        statement.bindLong(index, value);
    }

    public static void bind(SQLiteStatement statement, int index, double value) {
        statement.bindDouble(index, value);
    }
}
