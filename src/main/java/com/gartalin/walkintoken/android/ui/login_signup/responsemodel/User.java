/*
 * Holds the signed-in user's account, profile and token balance as Gson reads them from a reply,
 * together with the challenge the user has started. Identity fields such as id, uuid, access
 * token, token balance and is_social have only getters. Profile fields also have setters, so a
 * stored profile can be edited in place.
 */
package com.gartalin.walkintoken.android.ui.login_signup.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the server sends it; stored with Gson under the pref "userModel". Height is
 * in cm, weight in kg, gender 1 = male, isSocial 1 = Facebook account, birthdate "yyyy-MM-dd".
 */
public class User {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    /**
     * A double, so a balance with a fraction, such as 12.5, is kept exactly; main_activity's Data
     * reads the same key as a double too.
     */
    @Expose
    @SerializedName("token")
    private double token;

    @Expose
    @SerializedName("profile_picture")
    private String profilePicture;

    /**
     * The key here is date_of_birth, while edit_profile's UserProfile reads the same value from
     * birthdate, so copying between the two classes must map the names.
     */
    @Expose
    @SerializedName("date_of_birth")
    private String birthdate;

    @Expose
    @SerializedName("country_code")
    private String countryCode;

    @Expose
    @SerializedName("mobile_no")
    private String mobileNo;

    @Expose
    @SerializedName("about_us")
    private String aboutUs;

    /**
     * Height, weight and gender are ints here but strings in UserProfile. A non-numeric value
     * under any of these keys makes Gson fail on the whole reply.
     */
    @Expose
    @SerializedName("height")
    private int height;

    @Expose
    @SerializedName("weight")
    private int weight;

    @Expose
    @SerializedName("gender")
    private int gender;

    /**
     * A primitive, so a reply without is_social reads as 0.
     */
    @Expose
    @SerializedName("is_social")
    private int isSocial;

    /**
     * When the reply has no start_challenge, this stays null and getStartChallenge returns null.
     */
    @Expose
    @SerializedName("start_challenge")
    private StartChallenge startChallenge;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public double getToken() {
        return token;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsSocial() {
        return isSocial;
    }

    public StartChallenge getStartChallenge() {
        return startChallenge;
    }
}
