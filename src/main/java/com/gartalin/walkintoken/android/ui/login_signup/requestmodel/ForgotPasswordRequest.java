/*
 * Wraps the one email address that a password-reset request sends.
 */
package com.gartalin.walkintoken.android.ui.login_signup.requestmodel;

/**
 * Request body for forgot_password.
 */
public class ForgotPasswordRequest {

    private String email;

    public ForgotPasswordRequest(String email) {
        this.email = email;
    }
}
