/*
 * Drives step counting end to end under Robolectric against a freshly reset stub server. Each test
 * starts the main activity, sends activity broadcasts to the app's receiver and simulated GPS
 * fixes one second apart. It then checks raw rows in the database, today's steps and tokens in
 * preferences and on home, and the steps the server holds. Two pieces of state are shared: the
 * running latitude, which every fix and every stored row moves north, and the single io scheduler
 * installed before each test and removed after it. startMain must run before any fix, and settle
 * after each fix lets database work and posted callbacks finish before a test asserts anything.
 */
package com.gartalin.walkintoken.android.stepcounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.db.model.RawSteps;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.service.DraradexActivitydetectionReceiver;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.challenge_details_response_model.ChallengeDetailsResponseModel;
import com.gartalin.walkintoken.android.ui.challenge_completed.ChallengeCompletedFragment;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.home.HomeFragment;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.stubserver.StubServer;

import io.reactivex.Completable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Step counting from the main screen: activity broadcasts to the app's receiver, GPS
 * fixes through the location manager, steps on home, submission to the stub server and challenge
 * completion.
 */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {

    private static final String WALKER = TestSupport.WALKER_EMAIL;
    /** Draradex activity codes as the SDK broadcasts them. */
    private static final int STILL = 3, ON_FOOT = 2, WALKING = 7;
    /** Metres per degree of latitude on the great circle. */
    private static final double METRES_PER_DEGREE = 111195.08;

    private StubServer server;
    /**
     * Set by startMain and wound down in tearDown; it stays null if a test fails before the
     * activity is built.
     */
    private ActivityController<MainActivity> main;
    private LocationManager locationManager;
    private DbHelper db;
    /**
     * Running latitude shared by fix and earlierRows, so stored rows and later fixes continue one
     * northward line without a jump between them.
     */
    private double latitude = 29.3759;

    @Before
    public void setUp() {
        // The returned stub server is what the tests later query for today's steps, challenge
        // steps and challenge status.
        server = TestSupport.reset();
        TestSupport.signIn(WALKER, TestSupport.WALKER_PASSWORD);
        // Both location permissions are granted before startMain, so the activity already holds
        // them when it starts.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) TestSupport.app().getSystemService(Context.LOCATION_SERVICE);
        // Location services and the GPS provider are switched on, since the location loop checks
        // the location services before it starts the updates.
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        db = TestSupport.app().getComponent().getDbHelper();
        // One io thread: the database work of a fix runs in the order the app asks for it, as it
        // does in use, where fixes come a second apart (pool threads could reorder it here).
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Removes the io scheduler handler installed in setUp, so later tests get the default
        // schedulers again.
        RxJavaPlugins.reset();
    }

    private MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Steps depend on the configuration, so the activity is not handed out until it has
        // loaded, waiting up to 30 s.
        TestSupport.waitUntil("the configuration", () -> CommonUtils.getConfiguration() != null, 30_000);
        // the location loop checks the location services every 5 s and then starts the updates
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return main.get();
    }

    /** The activity broadcast to the app's receiver, as the SDK sends it. */
    private void activity(int type, int confidencePercent) {
        // One detected activity with the keys the receiver reads; confidence goes in as a
        // fraction, so 90 becomes 0.9.
        Bundle activity = new Bundle();
        activity.putInt("type", type);
        activity.putDouble("confidence", confidencePercent / 100.0);
        activity.putLong("timestamp", System.currentTimeMillis());
        ArrayList<Bundle> activities = new ArrayList<>();
        activities.add(activity);
        Intent intent = new Intent();
        // The explicit component delivers the broadcast to the app's receiver alone;
        // TestSupport.idle afterwards lets it run before the next fix.
        intent.setComponent(new ComponentName(TestSupport.app(), DraradexActivitydetectionReceiver.class));
        intent.putParcelableArrayListExtra("detectedActivities", activities);
        intent.putExtra("stationary", false);
        TestSupport.app().sendBroadcast(intent);
        TestSupport.idle();
    }

    /** A GPS fix one second after the last, {@code metres} further north. */
    private void fix(double metres, float speed) {
        // The main looper's clock moves on a second before each fix, so consecutive fixes are one
        // second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only latitude changes and longitude stays fixed, so the gap between fixes is the given
        // distance: 3 m adds 3 / 111195.08, about 0.000027 degrees.
        latitude += metres / METRES_PER_DEGREE;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(47.99);
        location.setSpeed(speed);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // settle then lets the app's handling of this fix finish before the caller checks rows or
        // steps.
        shadowOf(locationManager).simulateLocation(location);
        settle();
    }

    /** Lets the app's io work (database, requests) and the callbacks it posts run to the end. */
    private void settle() {
        // Because setUp maps io onto Schedulers.single, one thread runs everything in order;
        // waiting for an empty task on it means all io work queued earlier has run. Idling the
        // main looper then runs the callbacks that work posted, which may queue more io work.
        // Eight rounds bound the depth of such chains.
        for (int i = 0; i < 8; i++) {
            Completable.complete().subscribeOn(Schedulers.single()).blockingAwait();
            TestSupport.idle();
        }
    }

    private int rawRows() {
        // blockingFirst takes the current contents of the table and counts its rows.
        return db.getAllRawSteps().blockingFirst().size();
    }

    /** Stores earlier walking: rows 3 m apart, one second apart, ending a second ago. */
    private void earlierRows(long... secondsAgo) {
        // Each value becomes one row, 3 m north of the previous one and timestamped that many
        // seconds before now; for example, 11 followed by 5 leaves a 6 s gap between two rows.
        for (long ago : secondsAgo) {
            latitude += 3 / METRES_PER_DEGREE;
            RawSteps row = new RawSteps();
            row.setLatitude(latitude);
            row.setLongitude(47.99);
            row.setTimeStamp(System.currentTimeMillis() - ago * 1000);
            // blockingFirst waits for the insert, so the rows exist before the next fix arrives.
            db.insertRawSteps(row).blockingFirst();
        }
    }

    private static int steps(double metres) {
        // The int cast truncates each call, so per-batch results are summed separately; 2 *
        // steps(27) can be smaller than steps(54), and the tests follow that per-batch rounding.
        return (int) (metres / com.gartalin.walkintoken.android.utils.stepcounter.FootStepSize.getStepSize(170));
    }

    @Test
    public void walkingFixesBecomeStepsOnHomeAndAreSubmitted() {
        // Read before the app starts, so only this test's steps are compared.
        long serverStepsBefore = server.todaySteps(WALKER);
        MainActivity activity = startMain();
        activity(WALKING, 90);
        for (int i = 0; i < 20; i++) {
            fix(3, 1.5f);
        }
        // two batches of ten fixes, nine 3 m segments each, pass 50 steps and are submitted
        int walked = 2 * steps(27);
        // The message is built once, when waitUntil is called, so it reports the unsubmitted steps
        // and rows as they were before the wait.
        TestSupport.waitUntil("the submission of " + CommonUtils.getUserUnSubmittedSteps() + " steps, "
                + rawRows() + " rows left", () -> CommonUtils.getUserUnSubmittedSteps() == 0);
        assertEquals(walked, CommonUtils.getUserTodaySteps());
        assertEquals(serverStepsBefore + walked, server.todaySteps(WALKER));
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(home instanceof HomeFragment);
        // Tokens must reach at least one per hundred steps; for example, 60 walked steps need 0.6
        // or more.
        double tokens = CommonUtils.getUserTodayTokens();
        assertTrue(tokens >= walked / 100.0);
        // The home screen shows only the whole part of the tokens: the (long) cast turns 1.7 into
        // "1".
        assertEquals(String.valueOf((long) tokens),
                ((android.widget.TextView) home.getView().findViewById(R.id.tvToken)).getText().toString());
        // The check allows one row to remain rather than requiring an empty table.
        assertTrue("submitted rows are cleared", rawRows() <= 1);
    }

    @Test
    public void onlyWalkingAtWalkingSpeedIsRecorded() {
        startMain();
        // None of these three is stored: still at 100, walking at 70 and on foot at 90 all fall
        // below the confidence the app accepts.
        activity(STILL, 100);
        fix(3, 1.5f);
        activity(WALKING, 70);
        fix(3, 1.5f);
        activity(ON_FOOT, 90);
        fix(3, 1.5f);
        assertEquals(0, rawRows());

        // At 71 for walking and 91 for on foot the fixes are stored, which places the thresholds
        // between 70 and 71 and between 90 and 91.
        activity(WALKING, 71);
        fix(3, 1.5f);
        activity(ON_FOOT, 91);
        fix(3, 1.5f);
        assertEquals(2, rawRows());

        // Speed decides from here on: 0.4 and 3.1 m/s are dropped, and 0.5 and 3.0 m/s are kept,
        // so both ends of the accepted range are inclusive.
        activity(WALKING, 95);
        fix(1, 0.4f);
        fix(10, 3.1f);
        assertEquals(2, rawRows());
        fix(1, 0.5f);
        fix(3, 3.0f);
        assertEquals(4, rawRows());
    }

    @Test
    public void tenRowsMakeABatchAndFiftyStepsASubmission() {
        long serverStepsBefore = server.todaySteps(WALKER);
        startMain();
        activity(WALKING, 90);
        // eight earlier rows with a 6 s pause between the fourth and fifth: that segment does not count
        earlierRows(14, 13, 12, 11, 5, 4, 3, 2);
        // The ninth row: eight stored rows plus this fix.
        fix(3, 1.5f);
        assertEquals("nine rows are no batch", 0, CommonUtils.getUserTodaySteps());
        fix(3, 1.5f);
        // Ten rows make nine 3 m segments, less the one across the 6 s pause, which leaves eight
        // that count.
        int firstBatch = steps(8 * 3);
        // The first batch stays below the 50-step submission bar, so the server must still hold
        // its earlier count.
        assertTrue(firstBatch < 50);
        assertEquals(firstBatch, CommonUtils.getUserTodaySteps());
        assertEquals(firstBatch, CommonUtils.getUserUnSubmittedSteps());
        assertEquals("under 50 steps nothing is submitted", serverStepsBefore, server.todaySteps(WALKER));

        // Eight rows that all share one timestamp, followed by two fixes, form the second batch.
        earlierRows(1, 1, 1, 1, 1, 1, 1, 1);
        fix(3, 1.5f);
        fix(3, 1.5f);
        // All nine segments of the second batch count, and the total passes 50, so both batches
        // are submitted together.
        int total = firstBatch + steps(9 * 3);
        TestSupport.waitUntil("the submission", () -> CommonUtils.getUserUnSubmittedSteps() == 0);
        assertEquals(serverStepsBefore + total, server.todaySteps(WALKER));
    }

    /**
     * Turns the app's callback API into a blocking call. Success stores the response object, while
     * token-invalid and error store the message string, so callers tell the outcome apart by its
     * type, as the instanceof check in startQuick3k does.
     */
    private Object call(int requestCode, Bundle bundle, Class<?> type) {
        AtomicReference<Object> reply = new AtomicReference<>();
        TestSupport.app().getComponent().getApiServiceInterface().doApiRequest(requestCode, bundle, type, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int code, Class<T> clazz, T t) {
                reply.set(t);
            }

            @Override
            public void onTokenInvalid(int code, String message) {
                reply.set(message);
            }

            @Override
            public void onError(int code, String message) {
                reply.set(message);
            }
        });
        // Waits for whichever callback fires first.
        TestSupport.waitUntil("reply to " + requestCode, () -> reply.get() != null);
        return reply.get();
    }

    /** Accepts and starts the Quick 3K challenge (3000 steps) on the server and makes it the current one. */
    private Challenge startQuick3k() {
        // Sends two status updates for the same challenge through request 1008, in this order;
        // each one must answer with MetaData.
        for (int status : new int[]{1, 2}) {
            Bundle bundle = new Bundle();
            bundle.putString("challengeUUId", "c-ind-3k");
            bundle.putInt("challengeStatus", status);
            assertTrue(call(1008, bundle, MetaData.class) instanceof MetaData);
        }
        // The details from request 1025 are then saved as the current challenge, which is where
        // the app's step handling looks for it.
        Bundle details = new Bundle();
        details.putString("challengeId", "c-ind-3k");
        Challenge challenge = ((ChallengeDetailsResponseModel) call(1025, details, ChallengeDetailsResponseModel.class)).getData().getChallenges();
        CommonUtils.saveUserCurrentChalllenge(challenge);
        return challenge;
    }

    @Test
    public void reachingTheTargetEndsOnTheCompletedScreen() {
        startQuick3k();
        // two batches of 50 steps or more: the first is submitted, the second reaches the target
        int batch = steps(9 * 5);
        assertTrue(batch >= 50);
        // The saved progress leaves the first batch one step short of 3000 and lets the second
        // pass it; with a batch of 60, 2939 becomes 2999 and then 3059.
        CommonUtils.saveUserChallengeSteps(3000 - batch - 1);
        long serverStepsBefore = server.todaySteps(WALKER);

        MainActivity activity = startMain();
        activity(WALKING, 90);
        for (int i = 0; i < 20; i++) {
            fix(5, 1.5f);
        }
        Intent[] next = new Intent[1];
        // The lambda stores the started intent in a one-element array, because it cannot assign a
        // local variable.
        TestSupport.waitUntil("the completed screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(FragmentContainerActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2020, next[0].getIntExtra("requestFor", 0));
        assertEquals("Quick 3K", next[0].getStringExtra("challengeItem"));
        assertEquals(4, server.challengeStatus(WALKER, "c-ind-3k"));
        // Both batches reach the server exactly once, for twice the batch in all.
        assertEquals("each step reaches the server once", serverStepsBefore + 2 * batch, server.todaySteps(WALKER));
        assertNull(CommonUtils.getUserCurrentChallenge());
        assertEquals("the ended challenge is no longer named", "", SharedPreferenceUtil.getString("challengeUUId", ""));

        // The container is built from the same intent to confirm that it shows the completed
        // fragment.
        FragmentContainerActivity completed = Robolectric.buildActivity(FragmentContainerActivity.class, next[0]).setup().get();
        TestSupport.idle();
        assertTrue(completed.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ChallengeCompletedFragment);
    }

    @Test
    public void anEndedChallengeGetsNoMoreSteps() {
        Challenge challenge = startQuick3k();
        // The end time is in seconds since the epoch, set one minute in the past and saved again
        // so the app reads the ended challenge.
        challenge.setEndDateTime(System.currentTimeMillis() / 1000 - 60);
        CommonUtils.saveUserCurrentChalllenge(challenge);
        long serverStepsBefore = server.todaySteps(WALKER);
        startMain();
        activity(WALKING, 90);
        for (int i = 0; i < 10; i++) {
            fix(3, 1.5f);
        }
        // the batch after the end is submitted for the challenge, which is then closed
        int batch = steps(27);
        // The app clears the current challenge only after the closing submission, so this wait
        // also covers that submission.
        TestSupport.waitUntil("the closing submission", () -> CommonUtils.getUserCurrentChallenge() == null);
        assertEquals(batch, server.challengeSteps(WALKER, "c-ind-3k"));
        assertEquals("", SharedPreferenceUtil.getString("challengeUUId", ""));

        // Twenty more fixes make two more batches of steps(27) each, giving three batches on the
        // server in all.
        for (int i = 0; i < 20; i++) {
            fix(3, 1.5f);
        }
        TestSupport.waitUntil("the next submission", () -> server.todaySteps(WALKER) == serverStepsBefore + 3 * batch);
        assertEquals("later steps are not the ended challenge's", batch, server.challengeSteps(WALKER, "c-ind-3k"));
    }
}
