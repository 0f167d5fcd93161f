package com.draradex.locationengine.apklib;

import com.draradex.locationengine.core.EngineConfig;

import java.util.List;

/**
 * The engine setup of the process, made once by the location engine application: the shared
 * engine config and the factories of the service's components.
 */
public final class GlobalState {
    /**
     * Null until assigned. The constructor keeps both references as given, so later changes to the
     * list show through.
     */
    public static GlobalState instance;

    public final EngineConfig components;
    public final List<ClientFactory> clientConfigs;

    public GlobalState(EngineConfig components, List<ClientFactory> clientConfigs) {
        this.components = components;
        this.clientConfigs = clientConfigs;
    }
}
