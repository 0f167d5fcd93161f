package com.draradex.logging;

import android.util.Log;

/**
 * The engine's error log: every caught exception is written to the Android log under the
 * component's tag.
 */
public final class ErrorLog {

    private ErrorLog() {
    }

    public static void log(String tag, Exception e) {
        // The message is the exception's toString, and the stack trace follows it.
        Log.e(tag, String.valueOf(e), e);
    }
}
