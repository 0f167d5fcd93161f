package com.draradex.locationengine.apklib;

import android.os.Binder;

/**
 * Local binder of the engine service: callers in the same process reach the running service
 * through it.
 */
public final class LocationEngineBinder extends Binder {
    final LocationEngineService service;

    public LocationEngineBinder(LocationEngineService service) {
        this.service = service;
    }

    /**
     * Returns the live service instance, not a copy. Calls on it run on the caller's thread.
     */
    public LocationEngineService getService() {
        return service;
    }
}
