/*
 * Carries the server's step setting, read by Gson from "steps" and parcelled as one int.
 */
package com.gartalin.walkintoken.android.ui.home.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server configuration: how many steps earn one token.
 */
public class Config implements Parcelable {

    /**
     * A primitive, so a reply without "steps" leaves the value at 0 rather than null.
     */
    @Expose
    @SerializedName("steps")
    private int steps;

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    /**
     * This Parcel constructor is the only constructor. Gson can still build instances from JSON
     * without calling any constructor.
     */
    protected Config(Parcel in) {
        steps = in.readInt();
    }

    public int getSteps() {
        return steps;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(steps);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
