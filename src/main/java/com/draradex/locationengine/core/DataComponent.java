package com.draradex.locationengine.core;

/**
 * A data service that is handed the engine's environment once, before it starts.
 */
public interface DataComponent<T> {
    /**
     * Called once, before start; for the engine, T is its Listener.
     */
    void initialize(T listener);
}
