package com.draradex.locationengine.apklib;

import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.core.ClientManager;

/**
 * Makes one component of the engine service from its config; the service calls create on every
 * engine start.
 */
public abstract class ClientFactory {
    public final ClientConfig config;

    public ClientFactory(ClientConfig config) {
        this.config = config;
    }

    /**
     * Each engine start gets its registry from create. The default factories build a new
     * controller on every call.
     */
    public abstract ClientRegistry create(ClientConfig config, LocationEngineService service, ClientManager manager);
}
