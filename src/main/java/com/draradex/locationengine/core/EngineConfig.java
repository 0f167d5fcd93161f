/*
 * Holds one engine's shared objects. Only settings, state, the thread factory and the dataServices
 * list are fixed at construction; the service fields are public and assigned afterwards.
 * ClientManager starts and stops each entry of dataServices, and sessions reach the other services
 * through ClientConfig.engine. A service field that was never set is therefore seen as null by
 * every reader.
 */
package com.draradex.locationengine.core;

import com.draradex.locationengine.core.service.ErrorDataService;
import com.draradex.locationengine.core.service.GpsLocationService;
import com.draradex.locationengine.core.service.WakeLockDataService;
import com.draradex.locationengine.core.service.WifiScanDataService;
import com.draradex.locationengine.service.DataSource2;
import com.draradex.locationengine.service.MotionSensor;
import com.draradex.locationengine.service.NetworkLocationService;
import com.draradex.locationengine.service.PassiveLocationService;
import com.draradex.locationengine.service.ProximityDetector;
import com.draradex.locationengine.service.SensorDataService;
import com.draradex.locationengine.service.Tracer;
import com.draradex.locationengine.threadpool.ThreadPoolFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's shared setup: its settings, its persisted state, its thread factory and the data
 * services every component reaches through ClientConfig.engine. The data services listed in
 * dataServices run while the ClientManager runs.
 */
public final class EngineConfig implements Listener {
    public final PropertyStore<?> settings;
    /**
     * GeofenceRegistry is built on this store, and the geofence session writes ingressGeofenceKeys
     * into it.
     */
    public final ConfigStore state;
    public final ThreadPoolFactory threadPoolFactory = new ThreadPoolFactory();
    /**
     * ClientManager iterates this list in start and stop. A copy-on-write list lets entries be
     * added meanwhile without breaking that iteration.
     */
    public final List<ServiceBase> dataServices = new CopyOnWriteArrayList<ServiceBase>();

    /**
     * These fields start null, so readers such as GeofenceOwner check for null before use.
     */
    public SensorDataService sensorDataService;
    public MotionSensor motionSensor;
    public ProximityDetector proximityDetector;
    public DataSource2 dataSource;
    public Tracer tracer;
    public WakeLockDataService wakeLockDataService;
    public ErrorDataService errorDataService;
    public NetworkLocationService networkLocationService;
    public GpsLocationService gpsLocationService;
    /** whether the geofence orbit also follows egress */
    public boolean egressEnabled = true;
    public PassiveLocationService passiveLocationService;
    public WifiScanDataService wifiScanService;

    public EngineConfig(PropertyStore<?> settings, ConfigStore state) {
        this.settings = settings;
        this.state = state;
    }

    /**
     * These methods expose the Listener view of the engine. Each getter returns the current field,
     * so a service read before assignment comes back null.
     */
    @Override
    public ThreadPoolFactory getThreadPoolFactory() {
        return threadPoolFactory;
    }

    @Override
    public Tracer getTracer() {
        return tracer;
    }

    @Override
    public WakeLockDataService getWakeLockDataService() {
        return wakeLockDataService;
    }

    @Override
    public ErrorDataService getErrorDataService() {
        return errorDataService;
    }
}
