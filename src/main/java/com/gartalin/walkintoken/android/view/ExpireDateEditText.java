/*
 * Keeps the cursor pinned at the end of the text by moving any other selection back to the end.
 */
package com.gartalin.walkintoken.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class ExpireDateEditText extends AppCompatEditText {
    public ExpireDateEditText(Context context) {
        super(context);
    }

    public ExpireDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpireDateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();

        if (text != null) {
            // Any cursor or range not at the end is reset, and setSelection then fires this
            // callback again, which passes through because both bounds now equal the length.
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }
        }

        super.onSelectionChanged(selStart, selEnd);
    }
}
