package com.draradex.locationengine.apklib.datasource;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.draradex.locationengine.service.ProximityDetector;

/**
 * The proximity sensor: a reading below the sensor's range means something is near. Every
 * change between near and far after the first reading is reported.
 */
public final class ProximityDataSource extends ProximityDetector implements SensorEventListener {

    final SensorManager sensorManager;
    final Sensor sensor;
    /** -1 unknown, 0 far, 1 near */
    int state = -1;

    public ProximityDataSource(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;
    }

    @Override
    protected void startListening() {
        // Reset so that the first reading after a restart only sets the state and reports nothing.
        state = -1;
        if (sensor != null) {
            // Without a sensor nothing registers, and no change is ever reported.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void stopListening() {
        if (sensor != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float range = sensor.getMaximumRange();
        // Example: with range 5, a reading of 0 is near and a reading of 5 is far.
        int near = event.values[0] < range ? 1 : 0;
        int previous = state;
        state = near;
        // Reported only on a flip between two known states. Repeated equal readings report
        // nothing.
        if (previous != -1 && previous != near) {
            onProximityChanged();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
