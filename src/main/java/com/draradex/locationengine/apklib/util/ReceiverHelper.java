/*
 * Connects the engine to Android in three ways. It builds the ongoing notification a foreground
 * service needs, and it unregisters broadcast receivers so that a failure is logged instead of
 * thrown. It also converts between the platform Location and the engine's LocationFix in both
 * directions. The first two send any failure to ErrorLog under the caller's tag, and the
 * conversions keep no state of their own.
 */
package com.draradex.locationengine.apklib.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;

import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.logging.ErrorLog;

/**
 * Android helpers of the engine host: the foreground notification, receiver teardown and fixes
 * handed on as Location.
 */
public final class ReceiverHelper {

    /**
     * Every notification is posted on this one channel id, so the channel only has to be created
     * once per install.
     */
    static final String CHANNEL_ID = "draradex_location_engine";

    private ReceiverHelper() {
    }

    /**
     * The notification that keeps the engine service in the foreground, opening contentIntent when
     * tapped; null when it cannot be built.
     */
    public static Notification createNotification(String tag, Context context, PendingIntent contentIntent) {
        try {
            Notification.Builder builder;
            // From API 26 a notification must name a channel. The channel is created only when the
            // manager has none under CHANNEL_ID, so later calls reuse it.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                    // IMPORTANCE_LOW shows the ongoing notification without sound.
                    manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Activity recognition", NotificationManager.IMPORTANCE_LOW));
                }
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            // An app with no icon of its own reports 0, so the platform's location icon is used
            // instead; a notification cannot be built without a small icon.
            return builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_menu_mylocation)
                    .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                    .setContentText("Activity recognition is running")
                    .setContentIntent(contentIntent)
                    .setOngoing(true)
                    .build();
        } catch (Exception e) {
            ErrorLog.log(tag, e);
            // A failure while building yields null, so callers must handle a missing notification.
            return null;
        }
    }

    /**
     * Unregisters a receiver that may already be gone; that case is only logged.
     */
    public static void unregisterReceiver(String tag, Context context, BroadcastReceiver receiver) {
        try {
            // The platform throws IllegalArgumentException for a receiver that is not registered,
            // so catching it lets teardown run twice without harm.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            ErrorLog.log(tag, e);
        }
    }

    /**
     * A platform fix as the engine's fix; a provider other than GPS or network counts as passive.
     */
    public static LocationFix createFix(Location location) {
        LocationFix fix = new LocationFix();
        fix.latitude = location.getLatitude();
        fix.longitude = location.getLongitude();
        fix.accuracy = location.getAccuracy();
        fix.altitude = location.getAltitude();
        fix.speed = location.getSpeed();
        fix.bearing = location.getBearing();
        fix.time = location.getTime();
        // Age is the gap in milliseconds between now and when the fix was taken, both on the
        // elapsed-realtime clock. For example, now 5,000,000,000 ns and fix 3,500,000,000 ns give
        // 1500 ms. A fix stamped after now would give a negative gap, which is clamped to 0.
        fix.age = Math.max(0L, (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) / 1000000L);
        // Any provider name other than GPS or network, including null, maps to PROVIDER_PASSIVE.
        fix.provider = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? LocationFix.PROVIDER_GPS
                : LocationManager.NETWORK_PROVIDER.equals(location.getProvider()) ? LocationFix.PROVIDER_NETWORK
                : LocationFix.PROVIDER_PASSIVE;
        return fix;
    }

    public static Location createLocation(LocationFix fix) {
        Location location = new Location(LocationFix.providerName(fix.provider));
        location.setLatitude(fix.latitude);
        location.setLongitude(fix.longitude);
        // Accuracy, speed and bearing are cast to float, the type Location stores them in, so any
        // precision beyond float is dropped.
        location.setAccuracy((float) fix.accuracy);
        location.setAltitude(fix.altitude);
        location.setSpeed((float) fix.speed);
        location.setBearing((float) fix.bearing);
        location.setTime(fix.time);
        return location;
    }
}
