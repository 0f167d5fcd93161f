package com.gartalin.walkintoken.android.draradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import com.draradex.locationengine.apklib.GlobalState;
import com.draradex.locationengine.core.stats.Clock;
import com.gartalin.walkintoken.android.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Ten minutes of a phone lying still stop the sensing; the cheap signals watched meanwhile bring
 * it back, and walking reaches the app again.
 * The SDK's classes are instrumented, so their clock is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.draradex")
public class StationaryDetectionTest {

    final Sensing phone = new Sensing();

    void tenMinutesStill() throws Exception {
        phone.start();
        phone.feed(false, 620_000, 66, 600_000, phone::idle);
        TestSupport.waitUntil("the sensing to stop", phone::idle);
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    /** Walking, with a motion check of the accelerometer first, brings the app WALKING again. */
    void walkAgain(String why) {
        TestSupport.waitUntil("the motion check after " + why, () -> !shadowOf(phone.sensors).getListeners().isEmpty());
        phone.feed(true, 10_000, 20, 0, phone::sensing);
        TestSupport.waitUntil("the sensing to restart after " + why, phone::sensing);
        int before = phone.events.size();
        phone.feed(true, 8000);
        TestSupport.waitUntil("walking to reach the app", () -> phone.events.size() > before && phone.lastEvent().getType() == 7);
        assertTrue(phone.lastEvent().getConfidence() > 70);
    }

    @Test
    public void significantMotionTriggerRestartsTheSensing() throws Exception {
        tenMinutesStill();
        Object source = GlobalState.instance.components.motionSensor;
        TestSupport.waitUntil("the trigger to be armed", () -> ReflectionHelpers.getField(source, "triggerListener") != null);
        TriggerEvent event = ReflectionHelpers.callConstructor(TriggerEvent.class, ClassParameter.from(int.class, 1));
        event.values[0] = 1f;
        ((TriggerEventListener) ReflectionHelpers.getField(source, "triggerListener")).onTrigger(event);
        walkAgain("the trigger");
    }

    /** Without the sensor a motion check every 32 s stands in for it; the accelerometer rests between checks. */
    @Test
    public void periodicMotionCheckWithoutTheSensorRestartsTheSensing() throws Exception {
        phone.significantMotionSensor = false;
        tenMinutesStill();
        long still = System.nanoTime();
        TestSupport.waitUntil("the periodic motion check", () -> !shadowOf(phone.sensors).getListeners().isEmpty(), 40_000);
        assertTrue("the accelerometer rested", System.nanoTime() - still > 20_000_000_000L);
        walkAgain("the periodic check");
    }

    static List<ScanResult> scan(String... bssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String bssid : bssids) {
            results.add(ShadowScanResult.newInstance("home", bssid, "", -50, 2412));
        }
        return results;
    }

    @Test
    public void changedWifiScanRestartsTheSensing() throws Exception {
        // With Wi-Fi off (and no scanning while off) the engine takes the scans others start (Robolectric would complete scans of its
        // own at once and endlessly).
        WifiManager wifi = (WifiManager) phone.app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        shadowOf(wifi).setIsScanAlwaysAvailable(false);
        tenMinutesStill();
        TestSupport.waitUntil("the scans to be watched", () -> shadowOf(phone.app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)));
        shadowOf(wifi).setScanResults(scan("00:11:22:33:44:01", "00:11:22:33:44:02", "00:11:22:33:44:03"));
        phone.app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // the first scan is checked against the accelerometer: the phone still lies there
        TestSupport.waitUntil("the motion check of the first scan", () -> !shadowOf(phone.sensors).getListeners().isEmpty());
        phone.feed(false, 10_000, 20, 0, () -> shadowOf(phone.sensors).getListeners().isEmpty());
        assertTrue(phone.idle());

        // one of three access points seen again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(33));
        shadowOf(wifi).setScanResults(scan("66:77:88:99:aa:01", "66:77:88:99:aa:02", "00:11:22:33:44:03"));
        phone.app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        walkAgain("a changed scan");
    }

    /** Scanning on its own, the engine starts the next scan after one whose results it could not read. */
    @Test
    public void activeScanningGoesOnAfterAnUnreadableScan() throws Exception {
        tenMinutesStill();
        WifiManager wifi = (WifiManager) phone.app.getSystemService(Context.WIFI_SERVICE);
        TestSupport.waitUntil("the scans to be started", () -> shadowOf(phone.app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)));
        shadowOf(wifi).setScanResults(scan("00:11:22:33:44:01", "00:11:22:33:44:02", "00:11:22:33:44:03"));
        shadowOf(phone.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        phone.app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(phone.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric completes the next scan at once; the engine checks its results against the accelerometer
        TestSupport.waitUntil("the motion check of the next scan", () -> !shadowOf(phone.sensors).getListeners().isEmpty());
    }

    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(20f);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setTime(Clock.toEpochMillis(SystemClock.elapsedRealtimeNanos()));
        return location;
    }

    @Test
    public void movedPassiveFixRestartsTheSensing() throws Exception {
        tenMinutesStill();
        LocationManager locations = (LocationManager) phone.app.getSystemService(Context.LOCATION_SERVICE);
        TestSupport.waitUntil("passive updates", () -> !shadowOf(locations).getLocationUpdateListeners().isEmpty());
        shadowOf(locations).simulateLocation(fix(52.5200, 13.4050));
        TestSupport.idle();
        // the first fix is taken as the place the phone lies at; the detectors restart meanwhile
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(33));
        TestSupport.waitUntil("passive updates again", () -> !shadowOf(locations).getLocationUpdateListeners().isEmpty());
        assertTrue(phone.idle());

        // half a kilometre away: the phone was carried off. Fixes go a second apart until the
        // restarted detector takes one past the 32 s between accepted events; should the first fix
        // have been lost meanwhile, the two places alternate so that two taken fixes still differ.
        int[] sent = {0};
        TestSupport.waitUntil("the sensing to restart", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(locations).simulateLocation(sent[0]++ % 40 < 35 ? fix(52.5245, 13.4050) : fix(52.5200, 13.4050));
            TestSupport.idle();
            return phone.sensing();
        });
        int before = phone.events.size();
        phone.feed(true, 8000);
        TestSupport.waitUntil("walking to reach the app", () -> phone.events.size() > before && phone.lastEvent().getType() == 7);
        assertEquals(7, phone.lastEvent().getType());
    }
}
