/*
 * Gson and Parcelable model for the status block. It exposes no accessors; its two strings are
 * filled by Gson and carried through a Parcel.
 */
package com.gartalin.walkintoken.android.ui.challenge.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status part of the challenge list response: "ok" or "fail" and the server's message.
 */
public class Meta implements Parcelable {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public Meta() {
    }

    protected Meta(Parcel in) {
        // Read order must match writeToParcel (status, then message); swapping one side would
        // exchange the two values. readString restores nulls as null.
        status = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
    }

    public static final Creator<Meta> CREATOR = new Creator<Meta>() {
        @Override
        public Meta createFromParcel(Parcel in) {
            return new Meta(in);
        }

        @Override
        public Meta[] newArray(int size) {
            return new Meta[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
