/*
 * Pairs one user with a step total, as Gson reads it from the leader_board list, and moves the
 * pair through a Parcel. The steps go first as a long and the user follows as a nested Parcelable,
 * in the same order on write and on read.
 */
package com.gartalin.walkintoken.android.ui.ranking.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the leader board: a user's total steps and the user; Parcelable so a row can be handed to the
 * other user's profile screen.
 */
public class LeaderBoard implements Parcelable {

    @SerializedName("no_of_steps")
    @Expose
    private long noOfSteps;
    @SerializedName("user")
    @Expose
    private LeaderBoardUser leaderBoardUser;

    public static final Creator<LeaderBoard> CREATOR = new Creator<LeaderBoard>() {
        @Override
        public LeaderBoard createFromParcel(Parcel in) {
            return new LeaderBoard(in);
        }

        @Override
        public LeaderBoard[] newArray(int size) {
            return new LeaderBoard[size];
        }
    };

    protected LeaderBoard(Parcel in) {
        noOfSteps = in.readLong();
        // writeParcelable stored the class name with the user, so LeaderBoardUser's class loader
        // is needed to rebuild it. A null user is read back as null.
        leaderBoardUser = in.readParcelable(LeaderBoardUser.class.getClassLoader());
    }

    public LeaderBoard() {
    }

    public long getNoOfSteps() {
        return noOfSteps;
    }

    public LeaderBoardUser getLeaderBoardUser() {
        return leaderBoardUser;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(noOfSteps);
        dest.writeParcelable(leaderBoardUser, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
