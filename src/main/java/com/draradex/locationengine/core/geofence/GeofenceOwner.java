package com.draradex.locationengine.core.geofence;

import com.draradex.locationengine.core.ClientManager;
import com.draradex.locationengine.core.ClientSession;
import com.draradex.locationengine.core.geofence.keys.GeofenceKeyWriter;
import com.draradex.locationengine.core.geofence.model.GeofenceBreach;
import com.draradex.locationengine.core.geofence.model.GeofenceFix;
import com.draradex.locationengine.core.geofence.model.GeofenceKey;
import com.draradex.locationengine.core.geofence.model.PendingEvent;
import com.draradex.locationengine.core.service.GpsLocationService;
import com.draradex.locationengine.geofence.model.GeofenceData;
import com.draradex.locationengine.geofence.orbit.OrbitEndDetector;
import com.draradex.locationengine.geofence.orbit.OrbitGeofenceListener;
import com.draradex.locationengine.geofence.store.GeofenceStore;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.sensor.LocationFix;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * The geofence session: while active it tests each GPS fix against the geofences in the store,
 * hands the fix with its ingress and egress events to the store's event listeners, and keeps the
 * keys of the geofences it is inside in "ingressGeofenceKeys". GPS runs while the orbit listener
 * keeps the session (a geofence within a mile); when it ends the session, the orbit end detector
 * follows the device with cheaper fixes until a geofence is near again, and GPS comes back.
 */
public final class GeofenceOwner extends ClientSession<GeofenceConfig, GeofenceOwner.Handle>
    implements GpsLocationService.GpsLocationListener {

    static final int INGRESS = 0;
    static final int EGRESS = 1;
    /** accuracies beyond the radius before a fix counts as an egress */
    static final double BREACH_BAND = 2.32;

    /**
     * Guarded by the owner's lock. Insertion order is kept, so the persisted keys keep the order
     * of entry.
     */
    final Set<GeofenceKey> inside = new LinkedHashSet<>();
    final OrbitGeofenceListener orbitListener;
    final OrbitEndDetector orbitEndDetector;

    public GeofenceOwner(GeofenceConfig config) {
        super(config);
        this.handle = new Handle(config, this);
        this.orbitListener = new OrbitGeofenceListener(config);
        this.orbitEndDetector = new OrbitEndDetector(config);
    }

    @Override
    protected void onActivate() {
        startGps();
    }

    /**
     * Ends the GPS session or the orbit, whichever runs; each ignores the end of a state it is not
     * in.
     */
    @Override
    protected void onDeactivate() {
        stopGps();
        orbitListener.post(orbitListener, "GEOFENCE_END", null);
        orbitEndDetector.post(orbitEndDetector, "GEOFENCE_ORBIT_END", null);
    }

    void startGps() {
        // The orbit listener starts even when there is no GPS service; then no fixes arrive.
        orbitListener.post(handle, "GEOFENCE_START", null);
        GpsLocationService gps = config.engine.gpsLocationService;
        if (gps != null) {
            gps.addLocationListener(this);
        }
    }

    void stopGps() {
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
        // A snapshot, so changes to the store's queue do not disturb the loop.
        for (GeofenceData geofence : new ArrayList<>(tested)) {
            if (geofence.inside && inside.add(geofence.getKey()) && geofence.event != EGRESS) {
                fix.pendingEvents.add(new PendingEvent(geofence, geofence.event, INGRESS));
            } else if (geofence.active && inside.remove(geofence.getKey()) && geofence.event != INGRESS) {
                fix.pendingEvents.add(new PendingEvent(geofence, geofence.event, EGRESS));
            }
        }
        // Written on every fix, even when the set is unchanged, so the set survives a process
        // kill.
        config.engine.state.setValue("ingressGeofenceKeys", GeofenceKeyWriter.write(new ArrayList<>(inside)));
        for (ClientManager.ClientListener listener : store.eventQueue) {
            listener.onSourceChanged(listener, fix);
        }
        // the orbit listener takes the nearest geofence and ends the session when it is over a
        // mile away
        config.location = location;
        List<GeofenceBreach> nearest = store.findBreaches(location);
        for (GeofenceRegistry.OrbitListener listener : config.registry.orbitListeners) {
            // Only the nearest breach is passed on, or null when there is none.
            listener.onOrbitLocationUpdate(nearest != null && !nearest.isEmpty() ? nearest.get(0) : null, null);
        }
    }

    /**
     * The session's own handler: the parent the orbit listener and the orbit end detector report
     * their ends to, each handing over to the other.
     */
    static final class Handle extends MessageHandler<GeofenceConfig> {
        GeofenceOwner owner;

        Handle(GeofenceConfig config, GeofenceOwner owner) {
            super(config);
            this.owner = owner;
        }

        @Override
        protected void onEvent(MessageHandler source, String event, Object payload) {
            GeofenceOwner owner = this.owner;
            if (owner == null) {
                return;
            }
            // The state is checked under the lock. So an end reported after deactivation restarts
            // neither GPS nor the orbit.
            synchronized (owner) {
                if (!owner.isActive()) {
                    return;
                }
                // Both names of each end are handled the same way.
                if (event == "GEOFENCE_END" || event == "GEOFENCE_END_ORBIT") {
                    owner.stopGps();
                    // GPS is stopped before the end detector takes over with cheaper fixes.
                    owner.orbitEndDetector.post(this, "GEOFENCE_ORBIT_START", null);
                } else if (event == "GEOFENCE_ORBIT_END" || event == "GEOFENCE_ORBIT_END_STATIONARY") {
                    owner.startGps();
                }
            }
        }

        @Override
        protected void onChildEvent(MessageHandler source, String event, Object payload) {
        }

        @Override
        protected void onDestroy() {
            // Later events find no owner and return.
            owner = null;
        }
    }
}
