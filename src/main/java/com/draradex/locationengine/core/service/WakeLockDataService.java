package com.draradex.locationengine.core.service;

import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.service.Tracer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A keyed wake lock: the lock is taken (onStart) when the first key is acquired and given back
 * (onStop) when the last key is released. Acquiring a key that is held, or releasing one that is
 * not, changes nothing.
 */
public abstract class WakeLockDataService<T extends Listener> implements Tracer {

    /**
     * The set is also the lock for acquire, release and destroy, so the check of its size and the
     * hook call happen as one step.
     */
    final Set<String> keys = new HashSet<String>();

    @Override
    public final void acquire(String key) {
        synchronized (keys) {
            // add gives false for a key already held, so only the change from no keys to one key
            // calls onStart.
            if (keys.add(key) && keys.size() == 1) {
                onStart(new HashMap<String, Object>());
            }
        }
    }

    @Override
    public final void release(String key) {
        synchronized (keys) {
            // remove gives false for a key not held, so a second release of the same key cannot
            // call onStop again.
            if (keys.remove(key) && keys.isEmpty()) {
                onStop(new HashMap<String, Object>());
            }
        }
    }

    public final void destroy() {
        synchronized (keys) {
            if (!keys.isEmpty()) {
                keys.clear();
                onStop(new HashMap<String, Object>());
            }
        }
        // Runs outside the lock, and also when no key was held.
        onDestroy();
    }

    protected abstract void onStart(Map<String, Object> state);

    protected abstract void onStop(Map<String, Object> state);

    protected abstract void onDestroy();
}
