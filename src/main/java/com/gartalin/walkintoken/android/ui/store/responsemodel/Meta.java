/*
 * Gson fills the store reply's status and message, and the object moves as a Parcel. No getters
 * are declared, so the fields are only set here and by Gson.
 */
package com.gartalin.walkintoken.android.ui.store.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status block of the store response: "ok" or "fail" and the server's message.
 */
public class Meta implements Parcelable {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Reads status and message in the order writeToParcel writes them; the two orders must stay in
     * step.
     */
    protected Meta(Parcel in) {
        status = in.readString();
        message = in.readString();
    }

    public Meta() {
    }

    /**
     * Android uses this factory to rebuild a Meta from a Parcel.
     */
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
