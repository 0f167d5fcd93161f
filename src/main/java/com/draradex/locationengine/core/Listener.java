package com.draradex.locationengine.core;

import com.draradex.locationengine.core.service.ErrorDataService;
import com.draradex.locationengine.core.service.WakeLockDataService;
import com.draradex.locationengine.service.Tracer;
import com.draradex.locationengine.threadpool.ThreadPoolFactory;

/**
 * The engine's environment as the data services see it: its thread factory and its shared
 * services.
 */
public interface Listener {
    /**
     * A getter may return null while EngineConfig's matching field is unset.
     */
    ThreadPoolFactory getThreadPoolFactory();

    Tracer getTracer();

    WakeLockDataService getWakeLockDataService();

    ErrorDataService getErrorDataService();
}
