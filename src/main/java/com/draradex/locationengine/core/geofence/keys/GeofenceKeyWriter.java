package com.draradex.locationengine.core.geofence.keys;

import com.draradex.locationengine.core.geofence.model.GeofenceKey;

import org.json.JSONArray;

import java.util.List;

/**
 * Writes geofence keys as a JSON array of [id, owner] pairs.
 */
public final class GeofenceKeyWriter {

    private GeofenceKeyWriter() {
    }

    /**
     * Keys are kept in list order, e.g. one key with id "a" and owner "p" gives [["a","p"]].
     */
    public static String write(List<GeofenceKey> keys) {
        JSONArray array = new JSONArray();
        for (GeofenceKey key : keys) {
            array.put(new JSONArray().put(key.id).put(key.owner));
        }
        return array.toString();
    }
}
