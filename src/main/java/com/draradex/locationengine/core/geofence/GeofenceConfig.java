package com.draradex.locationengine.core.geofence;

import com.draradex.locationengine.core.EngineConfig;
import com.draradex.locationengine.geofence.store.GeofenceStore;

/**
 * The geofence component's setup: the GeofenceManager's registry, under the name the controller
 * reads, and the store that tests fixes against the geofences.
 */
public final class GeofenceConfig extends GeofenceManager {

    public final GeofenceRegistry geofenceRegistry;
    /**
     * Each config has its own store.
     */
    public final GeofenceStore geofenceStore = new GeofenceStore();

    public GeofenceConfig(EngineConfig engine) {
        super(engine);
        // The same registry object, so both names see the same geofences.
        this.geofenceRegistry = registry;
    }
}
