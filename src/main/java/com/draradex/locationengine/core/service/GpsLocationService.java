/*
 * Bridges Android's GPS provider to engine listeners. The first location listener added starts
 * updates from the location manager and removing the last one stops them; the add and remove steps
 * lock on the listener queue, so starting and stopping cannot interleave. Each update is converted
 * to a LocationFix and given to every location listener, and a disabled GPS provider is passed on
 * to the timeout listeners.
 */
package com.draradex.locationengine.core.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.draradex.locationengine.apklib.util.ReceiverHelper;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.stats.ListenerQueues;
import com.draradex.logging.ErrorLog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * GPS fixes from Android's location manager for the listeners that ask for them; updates run
 * while at least one location listener is registered.
 */
public class GpsLocationService implements LocationListener {

    final Context context;
    final Queue<GpsLocationListener> locationListeners = new ConcurrentLinkedQueue<>();
    final Queue<GpsTimeoutListener> timeoutListeners = new ConcurrentLinkedQueue<>();

    public GpsLocationService(Context context) {
        this.context = context;
    }

    /**
     * Looked up on each call rather than cached; it may be null, which isEnabled allows for.
     */
    LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isEnabled() {
        LocationManager manager = locationManager();
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public final void addLocationListener(GpsLocationListener listener) {
        // The lock makes the emptiness check and the request one step, so two concurrent first
        // adds cannot both request updates.
        synchronized (locationListeners) {
            boolean first = locationListeners.isEmpty();
            // Updates are requested only when the queue was empty and the listener was actually
            // added.
            if (ListenerQueues.addIfAbsent(locationListeners, listener) && first) {
                try {
                    // At most one fix per 1000 ms with no minimum distance, delivered on the main
                    // looper.
                    locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper());
                } catch (RuntimeException e) {
                    // A failed request, such as a SecurityException when location permission is
                    // missing, is logged, and the listener stays registered without receiving
                    // fixes.
                    ErrorLog.log("GpsLocationService", e);
                }
            }
        }
    }

    public final void removeLocationListener(GpsLocationListener listener) {
        synchronized (locationListeners) {
            if (ListenerQueues.remove(locationListeners, listener) && locationListeners.isEmpty()) {
                // Updates stop only when a removal leaves the queue empty.
                locationManager().removeUpdates(this);
            }
        }
    }

    public final void addTimeoutListener(GpsTimeoutListener listener) {
        ListenerQueues.addIfAbsent(timeoutListeners, listener);
    }

    public final void removeTimeoutListener(GpsTimeoutListener listener) {
        ListenerQueues.remove(timeoutListeners, listener);
    }

    @Override
    public void onLocationChanged(Location location) {
        // One fix is built per update and the same object goes to every listener.
        LocationFix fix = ReceiverHelper.createFix(location);
        for (GpsLocationListener listener : locationListeners) {
            listener.onLocationData(fix);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // A disabled provider is reported as a timeout; updates stay requested, so fixes can
        // resume if the provider is enabled again.
        for (GpsTimeoutListener listener : timeoutListeners) {
            listener.onTimeout();
        }
    }

    public interface GpsLocationListener {
        void onLocationData(LocationFix locationData);
    }

    public interface GpsTimeoutListener {
        void onTimeout();
    }
}
