/*
 * Passes location fixes from a passive source to listeners. startUpdates runs when the first
 * listener is added and stopUpdates when the last is removed, both while holding the queue's lock.
 * Subclasses call onLocation with each fix, and it reaches every listener in the order they were
 * added.
 */
package com.draradex.locationengine.service;

import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.stats.ListenerQueues;
import com.draradex.logging.ErrorLog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The fixes other apps obtain, passed on to the listeners; the platform is asked for them only
 * while there are listeners.
 */
public abstract class PassiveLocationService {

    /**
     * Concurrent so onLocation can iterate while listeners are added or removed. It is also the
     * lock for add and remove.
     */
    final Queue<PassiveLocationListener> listeners = new ConcurrentLinkedQueue<PassiveLocationListener>();

    public final void addListener(PassiveLocationListener listener) {
        synchronized (listeners) {
            // True only for a new listener landing in an empty queue, so startUpdates runs once
            // for each period with listeners.
            if (ListenerQueues.addIfAbsent(listeners, listener) && listeners.peek() == listener) {
                startUpdates();
            }
        }
    }

    public final void removeListener(PassiveLocationListener listener) {
        synchronized (listeners) {
            // Runs only when this removal left the queue empty.
            if (ListenerQueues.remove(listeners, listener) && listeners.isEmpty()) {
                stopUpdates();
            }
        }
    }

    protected final void onLocation(LocationFix fix) {
        for (PassiveLocationListener listener : listeners) {
            try {
                // A listener's exception is printed and logged so the other listeners still get
                // the fix.
                listener.onPassiveLocation(fix);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLog.log("PassiveLocationService", e);
            }
        }
    }

    protected abstract void startUpdates();

    protected abstract void stopUpdates();

    public interface PassiveLocationListener {
        void onPassiveLocation(LocationFix fix);
    }
}
