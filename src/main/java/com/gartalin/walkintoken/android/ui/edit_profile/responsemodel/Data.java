/*
 * Wraps the user_profile object of a profile-update reply, so the whole profile is parcelled along
 * with it.
 */
package com.gartalin.walkintoken.android.ui.edit_profile.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of change_profile: the profile as the server stored it.
 */
public class Data implements Parcelable {

    @SerializedName("user_profile")
    @Expose
    private UserProfile userProfile;

    protected Data(Parcel in) {
        // readValue returns what writeValue stored, and null if userProfile was null when written.
        // UserProfile's class loader is passed so readValue can find UserProfile's CREATOR.
        userProfile = (UserProfile) in.readValue(UserProfile.class.getClassLoader());
    }

    public Data() {
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userProfile);
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
