/*
 * Wraps one lazily built, non-cancelable Dialog that is reused for every show. Repeated showDialog
 * calls while it is up do nothing, and dismissDialog before any show is a no-op.
 */
package com.gartalin.walkintoken.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.gartalin.walkintoken.android.R;

/**
 * The app's "please wait" dialog: a spinner over the screen while a request runs.
 */
public class WokenTokenLoadingDialog {

    private final Context context;
    private Dialog dialog;

    public WokenTokenLoadingDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        // Showing a dialog for an activity that is finishing is skipped; a non-activity context
        // always goes on.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.dg_loading);
            // Back and outside touches cannot close it; only dismissDialog does.
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) {
                // Clears the window's own background so only the loading layout is seen.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
