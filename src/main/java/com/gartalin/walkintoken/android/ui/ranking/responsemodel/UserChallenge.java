/*
 * Reads one entry of a user's user_challenges list from JSON and carries it through a Parcel
 * inside LeaderBoardUser. The fields travel as a long, two ints and a nested ChallengeDetail, in
 * that order on both sides. Because userRank and challengeStatus are both ints, they would swap
 * silently if only one side changed its order.
 */
package com.gartalin.walkintoken.android.ui.ranking.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A challenge of a leader board user: the user's steps, rank and status in it.
 */
public class UserChallenge implements Parcelable {

    @SerializedName("complete_step")
    @Expose
    private long completeStep;
    @SerializedName("user_rank")
    @Expose
    private int userRank;
    /**
     * RankingAdapter compares this value with Constants.ChallengeStatus.CHALLENGE_COMPLETED to
     * count finished challenges.
     */
    @SerializedName("challenge_status")
    @Expose
    private int challengeStatus;
    @SerializedName("challenge")
    @Expose
    private ChallengeDetail challengeDetail;

    public static final Creator<UserChallenge> CREATOR = new Creator<UserChallenge>() {
        @Override
        public UserChallenge createFromParcel(Parcel in) {
            return new UserChallenge(in);
        }

        @Override
        public UserChallenge[] newArray(int size) {
            return new UserChallenge[size];
        }
    };

    protected UserChallenge(Parcel in) {
        completeStep = in.readLong();
        userRank = in.readInt();
        challengeStatus = in.readInt();
        // readParcelable needs ChallengeDetail's class loader to find the class named in the
        // parcel; a null detail comes back as null.
        challengeDetail = in.readParcelable(ChallengeDetail.class.getClassLoader());
    }

    public UserChallenge() {
    }

    public long getCompleteStep() {
        return completeStep;
    }

    public int getUserRank() {
        return userRank;
    }

    /**
     * Status of the user in the challenge, as in {@code Constants.ChallengeStatus}.
     */
    public int getChallengeStatus() {
        return challengeStatus;
    }

    public ChallengeDetail getChallengeDetail() {
        return challengeDetail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(completeStep);
        dest.writeInt(userRank);
        dest.writeInt(challengeStatus);
        dest.writeParcelable(challengeDetail, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
