/*
 * Tests the SDK's activity pipeline below the sensors against its detector, its classifiers and
 * the JSON model read from the app's assets. setUp builds a service context around an engine
 * config and parses the model. It then starts a detector whose queue appends every classified
 * result to the shared results list, which the tests read back. Synthetic accelerometer readings
 * come from two deterministic generators: a walk with vertical swings at 1.9 and 3.8 Hz on top of
 * gravity, and a phone lying still with jitter of 0.01. windows() cuts these readings into the
 * detector's window shape.
 */
package com.gartalin.walkintoken.android.draradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.draradex.json.JsonStreamReader;
import com.draradex.locationengine.activity.classifier.ModelClassifier;
import com.draradex.locationengine.activity.classifier.StationaryDetector;
import com.draradex.locationengine.activity.model.ActivityData;
import com.draradex.locationengine.activity.model.ActivityDataArray;
import com.draradex.locationengine.activity.model.ModelFeatures;
import com.draradex.locationengine.apklib.datasource.SensorDataSource;
import com.draradex.locationengine.core.EngineConfig;
import com.draradex.locationengine.core.activity.ActivityDetector;
import com.draradex.locationengine.core.activity.ActivityType;
import com.draradex.locationengine.core.activity.ServiceContext;
import com.draradex.locationengine.core.activity.model.ActivityModel;
import com.draradex.locationengine.core.stats.Clock;
import com.draradex.locationengine.parser.LocationParser;
import com.draradex.locationengine.sensor.SensorBuffer;
import com.draradex.locationengine.sensor.SensorReading;
import com.draradex.locationengine.service.SampleAccumulator;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The activity pipeline's pieces under the sensors: the 66 ms accumulation, the windows of
 * readings, the features of the accelerometer magnitude and the shipped model they are compared
 * with.
 * The SDK's classes are instrumented, so their clock is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.draradex")
public class ActivityWindowsTest {

    /**
     * Readings per second when one arrives every 66 ms, about 15.15; walking() divides a reading's
     * index by it to get seconds.
     */
    static final double RATE = 1000.0 / 66;

