/*
 * Holds the two values sent when accepting a challenge: the challenge identifier and an integer
 * status. They are set either through the two-argument constructor or through the setters after
 * the empty constructor.
 */
package com.gartalin.walkintoken.android.ui.challenge.requestmodel;

public class ChallengeAcceptRequest {
    private String challenge_id;

    public ChallengeAcceptRequest(String challengeId, int status) {

        this.challenge_id = challengeId;
        this.status = status;

    }

    private int status;

    public ChallengeAcceptRequest() {
    }

    public String getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(String challenge_id) {
        this.challenge_id = challenge_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
