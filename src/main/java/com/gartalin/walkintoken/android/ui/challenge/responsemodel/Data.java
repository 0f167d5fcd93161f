/*
 * Gson and Parcelable model holding the list of challenges. Parceling writes the list with
 * writeTypedList and reads it back through Challenge.CREATOR, so the list and its order can travel
 * between screens.
 */
package com.gartalin.walkintoken.android.ui.challenge.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data part of the challenge list and history responses: the challenges of the signed-in user.
 */
public class Data implements Parcelable {
    @SerializedName("challenges")
    @Expose
    private List<Challenge> challenges;

    /**
     * Gives Gson a no-argument constructor to create the object before it fills challenges.
     */
    public Data() {
    }

    protected Data(Parcel in) {
        // Must read exactly what writeToParcel wrote. A null list written by writeTypedList comes
        // back as null here, not as an empty list.
        challenges = in.createTypedArrayList(Challenge.CREATOR);
    }

    public List<Challenge> getChallenges() {
        return challenges;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(challenges);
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
