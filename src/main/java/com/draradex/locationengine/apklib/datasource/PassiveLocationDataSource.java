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
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.service.PassiveLocationService;
import com.draradex.logging.ErrorLog;

/**
 * Passive-provider updates of the LocationManager: every fix another app obtains, at no cost.
 * Without the fine location permission nothing is requested.
 */
public final class PassiveLocationDataSource extends PassiveLocationService implements LocationListener {

    final Context context;
    final LocationManager locationManager;

    public PassiveLocationDataSource(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    protected void startUpdates() {
        // Only the fine permission counts here. Coarse alone leaves the updates off.
        if (locationManager == null || context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // 0 ms and 0 m: each fix another app obtains arrives here, on the main looper.
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, this, Looper.getMainLooper());
        } catch (Exception e) {
            // A refused request is only logged, and no state records it.
            ErrorLog.log("PassiveLocationDataSource", e);
        }
    }

    @Override
    protected void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Converted to the engine's fix and handed to the service's onLocation.
        onLocation(ReceiverHelper.createFix(location));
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
