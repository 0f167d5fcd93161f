/*
 * Wraps the user object under the "user" key; getUser returns null when the reply has no such key.
 */
package com.gartalin.walkintoken.android.ui.login_signup.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data part of SignupResponseModel.
 */
public class Data {

    @Expose
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
