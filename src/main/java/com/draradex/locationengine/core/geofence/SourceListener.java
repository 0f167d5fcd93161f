/*
 * Builds the environment for geofence handling by wrapping an existing Listener and adding a
 * GeofenceSource. All four getters forward to the wrapped environment unchanged, so thread pools,
 * tracing, wake locks and error reporting stay shared with the engine, while source is the only
 * new thing exposed.
 */
package com.draradex.locationengine.core.geofence;

import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.core.service.ErrorDataService;
import com.draradex.locationengine.core.service.WakeLockDataService;
import com.draradex.locationengine.service.Tracer;
import com.draradex.locationengine.threadpool.ThreadPoolFactory;

/**
 * The environment handed to the geofence store: the engine's, with the source of the geofences.
 */
public class SourceListener implements Listener {

    final Listener environment;
    /**
     * Public, so code holding this environment can load geofences and subscribe to their changes
     * directly.
     */
    public final GeofenceSource source;

    public SourceListener(Listener environment, GeofenceSource source) {
        this.environment = environment;
        this.source = source;
    }

    @Override
    public ThreadPoolFactory getThreadPoolFactory() {
        return environment.getThreadPoolFactory();
    }

    @Override
    public Tracer getTracer() {
        return environment.getTracer();
    }

    @Override
    public WakeLockDataService getWakeLockDataService() {
        return environment.getWakeLockDataService();
    }

    @Override
    public ErrorDataService getErrorDataService() {
        return environment.getErrorDataService();
    }
}
