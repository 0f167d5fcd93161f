/*
 * Holds one leaderboard participant as Gson parses it from JSON. Each field is mapped by
 * @SerializedName to a snake_case key, and the leaderboard adapter reads the name, steps and
 * picture through the getters.
 */
package com.gartalin.walkintoken.android.ui.group_challenge_details.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * User Model Class
 */
public class UserModel {

    @SerializedName("challenge_uuid")
    @Expose
    private String challengeUUId;

    @SerializedName("user_uuid")
    @Expose
    private String userUUId;

    @SerializedName("name")
    @Expose
    private String userName;

    /**
     * Stored as a long from the "steps" key; the adapter prints it with %d.
     */
    @SerializedName("steps")
    @Expose
    private long userSteps;

    @SerializedName("profile_picture")
    @Expose
    private String userProfilePic;

    /**
     * No args constructor for use in serialization
     */
    public UserModel() {

    }

    /**
     * Sets all five fields at once, in the same order as the JSON keys above.
     */
    public UserModel(String challengeUUId, String userUUId, String userName, long userSteps, String userProfilePic) {
        this.challengeUUId = challengeUUId;
        this.userUUId = userUUId;
        this.userName = userName;
        this.userSteps = userSteps;
        this.userProfilePic = userProfilePic;
    }

    public String getUserUUId() {
        return userUUId;
    }

    public void setUserUUId(String userUUId) {
        this.userUUId = userUUId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getUserSteps() {
        return userSteps;
    }

    public void setUserSteps(long userSteps) {
        this.userSteps = userSteps;
    }

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public void setUserProfilePic(String userProfilePic) {
        this.userProfilePic = userProfilePic;
    }

    public String getChallengeUUId() {
        return challengeUUId;
    }

    public void setChallengeUUId(String challengeUUId) {
        this.challengeUUId = challengeUUId;
    }
}
