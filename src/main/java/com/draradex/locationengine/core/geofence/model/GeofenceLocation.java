package com.draradex.locationengine.core.geofence.model;

import com.draradex.locationengine.sensor.LocationFix;

/**
 * A fix handed to the orbit listeners.
 */
public final class GeofenceLocation {
    public final LocationFix fix;

    public GeofenceLocation(LocationFix fix) {
        // Holds the caller's fix object itself.
        this.fix = fix;
    }
}
