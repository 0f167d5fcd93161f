package com.draradex.locationengine.core.geofence.model;

import com.draradex.locationengine.sensor.LocationFix;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A fix with the geofence transitions it caused, for the controller to send.
 */
public final class GeofenceFix extends LocationFix {
    /**
     * A concurrent queue, so events can be added and drained on different threads.
     */
    public final Queue<PendingEvent> pendingEvents = new ConcurrentLinkedQueue<>();
    public String context;
}
