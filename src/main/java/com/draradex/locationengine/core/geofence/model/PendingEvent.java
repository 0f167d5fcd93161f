package com.draradex.locationengine.core.geofence.model;

import com.draradex.locationengine.geofence.model.GeofenceData;

/**
 * One geofence transition to report.
 */
public final class PendingEvent {
    public final GeofenceData geofence;
    /** the fence's event setting */
    public final int eventType;
    /** 0 ingress, 1 egress (the values of DraradexGeofenceEventEnum INGRESS and EGRESS) */
    public final int transition;

    /**
     * Values are stored as given, without a range check on transition.
     */
    public PendingEvent(GeofenceData geofence, int eventType, int transition) {
        this.geofence = geofence;
        this.eventType = eventType;
        this.transition = transition;
    }
}
