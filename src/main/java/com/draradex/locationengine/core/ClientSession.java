package com.draradex.locationengine.core;

import com.draradex.locationengine.handler.MessageHandler;

/**
 * A unit of engine work (activity recognition, geofencing, ...) that the ClientManager runs while
 * clients need it: activate starts it, deactivate ends it. handle is the session's own message
 * handler, the parent its child handlers report to.
 */
public abstract class ClientSession<T extends ClientConfig, H extends MessageHandler<T>> {
    public final T config;
    protected H handle;
    /**
     * Volatile, so isActive can be read from other threads without the lock.
     */
    volatile boolean active;

    public ClientSession(T config) {
        this.config = config;
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * Hooks run only on a real change, once per transition, under the session's lock.
     */
    public final synchronized void activate() {
        if (!active) {
            active = true;
            onActivate();
        }
    }

    public final synchronized void deactivate() {
        if (active) {
            active = false;
            onDeactivate();
        }
    }

    protected abstract void onActivate();

    protected abstract void onDeactivate();
}
