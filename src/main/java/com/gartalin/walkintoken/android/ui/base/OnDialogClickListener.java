package com.gartalin.walkintoken.android.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Answers of the app's dialogs; requestCode tells the dialogs apart.
 */
public interface OnDialogClickListener {

    /**
     * requestCode is the value given to the dialog's builder, which lets one listener serve
     * several dialogs.
     */
    void onPositiveClick(DialogInterface dialogInterface, int requestCode, Bundle extras);

    void onNegativeClick(DialogInterface dialogInterface, int requestCode, Bundle extras);

    /** Called when a permission dialog comes back to the screen; extras hold "Granted". */
    void onPermissionDialogResume(DialogInterface dialogInterface, int requestCode, Bundle extras);
}
