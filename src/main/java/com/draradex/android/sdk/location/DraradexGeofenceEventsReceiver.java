package com.draradex.android.sdk.location;

import android.content.BroadcastReceiver;

/**
 * Base of a geofence receiver that takes all the geofences of a fix in one broadcast: the
 * intent's "location" extra carries "numGeofences" and the events "g_0" to "g_(n-1)". Other
 * receivers get one broadcast per geofence.
 */
public abstract class DraradexGeofenceEventsReceiver extends BroadcastReceiver {
}
