package com.gartalin.walkintoken.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    private KeyboardUtils() {
        // This utility class is not publicly instantiable
    }


    /**
     * Hide keyboard
     *
     * @param activity Its activity instance
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // Uses a dummy view when nothing has focus; its window token is null, so hiding may have
        // no effect in that case.
        if (view == null) view = new View(activity);
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Show keyboard
     *
     * @param view    resource view
     * @param context context instance
     */
    public static void showSoftInput(EditText view, Context context) {
        // Focusability is forced on first, because requestFocus fails on a view that cannot take
        // focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Toggle input method visibility
     *
     * @param context context instance
     */
    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, even when focus moves
        // away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
