package com.gartalin.walkintoken.android.ui.login_signup.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of signup, signin, facebook_login and facebook_signup: the signed-in user under data.
 */
public class SignupResponseModel {

    /**
     * Gson leaves this null when the reply has no "data" object, so check it before calling
     * getUser.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
