/*
 * Carries the leader board list through a Parcel as part of UserRankingResponseModel, after Gson
 * has filled it from the reply's data object. Each LeaderBoard is written with its own
 * writeToParcel and rebuilt through LeaderBoard.CREATOR.
 */
package com.gartalin.walkintoken.android.ui.ranking.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" object of the leader_board reply: the users ordered by their steps, most first.
 */
public class Data implements Parcelable {

    @SerializedName("leader_board")
    @Expose
    private List<LeaderBoard> leaderBoard;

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

    protected Data(Parcel in) {
        // A list written as null comes back as null, and an empty list comes back empty.
        leaderBoard = in.createTypedArrayList(LeaderBoard.CREATOR);
    }

    public Data() {
    }

    public List<LeaderBoard> getLeaderBoard() {
        return leaderBoard;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(leaderBoard);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
