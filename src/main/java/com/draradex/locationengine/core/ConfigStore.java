package com.draradex.locationengine.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small persisted key/value store of the engine (e.g. "processKilled", "ingressGeofenceKeys"),
 * kept in the app's private preferences so values survive a process kill.
 */
public final class ConfigStore {
    final SharedPreferences preferences;

    public ConfigStore(Context context) {
        this.preferences = context.getSharedPreferences("DraradexLocationEngineConfig", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        // Null when the key was never set.
        return preferences.getString(key, null);
    }

    public void setValue(String key, String value) {
        // commit writes before returning, so the value is on disk even if the process is killed
        // right after.
        preferences.edit().putString(key, value).commit();
    }
}
