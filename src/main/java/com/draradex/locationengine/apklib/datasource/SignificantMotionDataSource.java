/*
 * Supplies motion data to the motion sensor service in two ways: a stream of accelerometer samples
 * and one-shot significant-motion triggers. Accelerometer samples pass from AccelerometerListener
 * into the SampleAccumulator given to registerAccelerometer, and stop reaching it once
 * unregisterAccelerometer clears it. The significant-motion path depends on triggerState.
 * startSignificantMotion sets it to 1 and requests the trigger. Each trigger notifies the queued
 * motion listeners and requests the trigger again while the state is still 1.
 * stopSignificantMotion sets the state to 0 and cancels. onDestroy cuts the listeners' owner
 * links, so late callbacks return early.
 */
package com.draradex.locationengine.apklib.datasource;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Build;

import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.service.MotionSensor;
import com.draradex.locationengine.service.SampleAccumulator;
import com.draradex.logging.ErrorLog;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

public final class SignificantMotionDataSource extends MotionSensor<Listener> {

    Context context;
    SensorManager sensorManager;
    Sensor motionSensor;

    AccelerometerListener accelerometerListener;
    SampleAccumulator dataListener;

    /**
     * Holds 1 while significant motion is started and 0 once stopped. The trigger callback reads
     * it to decide whether to re-arm.
     */
    AtomicInteger triggerState;
    SignificantMotionTrigger triggerListener;

    static final class AccelerometerListener implements SensorEventListener {

        SignificantMotionDataSource owner;

