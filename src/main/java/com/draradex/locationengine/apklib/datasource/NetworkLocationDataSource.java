package com.draradex.locationengine.apklib.datasource;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.draradex.locationengine.apklib.util.ReceiverHelper;
import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.service.NetworkLocationService;
import com.draradex.logging.ErrorLog;

/**
 * Network-provider fixes of the LocationManager, asked for while the service has location
 * listeners. Without the fine or the coarse location permission nothing is requested.
 */
public final class NetworkLocationDataSource extends NetworkLocationService<Listener> implements LocationListener {

    final Context context;
    final LocationManager locationManager;
    /**
     * Volatile so that isActive on another thread sees the latest value. It is true only after a
     * request succeeded.
     */
    volatile boolean active;

    public NetworkLocationDataSource(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    protected void startUpdates() {
        // Either permission is enough. With neither, nothing is requested and active stays false.
        if (locationManager == null || (!granted(Manifest.permission.ACCESS_FINE_LOCATION)
                && !granted(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            return;
        }
        try {
            // 0 ms and 0 m: every fix the provider produces is delivered, on the main looper.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, this, Looper.getMainLooper());
            active = true;
        } catch (Exception e) {
            ErrorLog.log("NetworkLocationDataSource", e);
        }
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // Cleared even when there is no manager, so isActive is false after a stop.
        active = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        broadcastLocation(ReceiverHelper.createFix(location));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
