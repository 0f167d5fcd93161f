/*
 * Holds the profile fields of a profile-update reply, filled by Gson from the snake_case keys
 * named in the annotations, and can be passed between Android components as a Parcelable. Every
 * value except gender is kept as a string, so any number in weight or height stays as text here.
 * The Parcel layout is nine strings followed by one int, in field order.
 */
package com.gartalin.walkintoken.android.ui.edit_profile.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The updated profile returned by change_profile; birthdate is yyyy-MM-dd, country_code "+NN",
 * weight and height whole numbers.
 */
public class UserProfile implements Parcelable {

    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("birthdate")
    @Expose
    private String birthdate;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    /**
     * Weight and height are ints in User but strings here. Gson accepts a JSON number for a String
     * field and keeps its digits as text.
     */
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("about_us")
    @Expose
    private String aboutUs;
    /**
     * A primitive int, so a reply without gender leaves 0 rather than null.
     */
    @SerializedName("gender")
    @Expose
    private int gender;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: nine strings, then the int
     * gender. A new field must go at the same position in both methods, or every later value
     * shifts.
     */
    protected UserProfile(Parcel in) {
        profilePicture = in.readString();
        name = in.readString();
        email = in.readString();
        birthdate = in.readString();
        countryCode = in.readString();
        mobileNo = in.readString();
        weight = in.readString();
        height = in.readString();
        aboutUs = in.readString();
        gender = in.readInt();
    }

    public UserProfile() {
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getWeight() {
        return weight;
    }

    public String getHeight() {
        return height;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public int getGender() {
        return gender;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(profilePicture);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(birthdate);
        dest.writeString(countryCode);
        dest.writeString(mobileNo);
        dest.writeString(weight);
        dest.writeString(height);
        dest.writeString(aboutUs);
        dest.writeInt(gender);
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
