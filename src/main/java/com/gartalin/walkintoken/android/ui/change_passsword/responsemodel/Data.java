/*
 * Carries the token from a change-password reply. Gson fills it from the "token" key, and it can
 * be passed between Android components as a Parcelable.
 */
package com.gartalin.walkintoken.android.ui.change_passsword.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of change_password: the new access token.
 */
public class Data implements Parcelable {

    @SerializedName("token")
    @Expose
    private String token;

    /**
     * Reads the single string at the position writeToParcel wrote it. A field added later must be
     * written and read at the same position in both methods.
     */
    protected Data(Parcel in) {
        token = in.readString();
    }

    public Data() {
    }

    public String getToken() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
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
