/*
 * Holds the three password values of a change-password request. If the object is serialized by
 * field name, as Gson does by default, renaming a field changes the key sent.
 */
package com.gartalin.walkintoken.android.ui.change_passsword.requestmodel;

import java.io.Serializable;

/**
 * Request body of change_password.
 */
public class ChangePasswordRequestModel implements Serializable {

    private String old_password;
    private String new_password;
    private String confirm_password;

    public ChangePasswordRequestModel(String old_password, String new_password, String confirm_password) {
        this.old_password = old_password;
        this.new_password = new_password;
        this.confirm_password = confirm_password;
    }
}
