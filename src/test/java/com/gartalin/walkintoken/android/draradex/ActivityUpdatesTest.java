/*
 * Runs the real path from the app's request to its event, with Robolectric standing in for the
 * system. setUp clears state, signs in, and drops the engine's singletons so each test begins as a
 * fresh process. startMainAndEngine then starts and binds the engine service and creates
 * MainActivity, whose request registers with the engine. Tests wait until the engine is sensing or
 * has stored the registration, then inject a detector result directly. They check what the app's
 * EventBus subscriber received, what was broadcast and what the client database keeps.
 */
package com.gartalin.walkintoken.android.draradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.draradex.android.sdk.location.DraradexLocationProviderApi;
import com.draradex.android.sdk.location.DraradexLocationProviderApiBootCompletedReceiver;
import com.draradex.android.sdk.location.DraradexLocationProviderApiPackageUpdatedReceiver;
import com.draradex.locationengine.activity.model.ActivityData;
import com.draradex.locationengine.activity.model.ActivityDataArray;
import com.draradex.locationengine.apklib.ClientDatabase;
import com.draradex.locationengine.apklib.GlobalState;
import com.draradex.locationengine.apklib.LocationEngineService;
import com.draradex.locationengine.apklib.activity.ActivityServiceController;
import com.draradex.locationengine.apklib.client.ClientEntry;
import com.draradex.locationengine.apklib.client.ClientKey;
import com.draradex.locationengine.core.activity.ActivityDetector;
import com.draradex.locationengine.core.activity.ActivityType;
import com.draradex.locationengine.core.activity.ServiceContext;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.WokenTokenApp;
import com.gartalin.walkintoken.android.service.DraradexActivitydetectionReceiver;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.utils.activitydetectionmodel.ActivityDetectionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's activity-updates request (MainActivity.onCreate) through the SDK to the engine
 * service and back to the app's receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityUpdatesTest {

    /**
     * The key under which the app's activity-updates registration is stored: the "ActivityUpdate"
     * type plus the app's package.
     */
    static final ClientKey UPDATES = new ClientKey("ActivityUpdate", "com.gartalin.walkintoken.android");

    /**
     * Filled by the EventBus subscriber and read by polling conditions, which can be on different
     * threads; a copy-on-write list keeps those reads consistent.
     */
    final List<ActivityDetectionEvent> events = new CopyOnWriteArrayList<>();
    WokenTokenApp app;
    ServiceController<LocationEngineService> engine;
    ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // reset clears preferences and tables, so it has to come before signIn stores the user
        // that MainActivity needs.
        TestSupport.reset();
        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
        app = TestSupport.app();
        newProcess();
        // Registered after setup so only events from the test itself are collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Tests that already destroyed MainActivity set main to null, so it is not destroyed
        // twice.
        if (main != null) {
            main.pause().stop().destroy();
        }
        if (engine != null) {
            engine.destroy();
        }
    }

    @Subscribe
    public void onActivityDetect(ActivityDetectionEvent event) {
        events.add(event);
    }

    /** A process starts without the engine's singletons of the one before. */
    static void newProcess() throws Exception {
        // With the singletons cleared, the next getInstance builds them anew, as in a new process;
        // anything not cleared carries over.
        GlobalState.instance = null;
        clearStatic(ClientDatabase.class, "instance");
        clearStatic(DraradexLocationProviderApi.class, "sInstance");
    }

    static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // The fields are private statics: setAccessible opens them, and a null target is used
        // because they are static.
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * MainActivity with the engine service as Android runs it: started (created and started before
     * a bind is answered) and bound through its binder.
     */
    void startMainAndEngine() {
        Intent intent = new Intent(app, LocationEngineService.class);
        // The service is created and then started with flags 0 and startId 1, so it exists as a
        // started service before any bind reaches it.
        engine = Robolectric.buildService(LocationEngineService.class, intent).create().startCommand(0, 1);
        // Makes Robolectric answer a bind for this intent with this engine's own binder, so the
        // SDK talks to the same service instance the test holds.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, LocationEngineService.class), engine.get().onBind(intent));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Checks that the start was recorded, since engineStarted only looks at started services.
        assertTrue(engineStarted());
    }

    boolean engineStarted() {
        // Matches any started intent whose component is the engine service class.
        return shadowOf(app).getAllStartedServices().stream().anyMatch(i -> i.getComponent() != null
                && LocationEngineService.class.getName().equals(i.getComponent().getClassName()));
    }

    Map<ClientKey, ClientEntry> stored() {
        return ClientDatabase.getInstance(app).findClients(new String[] {"ActivityUpdate"});
    }

    boolean sensing() {
        // Sensing means the engine has at least one session and the detector has at least one
        // listener queued.
        return !engine.get().engine.sessions.isEmpty() && !detector().queue.isEmpty();
    }

    static ActivityDetector detector() {
        // Reads the detector from the first client config of the engine's global state; this needs
        // the engine to have built that state.
        return ((ServiceContext) GlobalState.instance.clientConfigs.get(0).config).activityDetector;
    }

    /** What the activity detector hands its listeners after a window of walking. */
    static void detectWalking() {
        // Two results: walking at 0.87 and on foot at 0.13.
        ActivityDataArray result = new ActivityDataArray();
        result.activityDataSet = new TreeSet<>();
        result.activityDataSet.add(data(ActivityType.WALKING, 0.87));
        result.activityDataSet.add(data(ActivityType.ON_FOOT, 0.13));
        // Calls each queued listener directly, so no sensor input is needed; with an empty queue
        // nothing is delivered.
        for (ActivityDetector.Listener listener : detector().queue) {
            listener.onActivityData(result);
        }
    }

    static ActivityData data(ActivityType type, double confidence) {
        ActivityData data = new ActivityData();
        data.activity = type;
        data.confidence = confidence;
        // Fixed so the event's timestamp can be compared exactly later.
        data.timestamp = 1_700_000_000_000L;
        return data;
    }

    long broadcastsToReceiver() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> i.getComponent() != null && DraradexActivitydetectionReceiver.class.getName().equals(i.getComponent().getClassName()))
                .count();
    }

    @Test
    public void requestReachesTheRunningEngine() {
        startMainAndEngine();
        // Waiting for sensing first ensures a listener is queued before any result is injected.
        TestSupport.waitUntil("the engine to sense for the app", this::sensing);
        assertNotNull(engine.get().getComponent(ActivityServiceController.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, DraradexLocationProviderApiBootCompletedReceiver.class)));
    }

    @Test
    public void registrationIsPersistedAndRestoredInANewProcess() throws Exception {
        startMainAndEngine();
        // The registration is written asynchronously, so the test polls the database for it.
        TestSupport.waitUntil("the registration to be stored", () -> stored().containsKey(UPDATES));
        assertEquals(DraradexActivitydetectionReceiver.class.getName(), stored().get(UPDATES).receiverClass);
        // Ends the first process's activity and service; main is nulled so tearDown does not
        // destroy it again.
        main.pause().stop().destroy();
        main = null;
        engine.destroy();

        newProcess();
        // The engine is started without MainActivity and without a bind, so only the stored
        // registration can make it sense again.
        engine = Robolectric.buildService(LocationEngineService.class).create().startCommand(0, 1);
        TestSupport.waitUntil("the stored registration to restart sensing", this::sensing);
        detectWalking();
        // Exactly one event shows the restored registration delivers to the app.
        TestSupport.waitUntil("the app's event", () -> events.size() == 1);
    }

    @Test
    public void reRegistrationIsHandledAndKeepsOneRegistration() {
        startMainAndEngine();
        TestSupport.waitUntil("the registration to be stored", () -> stored().containsKey(UPDATES));
        main.pause().stop().destroy();
        // A new MainActivity repeats the app's request for the same registration.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // a later request of the same API runs after the re-registration
        DraradexLocationProviderApi.getInstance(main.get()).requestDeviceHolding(DraradexActivitydetectionReceiver.class);
        TestSupport.waitUntil("both requests to be handled", () -> ClientDatabase.getInstance(app)
                .findClients(new String[] {"DeviceHolding"}).size() == 1);
        // The re-registration must not log any error under the controller's tag.
        assertTrue(ShadowLog.getLogsForTag("LocationEngineActivityServiceController").stream().noneMatch(l -> l.type == Log.ERROR));
        // The repeated request still leaves only one ActivityUpdate entry.
        assertEquals(1, stored().size());
        detectWalking();
        // Both registrations point at the app's receiver, so one walking result yields two events.
        TestSupport.waitUntil("an event per registration", () -> events.size() == 2);
    }

    @Test
    public void activityResultReachesTheAppsReceiverAndEvent() {
        startMainAndEngine();
        TestSupport.waitUntil("the engine to sense for the app", this::sensing);
        detectWalking();
        TestSupport.waitUntil("the app's event", () -> events.size() == 1);
        ActivityDetectionEvent event = events.get(0);
        // 7 is the app's walking type; 87 is the 0.87 confidence times 100; the timestamp passes
        // through unchanged.
        assertEquals(7, event.getType());
        assertEquals(87, event.getConfidence());
        assertEquals(1_700_000_000_000L, event.getTimestamp());
        // Exactly one broadcast reached the receiver for the one result.
        assertEquals(1, broadcastsToReceiver());
    }

    @Test
    public void removeStopsTheBroadcasts() {
        startMainAndEngine();
        TestSupport.waitUntil("the engine to sense for the app", this::sensing);
        DraradexLocationProviderApi.getInstance(main.get()).removeActivityUpdates();
        // Removal counts as done only when the stored entry is gone and the engine has no sessions
        // left.
        TestSupport.waitUntil("the registration to be removed", () -> !stored().containsKey(UPDATES) && engine.get().engine.sessions.isEmpty());
        TestSupport.waitUntil("sensing to stop", () -> detector().queue.isEmpty());
        detectWalking();
        // Idles once more so anything already posted would have run before counting broadcasts.
        TestSupport.idle();
        assertEquals(0, broadcastsToReceiver());
        assertTrue(events.isEmpty());
        assertNull(stored().get(UPDATES));
    }

    @Test
    public void receiverDecodesTheEngineBroadcast() {
        DraradexActivitydetectionReceiver receiver = new DraradexActivitydetectionReceiver();
        // An empty ranked list produces no event.
        receiver.onReceive(app, new Intent().putParcelableArrayListExtra("detectedActivities", new ArrayList<Bundle>()));
        assertTrue(events.isEmpty());

        ArrayList<Bundle> ranked = new ArrayList<>();
        // Only the first bundle is used: its type 42 comes out as app type 4 and its 0.55 as
        // confidence 55, while the walking bundle behind it is ignored.
        ranked.add(bundle(42, 0.55));
        ranked.add(bundle(ActivityType.WALKING.value, 0.45));
        receiver.onReceive(app, new Intent().putParcelableArrayListExtra("detectedActivities", ranked));
        assertEquals(1, events.size());
        assertEquals(4, events.get(0).getType());
        assertEquals(55, events.get(0).getConfidence());
    }

    static Bundle bundle(int type, double confidence) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putDouble("confidence", confidence);
        // A timestamp is included so each bundle carries all three keys the receiver reads.
        bundle.putLong("timestamp", 1L);
        return bundle;
    }

    @Test
    public void packageUpdateRestartsTheEngineOnlyOnceRequestsTurnedBootRestartOn() throws Exception {
        // This is the broadcast Android sends to an app after it has been updated.
        Intent replaced = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED);
        new DraradexLocationProviderApiPackageUpdatedReceiver().onReceive(app, replaced);
        // Before any request has been made, the package-update receiver starts nothing.
        assertFalse(engineStarted());

        // A request made through MainActivity must switch the restart on; the earlier test checks
        // that it enables the boot receiver.
        startMainAndEngine();
        main.pause().stop().destroy();
        main = null;
        newProcess();
        // Clearing the recorded starts ensures the next check sees only what the receiver itself
        // starts.
        shadowOf(app).clearStartedServices();
        new DraradexLocationProviderApiPackageUpdatedReceiver().onReceive(app, replaced);
        assertTrue(engineStarted());
    }
}
