/*
 * Hands Wi-Fi scan results to registered listeners, and turns the scan source on when the first
 * listener arrives and off when the last one leaves. The first listener fixes the mode: active
 * scans when isScanAvailable is true, otherwise passive listening. That choice is stored in
 * scanning, so the last removal calls the matching stop hook. Subclasses implement the start and
 * stop hooks and deliver results through onScanResults. initialize passes the config to onCreate,
 * and destroy drops every listener before onDestroy.
 */
package com.draradex.locationengine.core.service;

import com.draradex.locationengine.core.DataComponent;
import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.sensor.WifiScanResult;
import com.draradex.locationengine.stats.ListenerQueues;
import com.draradex.logging.ErrorLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Wi-Fi scan results for its listeners. While there are listeners it scans itself when scanning
 * is available and otherwise takes the scans others start.
 */
public abstract class WifiScanDataService<T extends Listener> implements DataComponent<T> {

    /**
     * The concurrent queue lets onScanResults iterate while listeners come and go. addListener and
     * removeListener also lock on it, so each emptiness check and its start or stop call happen as
     * one step.
     */
    final Queue<ScanListener> listeners = new ConcurrentLinkedQueue<ScanListener>();
    /**
     * Set only when the first listener arrives. removeListener reads it so the stop hook matches
     * the start hook that ran.
     */
    boolean scanning;

    @Override
    public final void initialize(T config) {
        onCreate(config);
    }

    public final void addListener(ScanListener listener) {
        synchronized (listeners) {
            // Starts only when addIfAbsent reports an addition and the new listener is the queue's
            // head, which means the queue was empty. A duplicate add or a second listener starts
            // nothing.
            if (ListenerQueues.addIfAbsent(listeners, listener) && listeners.peek() == listener) {
                scanning = isScanAvailable();
                if (scanning) {
                    startScanning();
                } else {
                    startListening();
                }
            }
        }
    }

    public final void removeListener(ScanListener listener) {
        synchronized (listeners) {
            // Stops only when this removal emptied the queue. Removing a listener that was never
            // added changes nothing.
            if (ListenerQueues.remove(listeners, listener) && listeners.isEmpty()) {
                if (scanning) {
                    stopScanning();
                } else {
                    stopListening();
                }
            }
        }
    }

    public final void destroy() {
        listeners.clear();
        onDestroy();
    }

    protected final void onScanResults(ArrayList<WifiScanResult> results) {
        // Every listener receives the same copy, so the subclass's own list is not handed out.
        List<WifiScanResult> copy = new ArrayList<WifiScanResult>(results);
        for (ScanListener listener : listeners) {
            // A listener that throws is printed and logged, and the loop goes on to the remaining
            // listeners.
            try {
                listener.onScanResults(copy);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLog.log("WifiScanDataService", e);
            }
        }
    }

    /**
     * A scan this service started has completed; the next one is already on its way.
     */
    protected void onScanCompleted() {
    }

    protected abstract void onCreate(Listener listener);

    protected abstract void onDestroy();

    protected abstract void startScanning();

    protected abstract void startListening();

    protected abstract void stopScanning();

    protected abstract void stopListening();

    public abstract boolean isScanAvailable();

    public interface ScanListener {
        void onScanResults(List<WifiScanResult> results);
    }
}
