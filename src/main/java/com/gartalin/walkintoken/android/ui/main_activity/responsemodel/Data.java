/*
 * Carries the token balance from a step-submission reply, read by Gson as a double and parcelled
 * as one.
 */
package com.gartalin.walkintoken.android.ui.main_activity.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data part of StepSubmitModel: the user's token total after the submission.
 */
public class Data implements Parcelable {

    @Expose
    @SerializedName("token")
    private double token;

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

    /**
     * Reads the one double that writeToParcel wrote. The readDouble and writeDouble calls must
     * stay paired, because a Parcel stores no type tags for them.
     */
    protected Data(Parcel in) {
        token = in.readDouble();
    }

    public double getToken() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
