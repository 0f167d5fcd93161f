package com.gartalin.walkintoken.android.ui.login_signup.requestmodel;

/**
 * Request body for facebook_login: the Facebook user id and access token.
 */
public class FacebookLoginRequest {

    /**
     * Field names double as the JSON keys, hence snake_case.
     */
    private String provider_id;

    private String provider_token;

    private String fcm_token;

    public FacebookLoginRequest(String providerId, String providerToken, String fcmToken) {
        this.provider_id = providerId;
        this.provider_token = providerToken;
        this.fcm_token = fcmToken;
    }
}
