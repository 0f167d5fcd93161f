/*
 * Location-permission dialog made through its Builder, which writes title, message, activity,
 * listener and request code straight into fields rather than the fragment's arguments.
 * onViewCreated puts the texts on screen and wires the button to the positive callback. onResume
 * reports the current permission state, so these values exist only on the instance the Builder
 * produced.
 */
package com.gartalin.walkintoken.android.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.gartalin.walkintoken.android.R;

/**
 * Explains a refused location permission; the button leads to the settings (positive click) and,
 * each time the dialog comes back into view, the listener learns whether the permission is now
 * granted (extras "Granted").
 */
public class PermissionDialog extends BaseDialogFragment {

    private OnDialogClickListener listener;
    private int requestCode;
    private String title, message;
    private Activity activity;

    @Override
    protected int getLayoutResource() {
        return R.layout.dg_permission;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatTextView) view.findViewById(R.id.tvDialogTitle)).setText(title);
        ((AppCompatTextView) view.findViewById(R.id.tvDialogMessage)).setText(message);
        ((AppCompatButton) view.findViewById(R.id.btnYes)).setOnClickListener(v -> {
            // Without a listener the button does nothing. The dialog is not dismissed here, so
            // closing it is up to the listener through the passed dialog.
            if (listener != null) {
                listener.onPositiveClick(dialog, requestCode, new Bundle());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are needed: without the activity the permission cannot be checked, so no resume
        // callback is sent at all.
        if (listener != null && activity != null) {
            Bundle extras = new Bundle();
            // onResume also runs when the user comes back, e.g. from the settings screen, so this
            // re-check tells the listener whether ACCESS_FINE_LOCATION is now granted; any other
            // result puts false under "Granted".
            extras.putBoolean("Granted", ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            listener.onPermissionDialogResume(dialog, requestCode, extras);
        }
    }

    public static class Builder {
        /**
         * One dialog per Builder: every setter changes this same instance and build() returns it,
         * so using a Builder again after build() alters the dialog already handed out.
         */
        private final PermissionDialog permissionDialog = new PermissionDialog();

        public Builder setActivity(Activity activity) {
            permissionDialog.activity = activity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Applied to the fragment at once through DialogFragment.setCancelable, not stored
            // until build().
            permissionDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setTitle(String title) {
            permissionDialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            permissionDialog.message = message;
            return this;
        }

        public Builder setCallback(OnDialogClickListener listener, int requestCode) {
            permissionDialog.listener = listener;
            permissionDialog.requestCode = requestCode;
            return this;
        }

        public PermissionDialog build() {
            return permissionDialog;
        }
    }
}
