/*
 * Holds the three values an email sign-in sends, including the FCM token, under snake_case keys.
 */
package com.gartalin.walkintoken.android.ui.login_signup.requestmodel;

/**
 * Request body for the email sign-in (signin).
 */
public class LoginRequest {

    private String email;

    private String password;

    private String fcm_token;

    public LoginRequest(String email, String password, String fcmToken) {
        this.email = email;
        this.password = password;
        this.fcm_token = fcmToken;
    }
}
