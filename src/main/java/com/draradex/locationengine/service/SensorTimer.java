package com.draradex.locationengine.service;

/**
 * The timer side of sensor sampling; its callback is run when the timer fires.
 */
public final class SensorTimer {

    /**
     * Not instantiable; it only holds the Callback type.
     */
    private SensorTimer() {
    }

    public interface Callback {
        void onCallback();
    }
}
