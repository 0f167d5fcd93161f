/*
 * A confirmation dialog with a title, a message, Yes and No buttons and a close icon; the caller
 * sets it up through the nested Builder and then shows it. The Builder writes straight into the
 * fragment's fields before it is shown. onViewCreated then copies any non-empty text onto the
 * bound views and keeps the layout's defaults for the rest. Clicks on all three views go to
 * onViewClicked. Yes and No are passed to the listener together with the request code, so one
 * listener can tell several dialogs apart; the close icon hides the keyboard and dismisses the
 * dialog itself.
 */
package com.gartalin.walkintoken.android.ui.dialogs;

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

public class ExitAlertDialog extends BaseDialogFragment {

    @BindView(R.id.ivCloseDialog)
    AppCompatImageView ivCloseDialog;
    @BindView(R.id.tvDialogTitle)
    AppCompatTextView tvDialogTitle;
    @BindView(R.id.tvDialogMessage)
    AppCompatTextView tvDialogMessage;
    @BindView(R.id.btnNo)
    AppCompatButton btnNo;
    @BindView(R.id.btnYes)
    AppCompatButton btnYes;


    /**
     * Passed back to the listener on Yes and No; it stays 0 when setCallback is never called.
     */
    int requestCode;
    protected OnDialogClickListener alertListener;
    private String message, dgTitle, positiveButtonText, nagetiveButtonText;
    /**
     * True hides the No button. It is set through hideNagetiveButton, so passing true there
     * removes No from the layout and false shows it.
     */
    private boolean isNativeButtonVisible = false;
    /**
     * Only used by the close icon to hide the keyboard; it must be a BaseActivity or the cast in
     * onViewClicked throws.
     */
    private Activity activity;

    @OnClick({R.id.btnNo, R.id.btnYes, R.id.ivCloseDialog})
    public void onViewClicked(View view) {
        // A dialog the system recreated has no listener, so No and Yes only dismiss it.
        if (alertListener == null && view.getId() != R.id.ivCloseDialog) {
            dialog.dismiss();
            return;
        }
        // Each callback gets a new empty Bundle, so nothing carries over from one click to the
        // next.
        switch (view.getId()) {
            case R.id.btnNo:
                // Yes and No do not dismiss the dialog themselves; the listener must do it.
                alertListener.onNegativeClick(dialog, requestCode, new Bundle());
                break;
            case R.id.btnYes:
                alertListener.onPositiveClick(dialog, requestCode, new Bundle());
                break;
            case R.id.ivCloseDialog:
                if (activity != null)
                    ((BaseActivity) activity).hideKeyboard();
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(message))
            tvDialogMessage.setText(message);
        if (!TextUtils.isEmpty(dgTitle))
            tvDialogTitle.setText(dgTitle);

        if (isNativeButtonVisible)
            btnNo.setVisibility(View.GONE);
        else
            btnNo.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(positiveButtonText))
            btnYes.setText(positiveButtonText);
        if (!TextUtils.isEmpty(nagetiveButtonText))
            btnNo.setText(nagetiveButtonText);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dg_exit_challlenge;
    }

    public static class Builder {
        /**
         * One Builder holds one dialog instance, and build hands back that same instance, so
         * calling build twice yields the same fragment.
         */
        ExitAlertDialog alertDialogFragment = new ExitAlertDialog();

        public Builder setTitle(String title) {
            alertDialogFragment.dgTitle = title;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            alertDialogFragment.positiveButtonText = text;
            return this;
        }

        public Builder setNagetiveButtonText(String text) {
            alertDialogFragment.nagetiveButtonText = text;
            return this;
        }

        public Builder hideNagetiveButton(boolean isVisible) {
            alertDialogFragment.isNativeButtonVisible = isVisible;
            return this;
        }

        public Builder setMessage(String msg) {
            alertDialogFragment.message = msg;
            return this;
        }

        /**
         * Goes straight to the fragment's own setCancelable, so it takes effect on the instance at
         * once instead of being stored in the Builder.
         */
        public Builder setCancelable(boolean cancelable) {
            alertDialogFragment.setCancelable(cancelable);
            return this;
        }


        public Builder setActivity(Activity activity) {
            alertDialogFragment.activity = activity;
            return this;
        }

        /**
         * The listener and request code are set together; without this call, No and Yes only
         * dismiss the dialog.
         */
        public Builder setCallback(OnDialogClickListener listener, int requestCode) {
            alertDialogFragment.alertListener = listener;
            alertDialogFragment.requestCode = requestCode;
            return this;
        }


        public ExitAlertDialog build() {
            return alertDialogFragment;
        }

    }
}
