/*
 * Turns location-provider change broadcasts into a GPSChangedEvent on the default EventBus,
 * carrying whether the GPS provider is currently enabled.
 */
package com.gartalin.walkintoken.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.gartalin.walkintoken.android.event.GPSChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a GPSChangedEvent when the location providers change (registered for
 * LocationManager.PROVIDERS_CHANGED_ACTION).
 */
public class GPSChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored and posts nothing.
        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            GPSChangedEvent event = new GPSChangedEvent();
            // A missing LocationManager counts as GPS off instead of throwing. Only the GPS
            // provider is checked, so with network location alone the event still says false.
            event.setGPSEnabled(locationManager != null
                    && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
            EventBus.getDefault().post(event);
        }
    }
}
