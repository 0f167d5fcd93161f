/*
 * Reads the display width in pixels from the context's resources.
 */
package com.gartalin.walkintoken.android.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
