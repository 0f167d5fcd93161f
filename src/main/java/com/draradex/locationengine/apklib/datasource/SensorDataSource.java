package com.draradex.locationengine.apklib.datasource;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.service.SampleAccumulator;
import com.draradex.locationengine.service.SensorDataService;

/**
 * The Android sensors behind SensorDataService: the accelerometer is the first sensor, gravity
 * the second and the gyroscope the third. Each registered sensor feeds its SampleAccumulator.
 */
public final class SensorDataSource extends SensorDataService<Listener> {

    static final int ACCELEROMETER = 0;
    static final int GRAVITY = 1;
    static final int GYROSCOPE = 2;
    /**
     * Indexed by the three constants above. feeds uses the same indexes.
     */
    static final int[] TYPES = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GRAVITY, Sensor.TYPE_GYROSCOPE};

    final SensorManager sensorManager;
    /**
     * One listener per sensor slot, null while that slot is not registered.
     */
    final Feed[] feeds = new Feed[3];

    static final class Feed implements SensorEventListener {
        final SampleAccumulator accumulator;

        Feed(SampleAccumulator accumulator) {
            this.accumulator = accumulator;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The timestamp is the sensor event time in nanoseconds.
            accumulator.accumulate(event.timestamp, event.values);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    public SensorDataSource(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    private boolean register(int index, SampleAccumulator accumulator) {
        // Re-registering replaces the earlier listener, so a slot never holds two feeds.
        unregister(index);
        Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(TYPES[index]) : null;
        if (sensor == null) {
            return false;
        }
        Feed feed = new Feed(accumulator);
        // A refused registration leaves the slot empty and returns false.
        if (!sensorManager.registerListener(feed, sensor, SensorManager.SENSOR_DELAY_GAME)) {
            return false;
        }
        feeds[index] = feed;
        return true;
    }

    private void unregister(int index) {
        Feed feed = feeds[index];
        if (feed != null) {
            // A feed exists only after a registration, so sensorManager is non-null here. The
            // other slots keep delivering.
            sensorManager.unregisterListener(feed);
            feeds[index] = null;
        }
    }

    /**
     * Checks availability only and registers nothing.
     */
    private boolean has(int index) {
        return sensorManager != null && sensorManager.getDefaultSensor(TYPES[index]) != null;
    }

    /**
     * handleSample, acceptSample and isRecording register the first, second and third sensor.
     */
    @Override
    public boolean handleSample(SampleAccumulator accumulator) {
        return register(ACCELEROMETER, accumulator);
    }

    @Override
    public boolean acceptSample(SampleAccumulator accumulator) {
        return register(GRAVITY, accumulator);
    }

    @Override
    public boolean isRecording(SampleAccumulator accumulator) {
        return register(GYROSCOPE, accumulator);
    }

    @Override
    public boolean isSensorAvailable() {
        return has(ACCELEROMETER);
    }

    @Override
    public boolean needsFirstSensor() {
        return has(GRAVITY);
    }

    @Override
    public boolean needsSecondSensor() {
        return has(GYROSCOPE);
    }

    /**
     * stopCollecting, stopListening and stopMonitoring each release the matching slot.
     */
    @Override
    public void stopCollecting() {
        unregister(ACCELEROMETER);
    }

    @Override
    public void stopListening() {
        unregister(GRAVITY);
    }

    @Override
    public void stopMonitoring() {
        unregister(GYROSCOPE);
    }

    @Override
    public void stopTimers() {
        // the sensors deliver on their own; no timer runs here
    }
}
