package com.draradex.locationengine.core.service;

import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.service.DataService;
import com.draradex.locationengine.service.DataSource2;

import java.util.Map;

/**
 * The charging state as the enabled state of a DataService: it starts as isCharging() and then
 * follows what the source reports through setEnabled.
 */
public abstract class BatteryDataService<T extends Listener> extends DataService<T> implements DataSource2 {

    @Override
    public final boolean isEnabledByConfig() {
        // The enabled state from config is the current charging state.
        return isCharging();
    }

    @Override
    protected final void onServiceStart(Map<String, Object> params) {
        onStart(params);
    }

    @Override
    protected final void onServiceStop(Map<String, Object> params) {
        onStop(params);
    }

    @Override
    public final void onReset() {
        // A reset is handled as a destroy.
        onDestroy();
    }

    protected abstract void onStart(Map<String, Object> params);

    protected abstract void onStop(Map<String, Object> params);

    protected abstract void onDestroy();

    protected abstract boolean isCharging();
}
