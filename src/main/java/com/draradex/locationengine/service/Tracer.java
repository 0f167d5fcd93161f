package com.draradex.locationengine.service;

/**
 * A keyed hold that keeps the device awake: the hold lasts while any key is acquired and not yet
 * released.
 */
public interface Tracer {
    /**
     * Each key is ended by a release with the same key.
     */
    void acquire(String key);

    void release(String key);
}
