package com.draradex.locationengine.core.geofence;

import com.draradex.locationengine.core.ClientManager;
import com.draradex.locationengine.core.ClientSession;
import com.draradex.locationengine.core.geofence.keys.GeofenceKeyWriter;
import com.draradex.locationengine.core.geofence.model.GeofenceFix;
import com.draradex.locationengine.core.geofence.model.GeofenceKey;
import com.draradex.locationengine.core.geofence.model.PendingEvent;
import com.draradex.locationengine.core.service.GpsLocationService;
import com.draradex.locationengine.geofence.model.GeofenceData;
import com.draradex.locationengine.geofence.store.GeofenceStore;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.sensor.LocationFix;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Queue;
import java.util.Set;

/**
 * The geofence session: while active it tests each GPS fix against the geofences in the store,
 * hands the fix with its ingress and egress events to the store's event listeners, and keeps the
 * keys of the geofences it is inside in "ingressGeofenceKeys".
 */
public final class GeofenceOwner extends ClientSession<GeofenceConfig, MessageHandler<GeofenceConfig>>
    implements GpsLocationService.GpsLocationListener {

    static final int INGRESS = 0;
    static final int EGRESS = 1;
    /** accuracies beyond the radius before a fix counts as an egress */
    static final double BREACH_BAND = 2.32;

    final Set<GeofenceKey> inside = new LinkedHashSet<>();

    public GeofenceOwner(GeofenceConfig config) {
        super(config);
    }

    @Override
    protected void onActivate() {
        GpsLocationService gps = config.engine.gpsLocationService;
        if (gps != null) {
            gps.addLocationListener(this);
        }
    }

    @Override
    protected void onDeactivate() {
        GpsLocationService gps = config.engine.gpsLocationService;
        if (gps != null) {
            gps.removeLocationListener(this);
        }
    }

    @Override
    public synchronized void onLocationData(LocationFix location) {
        GeofenceStore store = config.geofenceStore;
        Queue<GeofenceData> tested = store.updateLocation(location, BREACH_BAND);
        GeofenceFix fix = new GeofenceFix();
        fix.latitude = location.latitude;
        fix.longitude = location.longitude;
        fix.accuracy = location.accuracy;
        fix.altitude = location.altitude;
        fix.speed = location.speed;
        fix.bearing = location.bearing;
        fix.time = location.time;
        fix.provider = location.provider;
        for (GeofenceData geofence : new ArrayList<>(tested)) {
            if (geofence.inside && inside.add(geofence.getKey()) && geofence.event != EGRESS) {
                fix.pendingEvents.add(new PendingEvent(geofence, geofence.event, INGRESS));
            } else if (geofence.active && inside.remove(geofence.getKey()) && geofence.event != INGRESS) {
                fix.pendingEvents.add(new PendingEvent(geofence, geofence.event, EGRESS));
            }
        }
        config.engine.state.setValue("ingressGeofenceKeys", GeofenceKeyWriter.write(new ArrayList<>(inside)));
        for (ClientManager.ClientListener listener : store.eventQueue) {
            listener.onSourceChanged(listener, fix);
        }
    }
}
