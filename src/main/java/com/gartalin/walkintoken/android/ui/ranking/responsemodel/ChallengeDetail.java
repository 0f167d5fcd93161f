/*
 * Parcelable holder of a challenge's name, so the name can travel inside a UserChallenge through a
 * Parcel. Gson fills the name through the empty constructor, and the Parcel constructor reads back
 * the single string that writeToParcel writes.
 */
package com.gartalin.walkintoken.android.ui.ranking.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The challenge of a {@link UserChallenge}; only its name is shown.
 */
public class ChallengeDetail implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    public static final Creator<ChallengeDetail> CREATOR = new Creator<ChallengeDetail>() {
        @Override
        public ChallengeDetail createFromParcel(Parcel in) {
            return new ChallengeDetail(in);
        }

        @Override
        public ChallengeDetail[] newArray(int size) {
            return new ChallengeDetail[size];
        }
    };

    protected ChallengeDetail(Parcel in) {
        name = in.readString();
    }

    public ChallengeDetail() {
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null name is written as null and read back as null.
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
