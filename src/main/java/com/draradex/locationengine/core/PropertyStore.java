package com.draradex.locationengine.core;

import java.util.Properties;

/**
 * Read-only engine settings backed by java.util.Properties.
 */
public class PropertyStore<T> {
    protected final Properties properties;

    public PropertyStore(Properties properties) {
        this.properties = properties;
    }

    /**
     * True only for the value "true" (any case); a missing key is false.
     */
    public boolean getBoolean(String key) {
        // Values such as "yes" or "1" read as false.
        return Boolean.parseBoolean(properties.getProperty(key));
    }
}
