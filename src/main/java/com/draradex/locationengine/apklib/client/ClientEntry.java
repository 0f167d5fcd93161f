package com.draradex.locationengine.apklib.client;

import java.util.HashMap;
import java.util.Map;

/**
 * A caller's request as the engine keeps it: event type, the caller's package and receiver class,
 * and its string parameters (stored as tags).
 */
public final class ClientEntry {
    public String type;
    public String packageName;
    public String receiverClass;
    /**
     * Null until the first parameter is put. The readers treat null as empty.
     */
    public Map<String, String> tags;

    /**
     * Entries with the same type and package give equal keys, whatever their receiver or tags.
     */
    public ClientKey getKey() {
        return new ClientKey(type, packageName);
    }

    public void putParameter(String key, String value) {
        if (tags == null) {
            tags = new HashMap<String, String>();
        }
        tags.put(key, value);
    }

    public String getParameter(String key) {
        return tags != null ? tags.get(key) : null;
    }

    /**
     * The parameter, or null when it is missing.
     */
    public String optString(String key) {
        return getParameter(key);
    }

    /**
     * Falls back when the parameter is missing or does not parse, e.g. "abc" gives the fallback.
     */
    public double optDouble(String key, double fallback) {
        try {
            return getDouble(key);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Falls back on a missing or non-integer value, e.g. "2.5" gives the fallback.
     */
    public int optInt(String key, int fallback) {
        try {
            return getInt(key);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * The parameter; throws IllegalArgumentException when it is missing.
     */
    public String getString(String key) {
        String value = getParameter(key);
        if (value == null) {
            throw new IllegalArgumentException("Missing parameter: " + key);
        }
        return value;
    }

    public double getDouble(String key) {
        return Double.parseDouble(getString(key));
    }

    public int getInt(String key) {
        return Integer.parseInt(getString(key));
    }
}
