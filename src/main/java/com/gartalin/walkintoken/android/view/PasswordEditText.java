/*
 * Each constructor runs init after the matching super constructor, which turns the field into a
 * password input and masks what is typed.
 */
package com.gartalin.walkintoken.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/**
 * Text field for a password: what is typed is masked.
 */
public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Set after the input type, so the masking transformation is in force whatever the input
        // type call left in place.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
