/*
 * Public profile of one leader board user as Gson reads it, made Parcelable so it can travel
 * inside a LeaderBoard row. writeToParcel and the Parcel constructor handle six fields in one
 * fixed order: id, name, aboutUs, profilePicture, token, then the challenge list. A field added to
 * one side must go at the same place in the other, or every later value is read from the wrong
 * bytes.
 */
package com.gartalin.walkintoken.android.ui.ranking.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user of a leader board row: public profile, token balance and the challenges the user takes part in.
 */
public class LeaderBoardUser implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("about_us")
    @Expose
    private String aboutUs;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    @SerializedName("token")
    @Expose
    private double token;
    /**
     * Each element is parceled through UserChallenge's own writeToParcel and rebuilt with
     * UserChallenge.CREATOR. RankingAdapter scans this list to count completed challenges.
     */
    @SerializedName("user_challenges")
    @Expose
    private List<UserChallenge> userChallenges;

    public static final Creator<LeaderBoardUser> CREATOR = new Creator<LeaderBoardUser>() {
        @Override
        public LeaderBoardUser createFromParcel(Parcel in) {
            return new LeaderBoardUser(in);
        }

        @Override
        public LeaderBoardUser[] newArray(int size) {
            return new LeaderBoardUser[size];
        }
    };

    protected LeaderBoardUser(Parcel in) {
        id = in.readInt();
        name = in.readString();
        aboutUs = in.readString();
        profilePicture = in.readString();
        token = in.readDouble();
        userChallenges = in.createTypedArrayList(UserChallenge.CREATOR);
    }

    public LeaderBoardUser() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    /**
     * RankingAdapter hands this URL to Glide. If it is null, Glide shows the error drawable
     * instead.
     */
    public String getProfilePicture() {
        return profilePicture;
    }

    public double getToken() {
        return token;
    }

    public List<UserChallenge> getUserChallenges() {
        return userChallenges;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(aboutUs);
        dest.writeString(profilePicture);
        dest.writeDouble(token);
        dest.writeTypedList(userChallenges);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
