package com.draradex.android.sdk.location;

/**
 * The geofence transitions a caller is told about; getEvent is the code the engine takes (0..2).
 */
public enum DraradexGeofenceEventEnum {
    INGRESS(0),
    EGRESS(1),
    INGRESS_EGRESS(2);

    /**
     * The engine is given this code, not ordinal(), so reordering the constants does not change
     * what it receives.
     */
    private final int event;

    DraradexGeofenceEventEnum(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
