package com.gartalin.walkintoken.android.utils;

import android.os.Build;

/**
 * Whether the device runs at least the named Android release.
 */
public final class SupportVersion {

    private SupportVersion() {
    }

    /**
     * Each method is true on that release and every later one: M is API 23, N 24, O 26.
     */
    public static boolean marshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean naught() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean orio() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
