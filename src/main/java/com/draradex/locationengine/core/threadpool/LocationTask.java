package com.draradex.locationengine.core.threadpool;

import com.draradex.locationengine.sensor.LocationFix;

/**
 * A scheduled task that can also take a location.
 */
public abstract class LocationTask implements Runnable {
    /**
     * Takes a location apart from the scheduled run.
     */
    public abstract void onLocation(LocationFix location);
}
