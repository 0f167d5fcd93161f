/*
 * Gson target for the data part of a challenge-details response, mapping its challenges key to a
 * single Challenge object.
 */
package com.gartalin.walkintoken.android.ui.challenge.responsemodel.challenge_details_response_model;

import com.google.gson.annotations.SerializedName;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;

public class Data {

    @SerializedName("challenges")
    private Challenge challenges;

    public void setChallenges(Challenge challenges) {
        this.challenges = challenges;
    }

    public Challenge getChallenges() {
        return challenges;
    }

    /**
     * Challenge does not override toString, so this output shows its class name and hash code
     * rather than its fields.
     */
    @Override
    public String toString() {
        return
                "Data{" +
                        "challenges = '" + challenges + '\'' +
                        "}";
    }
}
