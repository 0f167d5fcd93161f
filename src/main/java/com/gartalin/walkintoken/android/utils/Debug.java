/*
 * Wraps android.util.Log, using this class's simple name as the default tag. Because isDebuggable
 * is the constant false, every call currently logs nothing.
 */
package com.gartalin.walkintoken.android.utils;

import android.util.Log;

public class Debug {

    public static final String TAG = Debug.class.getSimpleName();

    private static final boolean isDebuggable = false;

    public static void i(String message) {
        i(TAG, message);
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        if (isDebuggable) Log.e(tag, message);
    }

    public static void e(String tag, String message, Exception e) {
        if (isDebuggable) Log.e(tag, message, e);
    }

    public static void i(String tag, String message) {
        // Despite its name, i logs at debug level through Log.d.
        if (isDebuggable) Log.d(tag, message);
    }
}