    ServiceContext context;
    ActivityModel model;
    ActivityDetector detector;
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty list that only
     * its own detector fills.
     */
    final List<ActivityDataArray> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        EngineConfig engine = new EngineConfig(null, null);
        // The sensor data source is put on the config before the context is built from it.
        engine.sensorDataService = new SensorDataSource(RuntimeEnvironment.getApplication());
        context = new ServiceContext(engine);
        // This local shadows the field, which is why the next lines write this.model.
        InputStreamReader model = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("draradex_activity_model.json"), "UTF-8");
        this.model = LocationParser.parse(new JsonStreamReader(model));
        detector = new ActivityDetector(context, this.model);
        detector.queue.add(results::add);
        // Started before any reading is fed; the detector test shows that a stop drops the windows
        // gathered so far.
        detector.start();
    }

    /** A reading of the accelerometer i readings (of 66 ms) into a walk at 2 steps a second. */
    static SensorReading walking(int i) {
        // Seconds since reading 0, e.g. i = 15 gives 15 / 15.15 = 0.99 s; the first argument, i,
        // becomes the reading's timestamp, which the detector test checks.
        double t = i / RATE;
        return new SensorReading(i, 0.3 * Math.sin(7 * i), 0.4 * Math.cos(5 * i),
                9.81 + 3.0 * Math.sin(2 * Math.PI * 1.9 * t) + 0.8 * Math.sin(2 * Math.PI * 3.8 * t + 0.5));
    }

    static SensorReading still(int i) {
        // Same shape as walking() with every amplitude 0.01, so the magnitude barely leaves 9.81
        // and no swing can count as a step.
        return new SensorReading(i, 0.01 * Math.sin(7 * i), 0.01 * Math.cos(5 * i), 9.81 + 0.01 * Math.sin(3 * i));
    }

    static List<ActivityDataArray> windows(boolean walk) {
        List<ActivityDataArray> windows = new ArrayList<>();
        for (int w = 0; w < ActivityDetector.WINDOWS; w++) {
            ActivityDataArray window = new ActivityDataArray();
            window.accel = new SensorBuffer();
            for (int i = 0; i < ActivityDetector.WINDOW_SIZE; i++) {
                // Indices run on across windows, so with 20 readings a window, window 1 starts at
                // reading 20 and timestamps never repeat.
                int n = w * ActivityDetector.WINDOW_SIZE + i;
                window.accel.add(walk ? walking(n) : still(n));
            }
            windows.add(window);
        }
        return windows;
    }

    @Test
    public void accumulatorStampsEachReadingInTheMiddleOfItsOwnWindow() {
        List<SensorReading> readings = new ArrayList<>();
        SampleAccumulator accumulator = new SampleAccumulator(readings::add);
        long nanos = SystemClock.elapsedRealtimeNanos();
        long windowEnd = Clock.toEpochMillis(nanos) + 66;
        // The readings at 10 and 40 ms share the first 66 ms window; their x values 1 and 3
        // average to the 2.0 checked below.
        accumulator.accumulate(nanos + 10_000_000L, new float[] {1, 0, 9});
        accumulator.accumulate(nanos + 40_000_000L, new float[] {3, 0, 9});
        // 70 ms lies in the second window, 66 to 132 ms, whose only reading gives x = 5.
        accumulator.accumulate(nanos + 70_000_000L, new float[] {5, 0, 9});
        // after a gap of two windows
        accumulator.accumulate(nanos + 300_000_000L, new float[] {7, 0, 9});

        // Only two readings: the empty windows between 132 and 264 ms add none, and the window
        // holding the 300 ms reading is not emitted yet.
        assertEquals(2, readings.size());
        // Each reading is stamped 33 ms, half a window, before its window's end.
        assertEquals(windowEnd - 33, readings.get(0).timestamp);
        assertEquals(2.0, readings.get(0).xValue, 1e-6);
        assertEquals(windowEnd + 66 - 33, readings.get(1).timestamp);
        assertEquals(5.0, readings.get(1).xValue, 1e-6);
    }

    @Test
    public void windowsOfTwentyReadingsAreClassifiedFourAtATime() {
        for (int i = 0; i < 60; i++) {
            detector.onSampleStart(walking(i));
        }
        // Gravity and gyro readings arrive while the fourth window, readings 60 to 79, is being
        // filled.
        SensorReading gravity = new SensorReading(60, 0, 0, 9.81);
        SensorReading gyro = new SensorReading(60, 0.1, 0, 0);
        detector.onSampleEnd(gravity);
        detector.onSampleUpdate(gyro);
        for (int i = 60; i < 79; i++) {
            detector.onSampleStart(walking(i));
        }
        // 79 readings are one short of four full windows of 20, so nothing has been classified
        // yet.
        assertTrue(results.isEmpty());
        detector.onSampleStart(walking(79));
        assertEquals(1, results.size());
        ActivityDataArray first = results.get(0);
        assertEquals(4, first.numActivityWindows);
        assertEquals(20, first.accel.size);
        assertEquals(60, first.accel.getSample(0).timestamp);
        // assertSame: the result holds the very reading objects that were passed in.
        assertSame(gravity, first.gravity.getSample(0));
        assertSame(gyro, first.gyro.getSample(0));

        for (int i = 80; i < 100; i++) {
            detector.onSampleStart(walking(i));
        }
        assertEquals(2, results.size());
        assertEquals(80, results.get(1).accel.getSample(0).timestamp);
        // The second result holds only the gravity readings of its own window, and none arrived
        // during readings 80 to 99.
        assertEquals(0, results.get(1).gravity.size);

        // a stop drops the windows: after a new start it takes four windows again
        detector.stop();
        detector.start();
        for (int i = 0; i < 79; i++) {
            detector.onSampleStart(still(i));
        }
        // 79 still readings after the restart are again one short of four windows, so no third
        // result appears.
        assertEquals(2, results.size());
    }

    @Test
    public void featuresOfAWalkAndOfAPhoneLyingStill() {
        ModelFeatures walk = ActivityDetector.features(windows(true), 15, true);
        // With four windows of 20 readings, the walk spans 80 × 66 ms = 5.28 s. The 1.9 Hz swing
        // makes about 10 cycles in that time, with one step and two zero crossings each, hence the
        // ranges 9 to 11 and 18 to 22.
        assertTrue("steps " + walk.stepCount, walk.stepCount >= 9 && walk.stepCount <= 11);
        assertTrue("crossings " + walk.zeroCrossings, walk.zeroCrossings >= 18 && walk.zeroCrossings <= 22);
        assertTrue(walk.variance > 3);
        assertEquals(9.9, walk.meanMagnitude, 0.2);
        // most of the power lies in the band of walking, 1.4 to 2.6 Hz
        assertTrue(walk.spectrum[2] > 0.8);

        ModelFeatures still = ActivityDetector.features(windows(false), 15, false);
        assertEquals(0, still.stepCount);
        assertEquals(0, still.peakCount);
        assertEquals(0, still.zeroCrossings);
        assertTrue(still.variance < 1e-3);
        assertEquals(9.81, still.meanMagnitude, 0.01);
    }

    @Test
    public void modelRanksWalkingAndStillAboveTheOthers() {
        ModelClassifier classifier = new ModelClassifier(context, model);
        ActivityDataArray walk = new ActivityDataArray();
        // windows() is deterministic, so this call and the one passed to classify give equal
        // readings; the result holds the last of the four windows.
        walk.accel = windows(true).get(3).accel;
        classifier.classify(windows(true), walk);
        ActivityData top = walk.firstActivityData();
        assertEquals(ActivityType.WALKING, top.activity);
        assertTrue(top.confidence > 0.7);
        assertFalse(walk.stationary);
        // Three activities are ranked in the result, with WALKING first.
        assertEquals(3, walk.activityDataSet.size());

        ActivityDataArray still = new ActivityDataArray();
        still.accel = windows(false).get(3).accel;
        classifier.classify(windows(false), still);
        assertEquals(ActivityType.STILL, still.firstActivityData().activity);
        assertTrue(still.stationary);
    }

    @Test
    public void deviceHoldingFromASingleWindow() {
        StationaryDetector holding = new StationaryDetector(context);
        ActivityDataArray result = new ActivityDataArray();
        // Set beforehand so the assertion shows the detector cleared it from one still window.
        result.deviceHolding = true;
        holding.classify(Collections.singletonList(windows(false).get(0)), result);
        assertFalse(result.deviceHolding);
    }
}
