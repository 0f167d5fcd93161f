/*
 * Answers "GEOFENCE_PROXIMITY" requests by pairing the manager's current fix with every geofence
 * in the registry snapshot and sending the list back to the requester. A payload, when given,
 * first becomes the manager's stored location, so later null-payload requests reuse it. Child
 * events and destruction need no handling.
 */
package com.draradex.locationengine.core.geofence.detection.proximity;

import com.draradex.locationengine.core.geofence.GeofenceManager;
import com.draradex.locationengine.core.geofence.model.GeofenceBreach;
import com.draradex.locationengine.core.geofence.model.GeofenceProximity;
import com.draradex.locationengine.geofence.model.GeofenceData;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.sensor.LocationFix;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers "GEOFENCE_PROXIMITY" with the proximity of the given fix (the last one when the payload
 * is null) to every registered geofence; an empty list when there is no fix.
 */
public final class ProximityDetector extends MessageHandler<GeofenceManager> {

    final GeofenceManager manager;

    public ProximityDetector(GeofenceManager manager) {
        super(manager);
        this.manager = manager;
    }

    @Override
    protected void onEvent(MessageHandler source, String event, Object payload) {
        if ("GEOFENCE_PROXIMITY".equals(event)) {
            if (payload != null) {
                // The payload must be a LocationFix, otherwise this cast throws
                // ClassCastException; it is stored on the manager and outlives this request.
                manager.location = (LocationFix) payload;
            }
            List<GeofenceProximity> result = new ArrayList<>();
            LocationFix fix = manager.location;
            if (fix != null) {
                for (GeofenceData geofence : manager.registry.loadGeofences()) {
                    // With both bands at 0, ingress means the centre lies within the radius and
                    // egress means it lies beyond; for radius 100 m and centre distance 130 m the
                    // entry has distance 30 and outside true.
                    result.add(new GeofenceBreach(geofence, fix, 0d, 0d));
                }
            }
            // The reply reuses the request's event name and goes to the sender only; with no fix
            // ever set it carries an empty list.
            sendTo(source, "GEOFENCE_PROXIMITY", result);
        }
    }

    @Override
    protected void onChildEvent(MessageHandler source, String event, Object payload) {
    }

    @Override
    protected void onDestroy() {
    }
}
