/*
 * Shows an email field in a dialog whose layout the base class inflates. The close icon hides the
 * keyboard through the host activity and then dismisses. Submit checks the trimmed text against
 * Android's email pattern. A match goes to the listener with the request code set through Builder,
 * or the dialog just closes when no listener was set. A mismatch puts an error on the field and
 * keeps the dialog open.
 */
package com.gartalin.walkintoken.android.ui.login_signup;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.Patterns;
import android.view.View;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.base.BaseActivity;
import com.gartalin.walkintoken.android.ui.base.BaseDialogFragment;
import com.gartalin.walkintoken.android.ui.base.OnDialogClickListener;

/**
 * Asks for the account email; a valid one goes to the listener's onPositiveClick under the key
 * "email". Built only through Builder, like ExitAlertDialog.
 */
public class ForgotPasswordDialog extends BaseDialogFragment {

    /**
     * Passed back unchanged in onPositiveClick, so one listener can tell several dialogs apart.
     */
    int requestCode;
    protected OnDialogClickListener alertListener;
    /**
     * Used only to hide the keyboard on close; when it is null the dialog closes without doing
     * that.
     */
    private Activity activity;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatEditText etEmail = view.findViewById(R.id.etForgotPasswordEmail);
        view.findViewById(R.id.ivCloseDialog).setOnClickListener(v -> {
            if (activity != null)
                ((BaseActivity) activity).hideKeyboard();
            dialog.dismiss();
        });
        view.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            String email = etEmail.getText().toString().trim();
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Bundle args = new Bundle();
                args.putString("email", email);
                if (alertListener == null) {
                    dialog.dismiss();
                } else {
                    // The dialog stays open here; closing it is left to the listener, which
                    // receives it.
                    alertListener.onPositiveClick(dialog, requestCode, args);
                }
            } else {
                etEmail.requestFocus();
                // An empty field gets the required message, and any other non-matching text gets
                // the invalid one.
                etEmail.setError(getString(email.isEmpty() ? R.string.vld_txt_required_email : R.string.vld_txt_invalid_email));
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dg_forgot_password;
    }

    public static class Builder {
        /**
         * The builder fills one instance and build returns that same instance, so each builder
         * yields exactly one dialog.
         */
        ForgotPasswordDialog forgotPasswordDialog = new ForgotPasswordDialog();

        public Builder setCallback(OnDialogClickListener listener, int requestCode) {
            forgotPasswordDialog.alertListener = listener;
            forgotPasswordDialog.requestCode = requestCode;
            return this;
        }

        public Builder setActivity(Activity activity) {
            forgotPasswordDialog.activity = activity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            forgotPasswordDialog.setCancelable(cancelable);
            return this;
        }

        public ForgotPasswordDialog build() {
            return forgotPasswordDialog;
        }
    }
}
