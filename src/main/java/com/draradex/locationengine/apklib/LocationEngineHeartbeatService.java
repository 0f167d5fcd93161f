package com.draradex.locationengine.apklib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the engine up before Oreo: on "heartbeat" it starts the engine service with "heartbeat",
 * which takes the service to the foreground; the service then sends "shutdown" and this one ends.
 */
public class LocationEngineHeartbeatService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        // A null intent, or any action other than these two, does nothing.
        if ("heartbeat".equals(action)) {
            Intent heartbeat = new Intent(this, LocationEngineService.class);
            heartbeat.setAction("heartbeat");
            startService(heartbeat);
        } else if ("shutdown".equals(action)) {
            stopSelf();
        }
        // Not sticky, so the system does not restart this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
