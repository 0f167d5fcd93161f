package com.gartalin.walkintoken.android.event;

/**
 * Location services were switched on or off.
 */
public class GPSChangedEvent {

    /**
     * Stays false until setGPSEnabled is called.
     */
    private boolean isGPSEnabled;

    public boolean isGPSEnabled() {
        return isGPSEnabled;
    }

    public void setGPSEnabled(boolean GPSEnabled) {
        isGPSEnabled = GPSEnabled;
    }
}