        AccelerometerListener(SignificantMotionDataSource motionService) {
            super();
            this.owner = motionService;
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public final void onSensorChanged(SensorEvent event) {
            SignificantMotionDataSource owner = this.owner;
            // The owner and its accumulator are read once into locals, so an unregister or destroy
            // cannot null them between the check and their use.
            SampleAccumulator dataListener = owner != null ? owner.dataListener : null;
            if (owner == null || dataListener == null) return;
            try {
                int sensorType = event.sensor.getType();
                // Only accelerometer events are forwarded, and any other sensor type is dropped.
                // An exception from the accumulator is printed rather than thrown back into the
                // sensor framework.
                switch (sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    float[] axes = event.values;
                    long timestamp = event.timestamp;
                    // The event timestamp is in nanoseconds, and values holds the x, y and z
                    // acceleration.
                    dataListener.accumulate(timestamp, axes);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(18)
    static final class SignificantMotionTrigger extends TriggerEventListener {

        SignificantMotionDataSource owner;

        SignificantMotionTrigger(SignificantMotionDataSource motionService) {
            super();
            this.owner = motionService;
        }

        @Override
        public final void onTrigger(TriggerEvent event) {
            SignificantMotionDataSource owner = this.owner;
            AtomicInteger state = owner != null ? owner.triggerState : null;
            SensorManager sensorManager = owner != null ? owner.sensorManager : null;
            SignificantMotionTrigger listener = owner != null ? owner.triggerListener : null;
            Sensor motionSensor = owner != null ? owner.motionSensor : null;
            // triggerState and triggerListener are null only after onDestroy, so a trigger
            // arriving after destroy is neither forwarded nor re-armed.
            if (owner == null || state == null || sensorManager == null || listener == null || motionSensor == null) return;
            float[] axes = event.values;
            float motionValue = axes[0];
            // The significant-motion sensor reports 1 in values[0] when it fires. Any other value
            // neither notifies the listeners nor re-arms the sensor.
            if (motionValue == 1f) {
                Queue<MotionEventListener> listeners = owner.motionListeners;
                if (listeners != null) {
                    // Listeners are notified while the queue's lock is held. A failing listener is
                    // printed and logged, and the rest are still called.
                    synchronized (listeners) {
                        for (MotionEventListener l : listeners) {
                            try {
                                l.onSignificantMotion(true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ErrorLog.log("SignificantMotionDataService", ex);
                            }
                        }
                    }
                }
                // The trigger sensor is one-shot, so it is re-armed while still active
                if (state.get() == 1) sensorManager.requestTriggerSensor(listener, motionSensor);
            }
        }
    }

    public SignificantMotionDataSource(Context context) {
        super();
        this.triggerState = new AtomicInteger(0);
        this.accelerometerListener = new AccelerometerListener(this);
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without this sensor, and
        // hasSignificantMotionSensor then reports false.
        this.motionSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
    }

    @Override
    protected final boolean registerAccelerometer(SampleAccumulator motionService) {
        SensorManager sensorManager = this.sensorManager;
        AccelerometerListener l = this.accelerometerListener;
        // The non-short-circuit & evaluates both null checks; the result is the same as with &&.
        if ((sensorManager != null) & (l != null)) {
            boolean registered = sensorManager.registerListener(
                    l, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            if (registered) {
                // The accumulator is stored only when registration succeeds, so a false return
                // leaves any earlier accumulator in place.
                this.dataListener = motionService;
            }
            return registered;
        }
        return false;
    }

    @Override
    protected final boolean hasAccelerometer() {
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            return accelerometers != null && accelerometers.size() > 0;
        }
        return false;
    }

    @Override
    public final boolean hasSignificantMotionSensor() {
        // Trigger sensors need API 18, so older versions report false even when a sensor object
        // was found.
        return this.sensorManager != null &&
            Build.VERSION.SDK_INT >= 18 &&
            this.motionSensor != null;
    }

    @Override
    protected final void onDestroy() {
        // Nulling triggerState makes start and stop return early, and makes a pending trigger stop
        // re-arming.
        this.context = null;
        this.triggerState = null;

        AccelerometerListener l = this.accelerometerListener;
        if (l != null) {
            l.owner = null;
            this.accelerometerListener = null;
        }

        SignificantMotionTrigger trigger = this.triggerListener;
        if (trigger != null) {
            trigger.owner = null;
            this.triggerListener = null;
        }

        this.motionSensor = null;
        this.dataListener = null;
        this.sensorManager = null;
    }

    @Override
    @TargetApi(18)
    protected final void startSignificantMotion() {
        AtomicInteger state = this.triggerState;
        SensorManager sensorManager = this.sensorManager;
        Sensor motionSensor = this.motionSensor;
        if (state == null || sensorManager == null || motionSensor == null) return;
        // The state is set before the request, so a trigger that fires at once already sees 1 and
        // re-arms.
        state.set(1);
        SignificantMotionTrigger listener = this.triggerListener;
        if (listener == null) {
            // A single trigger listener is created on first start and reused across later start
            // and stop cycles.
            listener = new SignificantMotionTrigger(this);
            this.triggerListener = listener;
        }
        sensorManager.requestTriggerSensor(listener, motionSensor);
    }

    @Override
    @TargetApi(18)
    protected final void stopSignificantMotion() {
        AtomicInteger state = this.triggerState;
        SensorManager sensorManager = this.sensorManager;
        SignificantMotionTrigger listener = this.triggerListener;
        Sensor motionSensor = this.motionSensor;
        if (state == null || sensorManager == null || listener == null || motionSensor == null) return;
        // Setting 0 before cancelling means a trigger already being handled will not request the
        // sensor again after the cancel.
        state.set(0);
        sensorManager.cancelTriggerSensor(listener, motionSensor);
    }

    @Override
    protected final void unregisterAccelerometer() {
        SensorManager sensorManager = this.sensorManager;
        AccelerometerListener accelerometerListener = this.accelerometerListener;
        if ((sensorManager != null) & (accelerometerListener != null)) {
            sensorManager.unregisterListener(accelerometerListener);
            // Clearing dataListener makes any accelerometer event still being delivered return
            // early.
            this.dataListener = null;
        }
    }
}
