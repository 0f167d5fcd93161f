/*
 * Parses a JSON array of [id, owner] string pairs back into GeofenceKey objects. Any JSON error
 * yields null instead of a partial list.
 */
package com.draradex.locationengine.core.geofence.keys;

import com.draradex.locationengine.core.geofence.model.GeofenceKey;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what GeofenceKeyWriter wrote; null when it cannot be read.
 */
public final class GeofenceKeyReader {

    private GeofenceKeyReader() {
    }

    public static List<GeofenceKey> read(String value) {
        try {
            JSONArray array = new JSONArray(value);
            List<GeofenceKey> keys = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Each element must itself be an array with at least two string items; the first
                // is the id, the second the owner.
                JSONArray pair = array.getJSONArray(i);
                keys.add(new GeofenceKey(pair.getString(0), pair.getString(1)));
            }
            return keys;
        } catch (JSONException e) {
            // A malformed element anywhere, such as a number instead of a pair, discards the keys
            // already read.
            return null;
        }
    }
}
