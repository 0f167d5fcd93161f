/*
 * Tells listeners that the proximity sensor changed state. The event carries no reading, only the
 * fact of a change. startListening runs when the first listener is added and stopListening when
 * the last is removed, both under the queue's lock, so the sensor is watched only while someone is
 * listening.
 */
package com.draradex.locationengine.service;

import com.draradex.locationengine.stats.ListenerQueues;
import com.draradex.logging.ErrorLog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Tells its listeners when the proximity sensor goes from near to far or back. The sensor is
 * watched only while there are listeners.
 */
public abstract class ProximityDetector {

    final Queue<ProximityListener> listeners = new ConcurrentLinkedQueue<ProximityListener>();

    public final void addListener(ProximityListener listener) {
        synchronized (listeners) {
            // True only when the listener is new and the queue was empty before it.
            if (ListenerQueues.addIfAbsent(listeners, listener) && listeners.peek() == listener) {
                startListening();
            }
        }
    }

    public final void removeListener(ProximityListener listener) {
        synchronized (listeners) {
            // Runs only when this removal emptied the queue. An unknown listener changes nothing.
            if (ListenerQueues.remove(listeners, listener) && listeners.isEmpty()) {
                stopListening();
            }
        }
    }

    protected final void onProximityChanged() {
        for (ProximityListener listener : listeners) {
            try {
                // Exceptions are printed and logged per listener, so one failing listener does not
                // stop the others.
                listener.onProximityChanged();
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLog.log("ProximityDetector", e);
            }
        }
    }

    protected abstract void startListening();

    protected abstract void stopListening();

    public interface ProximityListener {
        void onProximityChanged();
    }
}
