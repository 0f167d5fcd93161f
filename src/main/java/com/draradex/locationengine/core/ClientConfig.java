package com.draradex.locationengine.core;

/**
 * Setup of one client session and its handlers; engine holds what all components share.
 */
public class ClientConfig {
    /**
     * The same EngineConfig object for every session, so all sessions share its services.
     */
    public final EngineConfig engine;

    public ClientConfig(EngineConfig engine) {
        this.engine = engine;
    }
}
