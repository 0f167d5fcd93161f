package com.gartalin.walkintoken.android.ui.challenge.responsemodel.challenge_details_response_model;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the challenge details request: "data" holds the one requested challenge.
 */
public class ChallengeDetailsResponseModel {

    /**
     * Data is the class in this package, not the challenge list's Data.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
