// Stand-in for com.hbb20.CountryCodePicker (the CountryCodePicker library), which no registry
// serves in a support-library version. Shows the selected country's calling code; a tap opens a
// dialog to pick a country from a short list.
package com.hbb20;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class CountryCodePicker extends TextView {

    private static final String[] NAMES = {"Kuwait", "Saudi Arabia", "United Arab Emirates", "Qatar",
            "Bahrain", "Oman", "Egypt", "Jordan", "India", "Pakistan", "United Kingdom", "United States"};
    private static final int[] CODES = {965, 966, 971, 974, 973, 968, 20, 962, 91, 92, 44, 1};

    private int selected = 0;
    private DialogEventsListener dialogEventsListener;
    private EditText carrierNumberEditText;

    public interface DialogEventsListener {
        void onCcpDialogOpen(Dialog dialog);

        void onCcpDialogDismiss(DialogInterface dialogInterface);

        void onCcpDialogCancel(DialogInterface dialogInterface);
    }

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(16, 16, 16, 16);
        setOnClickListener(v -> showPicker());
        showSelected();
    }

    private void showSelected() {
        setText(getSelectedCountryCodeWithPlus());
    }

    private void showPicker() {
        String[] items = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) items[i] = NAMES[i] + " (+" + CODES[i] + ")";
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("Select a country")
                .setItems(items, (d, which) -> {
                    selected = which;
                    showSelected();
                    if (carrierNumberEditText != null) carrierNumberEditText.requestFocus();
                })
                .create();
        dialog.setOnDismissListener(d -> {
            if (dialogEventsListener != null) dialogEventsListener.onCcpDialogDismiss(d);
        });
        dialog.setOnCancelListener(d -> {
            if (dialogEventsListener != null) dialogEventsListener.onCcpDialogCancel(d);
        });
        dialog.show();
        if (dialogEventsListener != null) dialogEventsListener.onCcpDialogOpen(dialog);
    }

    /** The number field that goes with this code; it gets the focus after a country is picked. */
    public void registerCarrierNumberEditText(EditText editText) {
        carrierNumberEditText = editText;
    }

    public void setDialogEventsListener(DialogEventsListener listener) {
        dialogEventsListener = listener;
    }

    /** Selects the first listed country with this calling code; an unknown code changes nothing. */
    public void setCountryForPhoneCode(int code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == code) {
                selected = i;
                showSelected();
                return;
            }
        }
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + CODES[selected];
    }
}
