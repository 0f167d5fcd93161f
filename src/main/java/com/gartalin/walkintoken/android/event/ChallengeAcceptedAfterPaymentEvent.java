package com.gartalin.walkintoken.android.event;

import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;

/**
 * Posted when the payment for a group challenge went through and the challenge is accepted;
 * carries the updated challenge and its list position.
 */
public class ChallengeAcceptedAfterPaymentEvent {

    private Challenge challenge;
    /**
     * Row index in the challenge list when the event was made. It is not checked against the list
     * size.
     */
    private int position;

    public ChallengeAcceptedAfterPaymentEvent(Challenge challenge, int position) {
        this.challenge = challenge;
        this.position = position;
    }

    public Challenge getChallenge() {
        return challenge;
    }

    public int getPosition() {
        return position;
    }
}
