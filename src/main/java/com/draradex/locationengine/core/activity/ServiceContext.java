package com.draradex.locationengine.core.activity;

import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.core.EngineConfig;

/**
 * Setup of the activity recognition session: the engine and the detector its handlers share.
 */
public final class ServiceContext extends ClientConfig {
    /**
     * Not set by the constructor; null until assigned.
     */
    public ActivityDetector activityDetector;

    public ServiceContext(EngineConfig engine) {
        super(engine);
    }
}
