/*
 * Declares the single callback through which network location fixes are handed on.
 */
package com.draradex.locationengine.threadpool;

import com.draradex.locationengine.sensor.LocationFix;

/**
 * Takes network location fixes.
 */
public interface NetworkLocationHandler {
    void onNetworkLocation(LocationFix location);
}
