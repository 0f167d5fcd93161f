/*
 * Runs the SDK's location engine service under Robolectric and drives it through the public
 * provider API as an app would. setUp grants fine location, enables the GPS provider, and creates
 * and starts the service. It also registers the service's binder for binding, so the API reaches
 * this engine instance. Tests send fixes through the shadow location manager with feed(), which
 * also moves the main looper's clock on 5 s. Results come back as broadcasts to CallerReceiver,
 * which received() picks out of every intent the application sent, while gpsRequests() shows
 * whether the engine currently listens to GPS. One test builds the map matcher directly on a
 * hand-made graph of three edges.
 */
package com.gartalin.walkintoken.android.draradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.draradex.android.sdk.DraradexSdkRuntimeException;
import com.draradex.android.sdk.location.DraradexLocationProviderApi;
import com.draradex.geo.QuadKeys;
import com.draradex.locationengine.apklib.LocationEngineService;
import com.draradex.locationengine.core.matching.index.EdgeIndex;
import com.draradex.locationengine.core.matching.transition.TransitionModel;
import com.draradex.locationengine.matching.EngineContext;
import com.draradex.locationengine.matching.PathTracker;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.track.EdgeId;
import com.draradex.locationengine.track.GeoPoint2;
import com.draradex.locationengine.track.RoadEdge;
import com.draradex.locationengine.track.TrackPoint;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.WokenTokenApp;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The SDK's geofence and in-vehicle jobs, asked for by a caller (the app's context) through the
 * API, with fixes fed through the location manager.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoTest {

    WokenTokenApp app;
    ServiceController<LocationEngineService> engine;
    DraradexLocationProviderApi api;
    /**
     * A fixed start in epoch milliseconds; feed() adds 5000 before each fix, so the first fix
     * carries start + 5000 and fix times rise by 5 s.
     */
    long time = 1_700_000_000_000L;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.app();
        ActivityUpdatesTest.newProcess();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS alone is enabled here; the geofence test enables the network provider itself when it
        // needs it.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(app, LocationEngineService.class);
        engine = Robolectric.buildService(LocationEngineService.class, intent).create().startCommand(0, 1);
        // Makes a bind with this intent deliver the binder of this very service instance, so the
        // API's calls reach the engine built above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, LocationEngineService.class), engine.get().onBind(intent));
        api = DraradexLocationProviderApi.getInstance(app);
    }

    @After
    public void tearDown() {
        engine.destroy();
    }

    /**
     * Its body is empty: only its class name matters, since receivedNow() matches the engine's
     * broadcasts by component class, and Robolectric records sent broadcasts whether or not they
     * are handled.
     */
    public static class CallerReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
        }
    }

    void feed(double lat, double lon) {
        feed(LocationManager.GPS_PROVIDER, lat, lon);
    }

    void feed(String provider, double lat, double lon) {
        // The clock moves first, so the elapsed-realtime stamp set below matches the advanced
        // clock and consecutive fixes lie 5 s apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(10);
        // 14 m/s heading 90°, due east, the direction the in-vehicle test travels.
        location.setSpeed(14);
        location.setBearing(90);
        location.setTime(time += 5000);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
        TestSupport.idle();
    }

    /** the broadcasts the caller's receiver got; the engine sends them from its own threads, so a read may race one */
    List<Location> received() {
        // Retries until one full read completes without the intent list changing underneath it.
        while (true) {
            try {
                return receivedNow();
            } catch (java.util.ConcurrentModificationException e) {
                // read again
            }
        }
    }

    List<Location> receivedNow() {
        // Covers every broadcast of the test so far, in send order; intents without an explicit
        // component are skipped.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> i.getComponent() != null && CallerReceiver.class.getName().equals(i.getComponent().getClassName()))
                .map(i -> (Location) i.getParcelableExtra("location")).collect(Collectors.toList());
    }

    List<?> gpsRequests() {
        return shadowOf((LocationManager) app.getSystemService(LocationManager.class)).getLocationRequests(LocationManager.GPS_PROVIDER);
    }

    void gpsListening() {
        // Polls until the engine has registered at least one GPS request.
        TestSupport.waitUntil("GPS updates", () -> !gpsRequests().isEmpty());
    }

    @Test
    public void inVehicleUpdatesSnapFixesToTheStreetUntilRemoved() {
        api.requestInVehicleLocationUpdates(0, CallerReceiver.class);
        gpsListening();
        // along the shipped east-west street at latitude 52.5160, 20 m north of it
        for (int i = 0; i < 4; i++) {
            // 0.00018° of latitude north of the street is about 20 m; each step of 0.0004° of
            // longitude at 52.5° is about 27 m east.
            feed(52.51618, 13.3852 + i * 0.0004);
        }
        TestSupport.waitUntil("snapped points", () -> received().size() >= 4);
        // each fix's matched point once, in order, on the street
        double west = 0;
        for (Location point : received()) {
            // 1e-5° is about 1 m, so each point must lie on the street's latitude.
            assertEquals(52.5160, point.getLatitude(), 1e-5);
            // west starts at 0, so the first point passes; each later one must lie strictly east
            // of the one before.
            assertTrue(point.getLongitude() > west);
            west = point.getLongitude();
        }
        assertEquals(4, received().size());
        api.removeInVehicleLocationUpdates();
        TestSupport.waitUntil("GPS updates to stop", () -> gpsRequests().isEmpty());
        int before = received().size();
        // A fix after the removal and the end of GPS requests must bring no new broadcast.
        feed(52.51618, 13.3870);
        TestSupport.idle();
        assertEquals(before, received().size());
    }

    @Test
    public void matcherPrefersTheEdgeAlongTheHeading() {
        // two crossing streets; a fix near the crossing moving east matches the east-west one
        GeoPoint2 west = node(1, 0, -0.001), centre = node(2, 0, 0), east = node(3, 0, 0.001), south = node(4, -0.001, 0);
        Map<EdgeId, RoadEdge> edges = new HashMap<>();
        for (RoadEdge e : new RoadEdge[] {edge(west, centre), edge(centre, east), edge(south, centre)}) {
            edges.put(e.getId(), e);
        }
        EdgeIndex index = new EdgeIndex();
        index.addAll(edges);
        EngineContext context = new EngineContext();
        context.settings.config.put("inVehicleLocationMaxLatency", 0d);
        context.transitionModel = new TransitionModel(index);
        PathTracker tracker = new PathTracker(context);
        // The fix lies 0.00002° (about 2 m) north of the centre and 0.0001° (about 11 m) east of
        // it, on the centre–east edge, heading east. With the latency set to 0, the test expects a
        // settled point from this single fix.
        List<TrackPoint> settled = tracker.matchLocation(sample(0.00002, 0.0001, 90));
        assertEquals(centre.nodeId, settled.get(0).segment.start.nodeId);
        assertEquals(east.nodeId, settled.get(0).segment.end.nodeId);
    }

    static GeoPoint2 node(long id, double lat, double lon) {
        // GeoPoint2 takes radians, so the helper converts from degrees.
        return new GeoPoint2(id, Math.toRadians(lat), Math.toRadians(lon));
    }

    static RoadEdge edge(GeoPoint2 start, GeoPoint2 end) {
        RoadEdge edge = new RoadEdge();
        edge.start = start;
        edge.end = end;
        return edge;
    }

    static LocationFix sample(double lat, double lon, double bearingDegrees) {
        LocationFix fix = new LocationFix();
        // The fix holds latitude in x and longitude in y, both in radians, like its bearing.
        fix.x = Math.toRadians(lat);
        fix.y = Math.toRadians(lon);
        fix.accuracy = 10;
        fix.speed = 15;
        fix.bearing = Math.toRadians(bearingDegrees);
        fix.time = 100;
        return fix;
    }

    @Test
    public void geofenceReportsIngressAndEgressUntilRemoved() {
        // The geofence is centred about 2.26 km south of the fix fed below.
        api.addGeofence("home", 52.5160, 13.3870, 100, CallerReceiver.class);
        gpsListening();
        // 2.26 km north no geofence is within a mile: GPS gives way to the orbit, which about 15 s
        // later asks the network provider (the fine location permission is enough), and a network
        // fix a kilometre from the geofence brings GPS back
        LocationManager locations = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        TestSupport.waitUntil("GPS updates to stop", () -> {
            // Each poll feeds another distant fix 5 s later, until the engine drops its GPS
            // requests.
            feed(52.5363, 13.3870);
            return gpsRequests().isEmpty();
        });
        TestSupport.waitUntil("network updates",
                () -> !shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty(), 40_000);
        // 0.009° of latitude, about 1 km north of the geofence centre.
        feed(LocationManager.NETWORK_PROVIDER, 52.5250, 13.3870);
        gpsListening();
        // About 111 m north and 203 m east of the centre, so still outside the 100 radius.
        feed(52.5170, 13.3900);
        // About 7 m from the centre: inside, so this fix brings the ingress.
        feed(52.5160, 13.3871);
        TestSupport.waitUntil("the ingress", () -> received().size() == 1);
        assertTrue(received().get(0).getExtras().getString("g_0").startsWith("[\"home\""));
        // The ingress ends its g_0 value with "0"; the egress below ends with "1".
        assertTrue(received().get(0).getExtras().getString("g_0").endsWith("|\"0\"]"));
        // About 222 m north and 339 m east, roughly 405 m off, so outside again.
        feed(52.5180, 13.3920);
        TestSupport.waitUntil("the egress", () -> received().size() == 2);
        assertTrue(received().get(1).getExtras().getString("g_0").endsWith("|\"1\"]"));

        // The answer comes through a callback; the AtomicReference carries it to the polling
        // thread.
        AtomicReference<Boolean> monitored = new AtomicReference<>();
        api.monitoringGeofence("home", (id, found) -> monitored.set(found));
        TestSupport.waitUntil("the monitoring answer", () -> Boolean.TRUE.equals(monitored.get()));
        api.removeGeofence("home");
        // the removal is queued: ask until it has run
        TestSupport.waitUntil("the removal", () -> {
            // Asked again on every poll, since an earlier answer may predate the removal.
            api.monitoringGeofence("home", (id, found) -> monitored.set(found));
            TestSupport.idle();
            return Boolean.FALSE.equals(monitored.get());
        });
        TestSupport.waitUntil("GPS updates to stop", () -> gpsRequests().isEmpty());
        feed(52.5160, 13.3871);
        TestSupport.idle();
        // The count stays at the ingress and egress: after the removal, a fix inside the old
        // circle brings nothing.
        assertEquals(2, received().size());
    }

    @Test
    public void addGeofenceChecksItsArguments() {
        // Each row breaks one rule: an empty id, latitude 91 beyond 90, longitude -181 beyond
        // -180, or radius 49.
        Object[][] bad = {{"", 0d, 0d, 100}, {"a", 91d, 0d, 100}, {"a", 0d, -181d, 100}, {"a", 0d, 0d, 49}};
        for (Object[] args : bad) {
            try {
                api.addGeofence((String) args[0], (Double) args[1], (Double) args[2], (Integer) args[3], CallerReceiver.class);
                // fail throws an AssertionError, which the catch below does not take, so an
                // accepted row fails the test.
                fail("accepted " + java.util.Arrays.toString(args));
            } catch (DraradexSdkRuntimeException expected) {
                assertEquals(500, expected.getCode());
            }
        }
    }
}
