/*
 * Mutable holder for a list position, a Challenge and a challenge type string. It is filled either
 * through the three-argument constructor or through the setters after the empty one. No value is
 * validated, so nulls and any int position pass through as given.
 */
package com.gartalin.walkintoken.android.event;

import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;

public class ChallengeAcceptedEvent {

    private int position;
    private Challenge challengeItem;
    private String challengeType;

    public ChallengeAcceptedEvent(int position, Challenge challengeItem, String challengeType) {
        this.position = position;
        this.challengeItem = challengeItem;
        this.challengeType = challengeType;
    }

    /**
     * Leaves position at 0 and both references null until the setters run.
     */
    public ChallengeAcceptedEvent() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Challenge getChallengeItem() {
        return challengeItem;
    }

    public void setChallengeItem(Challenge challengeItem) {
        this.challengeItem = challengeItem;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public String getChallengeType() {
        return challengeType;
    }
}
