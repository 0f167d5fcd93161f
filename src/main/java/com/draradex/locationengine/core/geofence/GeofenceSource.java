package com.draradex.locationengine.core.geofence;

import com.draradex.locationengine.geofence.model.GeofenceData;

import java.util.Queue;

/**
 * Where geofences come from: all of them at once, then their changes through callbacks.
 */
public interface GeofenceSource {
    /**
     * A snapshot of every geofence; later changes arrive only through subscribed callbacks.
     */
    Queue<GeofenceData> loadGeofences();

    void subscribe(Callback callback);

    void unsubscribe(Callback callback);

    interface Callback {
        void addGeofence(GeofenceData geofence);

        void removeGeofence(GeofenceData geofence);

        void replaceGeofence(GeofenceData geofence);
    }
}
