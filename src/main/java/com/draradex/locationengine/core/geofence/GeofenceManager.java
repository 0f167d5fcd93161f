package com.draradex.locationengine.core.geofence;

import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.core.EngineConfig;
import com.draradex.locationengine.sensor.LocationFix;

/**
 * Setup of the geofence session's handlers: the registry of geofences and the engine (context).
 */
public class GeofenceManager extends ClientConfig {

    public final GeofenceRegistry registry;
    public final EngineConfig context;
    /** the last fix of the geofence session or the orbit */
    public volatile LocationFix location;

    public GeofenceManager(EngineConfig engine) {
        super(engine);
        this.context = engine;
        // The registry is handed the engine's persisted store.
        this.registry = new GeofenceRegistry(engine.state);
    }
}
