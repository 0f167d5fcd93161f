/*
 * Each test gets a fresh Sensing fixture, started before the test and stopped after it. The
 * fixture is fed either walking-like (true) or lying-still (false) input, and the test waits for
 * the app's activity event. It then checks that event's type as the app numbers it, and the best
 * type in the engine's last broadcast to the app's receiver as the engine's ActivityType value.
 */
package com.gartalin.walkintoken.android.draradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.draradex.locationengine.core.activity.ActivityType;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.service.DraradexActivitydetectionReceiver;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the app's start, accelerometer readings reach the app as the activity they show.
 * The SDK's classes are instrumented, so their clock is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.draradex")
public class ActivitySensingTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own fixture.
     */
    final Sensing phone = new Sensing();

    @Before
    public void setUp() throws Exception {
        phone.start();
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    /** The activity types, best first, of the engine's last broadcast to the app's receiver. */
    int lastBroadcastType() {
        // Scans from the newest broadcast back, so only the last one for the receiver counts.
        List<Intent> sent = shadowOf(phone.app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            Intent intent = sent.get(i);
            if (intent.getComponent() != null && DraradexActivitydetectionReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                List<Bundle> ranked = intent.getParcelableArrayListExtra("detectedActivities");
                return ranked.get(0).getInt("type");
            }
        }
        // −1 matches no ActivityType value, so an assertion fails when no broadcast reached the
        // receiver.
        return -1;
    }

    @Test
    public void walkingReachesTheAppAsWalkingAboveItsGate() {
        phone.feed(true, 8000);
        TestSupport.waitUntil("the app's activity event", () -> phone.lastEvent() != null);
        assertEquals(7, phone.lastEvent().getType());
        // The message carries the actual confidence, so a failure shows how far below 70 it was.
        assertTrue("confidence " + phone.lastEvent().getConfidence(), phone.lastEvent().getConfidence() > 70);
        assertEquals(ActivityType.WALKING.value, lastBroadcastType());
    }

    @Test
    public void aPhoneLyingStillReachesTheAppAsStill() {
        // The same amount of input as the walking test, but with false, which here must come out
        // as still.
        phone.feed(false, 8000);
        TestSupport.waitUntil("the app's activity event", () -> phone.lastEvent() != null);
        assertEquals(3, phone.lastEvent().getType());
        assertEquals(ActivityType.STILL.value, lastBroadcastType());
    }
}
