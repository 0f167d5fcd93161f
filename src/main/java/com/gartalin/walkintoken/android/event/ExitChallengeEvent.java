package com.gartalin.walkintoken.android.event;

import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;

/**
 * Posted when the user has exited a challenge from the step meter; carries the challenge and its
 * list position so the challenge list can drop that row.
 */
public class ExitChallengeEvent {

    private Challenge challenge;
    /**
     * Row index in the challenge list when the event was made. It is not checked against the list
     * size.
     */
    private int position;

    public ExitChallengeEvent(Challenge challenge, int position) {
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
