package com.draradex.android.sdk.location;

/**
 * The activities the SDK reports; the codes are those of the engine's broadcasts.
 */
public enum DraradexDetectedActivityEnum {
    /**
     * The codes skip 1, 6 and 8, so fromValue searches the constants by code rather than indexing
     * values() or using ordinal().
     */
    IN_VEHICLE(0),
    ON_FOOT(2),
    STILL(3),
    UNKNOWN(4),
    TILTING(5),
    WALKING(7),
    HOLDING(9),
    IN_VEHICLE_HOLDING(10);

    private final int value;

    DraradexDetectedActivityEnum(int value) {
        this.value = value;
    }

    /**
     * UNKNOWN for a code this version does not know.
     */
    public static DraradexDetectedActivityEnum fromValue(int value) {
        for (DraradexDetectedActivityEnum activity : values()) {
            if (activity.value == value) {
                return activity;
            }
        }
        return UNKNOWN;
    }
}
