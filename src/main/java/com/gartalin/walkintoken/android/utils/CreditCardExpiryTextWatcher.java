/*
 * Formats a card-expiry field as two digits, a slash and two digits while the user types, and
 * checks the entry once it is complete. onTextChanged records whether the edit removed characters.
 * afterTextChanged, which Android calls after it, reads that flag to insert or strip the slash at
 * length 3 and validates at length 5 through CommonUtils.isCardDateValid.
 */
package com.gartalin.walkintoken.android.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.gartalin.walkintoken.android.R;

public class CreditCardExpiryTextWatcher implements TextWatcher {

    private AppCompatEditText etCard ;
    private TextView tvCard;
    /**
     * Set on every edit: true when the edit replaced or removed characters (before > 0).
     */
    private boolean isDelete;
    Context context;
    /**
     * This constructor takes context from the edit text, and afterTextChanged reads context when
     * the length reaches 5.
     */
    public CreditCardExpiryTextWatcher(AppCompatEditText textEditText, TextView textView) {
        this.etCard = textEditText;
        this.context = textEditText.getContext();
    }

    public CreditCardExpiryTextWatcher(AppCompatEditText textEditText, Context context) {
        this.etCard = textEditText;
        this.context=context;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int i2)
    {
        if(before==0){
            isDelete=false;
        }
        else{
            isDelete=true;
        }
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        String working = editable.toString();
        int pos = working.length();
        StringBuilder s = new StringBuilder();

        s.append(working);

        // Typing "123" inserts "/" at index 2, giving "12/3"; deleting back to "12/" strips it,
        // giving "12". The setText call re-enters this method, but lengths 4 and 2 trigger no
        // branch, so it doesn't loop.
        if (pos > 0 && pos == 3) {

            if(this.isDelete){
                // if user deleted, remove the last character
                s.deleteCharAt(pos-1);

            }else {
                // if user not deleted, insert slash
                s.insert(pos-1, "/");
            }
            this.etCard.setText(s);
            // setText moves the cursor, so it is put back at the end.
            this.etCard.setSelection(this.etCard.getText().length());


        }



        // On a full entry such as "12/34", a failed check shows the error and refocuses the field;
        // a passing check clears any earlier error.
        if(pos==5){
            if(!CommonUtils.isCardDateValid(working)){
                this.etCard.setError(context.getString(R.string.vld_txt_invalid_expire_date));
                this.etCard.requestFocus();

            }else{
                this.etCard.setError(null);

            }
        }



    }
}
