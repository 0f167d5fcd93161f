package com.draradex.locationengine.apklib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.draradex.logging.ErrorLog;

/**
 * Woken by every passive location fix: brings the engine service back if the process was gone.
 */
public class LocationEngineServiceHeartbeatBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, LocationEngineService.class);
        try {
            // From API 26 a background start must be a foreground start. The service then has to
            // call startForeground promptly.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
        } catch (Exception e) {
            ErrorLog.log("LocationEngineServiceHeartbeatBroadcastReceiver", e);
        }
    }
}
