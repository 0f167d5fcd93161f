package com.draradex.android.sdk.location;

/**
 * Answer to monitoringGeofence: whether the geofence with this id is being monitored.
 */
public interface DraradexMonitoringGeofenceCallback {
    /**
     * The id is passed back so one callback can tell apart the answers for different geofences.
     */
    void onMonitoringGeofenceCallback(String id, boolean monitored);
}
