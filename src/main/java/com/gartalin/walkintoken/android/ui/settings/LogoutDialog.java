/*
 * Shows a confirmation dialog for logging out and reports Yes or No taps to an
 * OnDialogClickListener, together with the request code given to setCallback. The Builder writes
 * its settings straight into the fragment's fields, onViewCreated copies them onto the bound
 * views, and onViewClicked chooses between dismissing and calling the listener. The settings live
 * only in fields, not in the arguments Bundle, so they are not carried over when the system
 * recreates the fragment.
 */
package com.gartalin.walkintoken.android.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.base.BaseActivity;
import com.gartalin.walkintoken.android.ui.base.BaseDialogFragment;
import com.gartalin.walkintoken.android.ui.base.OnDialogClickListener;

/**
 * Dialog asking the user to confirm logout
 *
 */
public class LogoutDialog extends BaseDialogFragment {

    @BindView(R.id.tvDialogTitle)
    AppCompatTextView tvDialogTitle;
    @BindView(R.id.ivCloseDialog)
    AppCompatImageView ivCloseDialog;
    @BindView(R.id.tvDialogMessage)
    AppCompatTextView tvDialogMessage;
    @BindView(R.id.btnNo)
    AppCompatButton btnNo;
    @BindView(R.id.btnYes)
    AppCompatButton btnYes;
    private String dgTitle;
    private String message;
    private String positiveButtonText;
    /**
     * True hides the No button, despite the field's name. The Builder starts it at false, so No is
     * shown unless hideNagetiveButton(true) is called.
     */
    private boolean isNativeButtonVisible;
    /**
     * Used only to hide the keyboard when the close icon is tapped. It must be a BaseActivity,
     * since it is cast to one.
     */
    private Activity activity;
    /**
     * Handed back unchanged to the listener, so one listener can tell several dialogs apart.
     */
    int requestCode;
    /**
     * Set through setCallback; may be null after the system recreates the dialog, in which case
     * No and Yes only dismiss it.
     */
    protected OnDialogClickListener alertListener;

    /**
     * This method return the layout which will be used for this dialog
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.dg_logout;
    }


    /**
     * The close icon always dismisses the dialog here. Yes and No leave dismissing to the
     * listener, so a listener that does not dismiss keeps the dialog open.
     */
    @OnClick({R.id.ivCloseDialog, R.id.btnNo, R.id.btnYes})
    public void onViewClicked(View view) {
        // A dialog the system recreated has no listener, so No and Yes only dismiss it.
        if (alertListener == null && view.getId() != R.id.ivCloseDialog) {
            dialog.dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.ivCloseDialog:
                if (activity!=null)
                    ((BaseActivity)activity).hideKeyboard();
                dialog.dismiss();
                break;
            case R.id.btnNo:
                alertListener.onNegativeClick(dialog,requestCode,new Bundle());
                break;
            case R.id.btnYes:
                alertListener.onPositiveClick(dialog,requestCode,new Bundle());
                break;
        }
    }


    /**
     * Builder used to configure and create the dialog
     */
    public static class Builder {

        /**
         * Each setter changes this single instance, so build returns the same dialog every time it
         * is called on one Builder.
         */
        LogoutDialog alertDialogFragment;


        public Builder() {
            alertDialogFragment = new LogoutDialog();
            alertDialogFragment.isNativeButtonVisible = false;
        }

        public Builder setTitle(String dgTitle) {
            alertDialogFragment.dgTitle = dgTitle;
            return this;
        }


        public Builder setPositivebuttonText(String positivebuttonText) {
            alertDialogFragment.positiveButtonText = positivebuttonText;
            return this;

        }

        public Builder hideNagetiveButton(boolean isNativeButtonVisible) {
            alertDialogFragment.isNativeButtonVisible = isNativeButtonVisible;
            return this;
        }

        public Builder setMessage(String message) {
            alertDialogFragment.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            alertDialogFragment.setCancelable(cancelable);
            return this;
        }

        public Builder setActivity(Activity activity) {
            alertDialogFragment.activity = activity;
            return this;

        }

        /**
         * Without this call alertListener stays null, and Yes or No only dismiss the dialog.
         */
        public Builder setCallback(OnDialogClickListener listener, int requestCode) {
            alertDialogFragment.alertListener = listener;
            alertDialogFragment.requestCode = requestCode;
            return this;
        }

        public LogoutDialog build() {
            return alertDialogFragment;
        }

    }

    /**
     * Applies the configured title, message, button text and negative button visibility
     *
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null or empty settings leave the text that comes from the layout unchanged.
        if (!TextUtils.isEmpty(message)) {
            tvDialogMessage.setText(message);
        }

        if (!TextUtils.isEmpty(dgTitle)) {
            tvDialogTitle.setText(dgTitle);
        }
        // Both branches set visibility explicitly, so the result does not depend on the layout's
        // default.
        if (isNativeButtonVisible) {
            btnNo.setVisibility(View.GONE);
        } else {
            btnNo.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(positiveButtonText)) {
            btnYes.setText(positiveButtonText);
        }
    }
}
