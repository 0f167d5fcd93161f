/*
 * Holds an email sign-up request, set once through the constructor and never changed afterward.
 */
package com.gartalin.walkintoken.android.ui.login_signup.requestmodel;

/**
 * Request body for the email sign-up (signup); every value is carried as a String, the profile
 * fields under the names change_profile uses.
 */
public class SignUpRequest {

    private String date_of_birth;

    private String mobile_no;

    private String weight;

    private String password;

    private String country_code;

    private String confirm_password;

    private String name;

    private String fcm_token;

    private String email;

    private String height;

    private String gender;

    /**
     * The parameter order is birth date, mobile, weight, password, country code, confirm password,
     * name, FCM token, email, height, gender. All eleven are Strings, so the compiler cannot catch
     * two swapped arguments.
     */
    public SignUpRequest(String birthDate, String mobileNumber, String weight, String password,
                         String countryCode, String confirmPassword, String name, String fcmToken,
                         String email, String height, String gender) {
        this.date_of_birth = birthDate;
        this.mobile_no = mobileNumber;
        this.weight = weight;
        this.password = password;
        this.country_code = countryCode;
        this.confirm_password = confirmPassword;
        this.name = name;
        this.fcm_token = fcmToken;
        this.email = email;
        this.height = height;
        this.gender = gender;
    }
}
