/*
 * Collects a Facebook sign-up request through one setter per field. Every value is held as a
 * String under the snake_case names a field-name serializer would send, and any field that is
 * never set stays null.
 */
package com.gartalin.walkintoken.android.ui.login_signup.requestmodel;

/**
 * Request body for facebook_signup: the sign-up fields plus the Facebook user id and access token.
 */
public class FacebookSignUpRequest {

    private String name;

    private String email;

    /**
     * password and confirm_password are stored as two separate values; nothing here checks that
     * they match.
     */
    private String password;

    private String confirm_password;

    private String date_of_birth;

    private String country_code;

    private String mobile_no;

    private String weight;

    private String height;

    private String gender;

    private String fcm_token;

    private String provider_id;

    private String provider_token;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirm_password = confirmPassword;
    }

    /**
     * The setter is named for birthdate, but it fills date_of_birth, the key the request carries.
     */
    public void setBirthdate(String birthdate) {
        this.date_of_birth = birthdate;
    }

    public void setCountryCode(String countryCode) {
        this.country_code = countryCode;
    }

    public void setMobileNo(String mobileNo) {
        this.mobile_no = mobileNo;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Gender is taken as a String here, while User reads it back as an int.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setFcmToken(String fcmToken) {
        this.fcm_token = fcmToken;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public void setProvider_token(String provider_token) {
        this.provider_token = provider_token;
    }
}
