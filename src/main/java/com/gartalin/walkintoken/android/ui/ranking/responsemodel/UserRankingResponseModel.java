/*
 * Wraps the leader board reply so the whole tree, from data down to each ChallengeDetail, can be
 * written to and read from a Parcel in one call. Each level writes its child with writeParcelable
 * or writeTypedList and reads it back through the child's CREATOR.
 */
package com.gartalin.walkintoken.android.ui.ranking.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the leader_board reply; Parcelable so the ranking screen can keep it in its saved state.
 */
public class UserRankingResponseModel implements Parcelable {

    @SerializedName("data")
    @Expose
    private Data data;

    public static final Creator<UserRankingResponseModel> CREATOR = new Creator<UserRankingResponseModel>() {
        @Override
        public UserRankingResponseModel createFromParcel(Parcel in) {
            return new UserRankingResponseModel(in);
        }

        @Override
        public UserRankingResponseModel[] newArray(int size) {
            return new UserRankingResponseModel[size];
        }
    };

    protected UserRankingResponseModel(Parcel in) {
        // This Data is the ranking Data of this package, not the profile Data; the two classes
        // share the simple name.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public UserRankingResponseModel() {
    }

    public Data getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
