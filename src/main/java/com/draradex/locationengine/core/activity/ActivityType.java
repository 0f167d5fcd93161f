package com.draradex.locationengine.core.activity;

/**
 * The activities the engine recognises; value is the code the broadcasts carry (the same codes as
 * DraradexDetectedActivityEnum).
 */
public enum ActivityType {
    /**
     * The codes have gaps, so use value, never ordinal, for broadcast codes.
     */
    IN_VEHICLE(0),
    ON_FOOT(2),
    STILL(3),
    UNKNOWN(4),
    TILTING(5),
    WALKING(7),
    HOLDING(9),
    IN_VEHICLE_HOLDING(10);

    public final int value;

    ActivityType(int value) {
        this.value = value;
    }
}
