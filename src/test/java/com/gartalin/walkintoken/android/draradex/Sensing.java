/*
 * Test fixture that brings the app up with a signed-in user, fake sensors and the engine service
 * bound to the main activity, then drives it with synthetic accelerometer readings. start() must
 * run before feed(), sensing() or idle(), and stop() must run afterwards. start registers this
 * object on the default EventBus, so onActivityDetect gathers every ActivityDetectionEvent into
 * events, which lastEvent reads. The fed counter carries over from one feed call to the next, so
 * the synthetic signal continues its phase instead of restarting.
 */
package com.gartalin.walkintoken.android.draradex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import com.draradex.locationengine.apklib.LocationEngineService;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.WokenTokenApp;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.utils.activitydetectionmodel.ActivityDetectionEvent;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The app started with a signed-in user on a phone with an accelerometer and (unless told
 * otherwise) a significant-motion sensor, its engine service running, and accelerometer readings fed through Robolectric's sensor
 * manager. The app's activity events are collected.
 */
public final class Sensing {

    final WokenTokenApp app = TestSupport.app();
    final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * A copy-on-write list lets the subscriber append while the test reads or iterates without
     * locking.
     */
    final List<ActivityDetectionEvent> events = new CopyOnWriteArrayList<>();
    Sensor accelerometer;
    ServiceController<LocationEngineService> engine;
    ActivityController<MainActivity> main;
    /**
     * Counts readings sent over all feed calls; it sets both the time s and the phase of the x/y
     * jitter, so a second feed continues the waveform.
     */
    long fed;
    /**
     * Must be set before start(), which reads it once to decide whether the significant-motion
     * sensor is added.
     */
    boolean significantMotionSensor = true;

    void start() throws Exception {
        TestSupport.reset();
        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        if (significantMotionSensor) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_SIGNIFICANT_MOTION));
        }
        ActivityUpdatesTest.newProcess();
        EventBus.getDefault().register(this);

        // the engine service runs (as after a boot or an earlier start) when MainActivity binds it
        Intent intent = new Intent(app, LocationEngineService.class);
        // startCommand(0, 1) passes flags 0 and start id 1, so the service is already running
        // before any binding.
        engine = Robolectric.buildService(LocationEngineService.class, intent).create().startCommand(0, 1);
        // Maps the bind intent to this running instance's binder, so when MainActivity binds it
        // gets this engine and not a new one.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, LocationEngineService.class), engine.get().onBind(intent));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // start returns only once sensing() holds.
        TestSupport.waitUntil("the engine to sense for the app", this::sensing);
    }

    void stop() {
        EventBus.getDefault().unregister(this);
        // The null checks let stop run after a start that threw part way.
        if (main != null) {
            main.pause().stop().destroy();
        }
        if (engine != null) {
            // unparcelled here, queued broadcasts share their list with the engine, which clears it as it stops
            TestSupport.idle();
            engine.destroy();
        }
    }

    @Subscribe
    public void onActivityDetect(ActivityDetectionEvent event) {
        events.add(event);
    }

    /** The activity detector runs and reads the accelerometer. */
    boolean sensing() {
        // Requires both a queued detector and at least one sensor listener; idle() requires both
        // to be empty, so a state in between satisfies neither.
        return !ActivityUpdatesTest.detector().queue.isEmpty() && !shadowOf(sensors).getListeners().isEmpty();
    }

    /** Nothing reads a sensor any more. */
    boolean idle() {
        return ActivityUpdatesTest.detector().queue.isEmpty() && shadowOf(sensors).getListeners().isEmpty();
    }

    ActivityDetectionEvent lastEvent() {
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    /**
     * Feeds a reading every period ms for millis ms (Robolectric's clock runs on with the main
     * looper): a walk at two steps a second, or a phone lying still. Stops early once until holds;
     * then the readings are fed one by one, so the engine's threads can act between them.
     */
    void feed(boolean walk, long millis, long period, long checkFrom, BooleanSupplier until) {
        for (long t = 0; t < millis; t += period, fed++) {
            // Time of this reading in seconds at the given spacing, e.g. fed 50 with period 20
            // gives 1.0 s.
            double s = fed * period / 1000.0;
            // When walking, z swings around 9.81 with a 1.9 Hz wave of amplitude 3 plus a 3.8 Hz
            // harmonic of 0.8, while x and y carry small jitter; when still, all three stay within
            // 0.01 of (0, 0, 9.81).
            float[] values = walk
                    ? new float[] {(float) (0.3 * Math.sin(7 * fed)), (float) (0.4 * Math.cos(5 * fed)),
                            (float) (9.81 + 3.0 * Math.sin(2 * Math.PI * 1.9 * s) + 0.8 * Math.sin(2 * Math.PI * 3.8 * s + 0.5))}
                    : new float[] {(float) (0.01 * Math.sin(7 * fed)), (float) (0.01 * Math.cos(5 * fed)), (float) (9.81 + 0.01 * Math.sin(3 * fed))};
            // The timestamp comes from SystemClock, which idleFor advances, so successive readings
            // are period ms apart.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(values).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(period));
            // Before checkFrom, the other threads are not idled and until is not tested; the short
            // overload passes Long.MAX_VALUE, so it always runs the full span.
            if (t >= checkFrom) {
                TestSupport.idle();
                try {
                    // A 3 ms real sleep per checked reading gives work on other threads wall-clock
                    // time before until is tested.
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    // An interruption turns into a test failure.
                    throw new AssertionError(e);
                }
                if (until.getAsBoolean()) {
                    return;
                }
            }
        }
    }

    void feed(boolean walk, long millis) {
        // A 20 ms period is 50 readings a second, e.g. millis 1000 sends 50 readings and advances
        // the clock by one second.
        feed(walk, millis, 20, Long.MAX_VALUE, () -> false);
    }
}
