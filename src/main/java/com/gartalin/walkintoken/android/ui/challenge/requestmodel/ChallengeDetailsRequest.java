/*
 * Carries only the identifier of a challenge for a details request. It is set through the
 * one-argument constructor, or through the setter after the no-argument constructor.
 */
package com.gartalin.walkintoken.android.ui.challenge.requestmodel;

public class ChallengeDetailsRequest {
    private String challenge_id;

    public ChallengeDetailsRequest(String challengeId) {

        this.challenge_id = challengeId;
    }

    public ChallengeDetailsRequest() {
    }

    public String getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(String challenge_id) {
        this.challenge_id = challenge_id;
    }
}
