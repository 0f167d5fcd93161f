/*
 * Carries one boolean about whether a group challenge has started; its only constructor requires
 * the flag, and the setter can change it later.
 */
package com.gartalin.walkintoken.android.event;

public class StartSocketEvent {

    private boolean isGroupChallengeStarted;

    public StartSocketEvent(boolean isGroupChallengeStarted) {
        this.isGroupChallengeStarted = isGroupChallengeStarted;
    }
    public boolean isGroupChallengeStarted() {
        return isGroupChallengeStarted;
    }
    public void setGroupChallengeStarted(boolean groupChallengeStarted) {
        isGroupChallengeStarted = groupChallengeStarted;
    }
}
