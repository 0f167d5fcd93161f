/*
 * Keeps geofences in a concurrent map keyed by id and owner, loaded once from the config store's
 * JSON at construction and rewritten whole after every change. Each change is saved before anyone
 * is told: add notifies the Listener queue and then the subscribed callbacks, replace notifies
 * only the callbacks, and remove notifies both but does nothing for an unknown key. Consumers read
 * through loadGeofences, which returns a snapshot copy. acquire and release keep a synchronized
 * hold count that cannot drop below zero.
 */
package com.draradex.locationengine.core.geofence;

import com.draradex.locationengine.core.ConfigStore;
import com.draradex.locationengine.core.geofence.model.GeofenceKey;
import com.draradex.locationengine.core.geofence.model.GeofenceLocation;
import com.draradex.locationengine.core.geofence.model.GeofenceProximity;
import com.draradex.locationengine.geofence.model.GeofenceData;
import com.draradex.locationengine.stats.ListenerQueues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The registered geofences, persisted in the engine's config store ("geofences"), and the
 * geofence source of the store: changes go to the listeners and subscribed callbacks.
 */
public final class GeofenceRegistry implements GeofenceSource {

    /**
     * The config store key under which the whole registry is kept as one JSON array of geofence
     * objects.
     */
    static final String KEY = "geofences";

    final ConfigStore state;
    /**
     * Keyed by id and owner, so adding a geofence whose id and owner match a stored one overwrites
     * that entry instead of keeping both.
     */
    final Map<GeofenceKey, GeofenceData> geofences = new ConcurrentHashMap<>();
    final Queue<Listener> listeners = new ConcurrentLinkedQueue<>();
    final Queue<Callback> callbacks = new ConcurrentLinkedQueue<>();
    public final Queue<OrbitListener> orbitListeners = new ConcurrentLinkedQueue<>();
    public final Queue<MotionListener> motionListeners = new ConcurrentLinkedQueue<>();
    public final Queue<EgressListener> egressListeners = new ConcurrentLinkedQueue<>();
    public final Queue<IngressListener> ingressListeners = new ConcurrentLinkedQueue<>();
    public final Queue<PassiveListener> passiveListeners = new ConcurrentLinkedQueue<>();
    /**
     * Only read or changed inside the synchronized acquire and release.
     */
    int holds;

    public GeofenceRegistry(ConfigStore state) {
        this.state = state;
        // A null value means nothing was ever saved, and the registry starts empty.
        String saved = state.getValue(KEY);
        if (saved != null) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    // Every object needs all six fields with the right types; a missing or
                    // mistyped field throws JSONException.
                    GeofenceData g = new GeofenceData(o.getString("id"), o.getDouble("latitude"), o.getDouble("longitude"),
                            o.getInt("radius"), o.getInt("event"));
                    g.owner = o.getString("owner");
                    geofences.put(g.getKey(), g);
                }
            } catch (JSONException e) {
                // Entries read before the bad one are dropped too, so a partly corrupt value loads
                // as an empty registry rather than a partial one.
                geofences.clear();
            }
        }
    }

    /**
     * Serializes every stored geofence into a fresh array and replaces the stored string, so the
     * store always mirrors the map after each change.
     */
    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (GeofenceData g : geofences.values()) {
                array.put(new JSONObject().put("id", g.id).put("latitude", g.latitude).put("longitude", g.longitude)
                        .put("radius", g.radius).put("event", g.event).put("owner", g.owner));
            }
        } catch (JSONException e) {
            // org.json rejects non-finite doubles, so a NaN or infinite latitude or longitude
            // fails here and stops the calling add, replace or remove before any notification.
            throw new IllegalStateException(e);
        }
        state.setValue(KEY, array.toString());
    }

    public GeofenceData find(GeofenceKey key) {
        return geofences.get(key);
    }

    /**
     * A linear scan over all geofences; owner must be non-null, and geofences with a null owner
     * never match.
     */
    public List<GeofenceData> findByPackage(String owner) {
        List<GeofenceData> result = new ArrayList<>();
        for (GeofenceData g : geofences.values()) {
            if (owner.equals(g.owner)) {
                result.add(g);
            }
        }
        return result;
    }

    /**
     * Saving first means listeners and callbacks are only told about a change that is already
     * persisted.
     */
    public void add(GeofenceData geofence) {
        geofences.put(geofence.getKey(), geofence);
        save();
        for (Listener l : listeners) {
            l.onGeofenceAdded(geofence);
        }
        for (Callback c : callbacks) {
            c.addGeofence(geofence);
        }
    }

    /**
     * Inserts the geofence if its key was not stored; Listener instances are not told about
     * replacements.
     */
    public void replace(GeofenceData geofence) {
        geofences.put(geofence.getKey(), geofence);
        save();
        for (Callback c : callbacks) {
            c.replaceGeofence(geofence);
        }
    }

    public void remove(GeofenceData geofence) {
        // Removal goes by key, so any object with the same id and owner removes the stored one; an
        // unknown key returns without saving or notifying.
        if (geofences.remove(geofence.getKey()) == null) {
            return;
        }
        save();
        for (Listener l : listeners) {
            l.onGeofenceRemoved(geofence);
            // Each listener hears onGeofenceRemoved and then removePersistedGeofence, in that
            // order.
            l.removePersistedGeofence(geofence);
        }
        for (Callback c : callbacks) {
            c.removeGeofence(geofence);
        }
    }

    public void addListener(Listener listener) {
        ListenerQueues.addIfAbsent(listeners, listener);
    }

    public void removeListener(Listener listener) {
        ListenerQueues.remove(listeners, listener);
    }

    @Override
    public Queue<GeofenceData> loadGeofences() {
        // A copy, so callers can iterate it while the registry changes and cannot alter the
        // registry through it.
        return new ConcurrentLinkedQueue<>(geofences.values());
    }

    @Override
    public void subscribe(Callback callback) {
        ListenerQueues.addIfAbsent(callbacks, callback);
    }

    @Override
    public void unsubscribe(Callback callback) {
        ListenerQueues.remove(callbacks, callback);
    }

    /** an orbit holds the registry while it runs */
    public synchronized void acquire() {
        holds++;
    }

    public synchronized void release() {
        // A release without a matching acquire leaves the count at zero instead of going negative.
        if (holds > 0) {
            holds--;
        }
    }

    /**
     * Notified by add and remove, not by replace.
     */
    public interface Listener {
        void onGeofenceAdded(GeofenceData geofence);

        void onGeofenceRemoved(GeofenceData geofence);

        void removePersistedGeofence(GeofenceData geofence);
    }

    public interface OrbitListener {
        void onOrbitLocationUpdate(GeofenceProximity geofence, GeofenceProximity nearest);
    }

    public interface MotionListener {
        void onMotionStateChanged(boolean inMotion);
    }

    public interface EgressListener {
        void onEgressLocation(GeofenceLocation egress);
    }

    public interface IngressListener {
        void onIngressLocation(GeofenceLocation ingress);
    }

    public interface PassiveListener {
        void onPassiveLocation(GeofenceLocation passive);
    }
}
