package com.draradex.android.sdk.location;

import java.util.List;

/**
 * The activities of one detection, most probable first, and whether the device is stationary.
 */
public final class DraradexDetectedActivities {
    private final List<DraradexDetectedActivity> activities;
    private final boolean stationary;

    public DraradexDetectedActivities(List<DraradexDetectedActivity> activities, boolean stationary) {
        this.activities = activities;
        this.stationary = stationary;
    }

    public DraradexDetectedActivity getMostProbableActivity() {
        // Needs a non-empty list, since get(0) on an empty one throws; the receiver never builds
        // an empty one.
        return activities.get(0);
    }
}
