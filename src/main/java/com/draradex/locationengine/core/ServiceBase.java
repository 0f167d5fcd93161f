package com.draradex.locationengine.core;

import java.util.Map;

/**
 * Base of the engine's data services: start and stop with parameters; release drops what they
 * hold.
 */
public abstract class ServiceBase {

    /**
     * Neither start nor stop keeps a running state, so every call reaches the hook again.
     */
    public void start(Map<String, Object> params) {
        onServiceStart(params);
    }

    public void stop(Map<String, Object> params) {
        onServiceStop(params);
    }

    protected abstract void release();

    protected void onServiceStart(Map<String, Object> params) {
    }

    protected void onServiceStop(Map<String, Object> params) {
    }
}
