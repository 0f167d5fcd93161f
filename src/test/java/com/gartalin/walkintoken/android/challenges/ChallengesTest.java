/*
 * Robolectric tests that drive the real app against a StubServer, reset before each test with the
 * walker signed in and fine location granted. They check both the screens and the challenge status
 * and steps the server stores. Most tests start from challengesTab, which goes through
 * SplashActivity to MainActivity, and ChallengePaymentTest also uses the static helpers. Every
 * activity goes through launch, which records its controller in one static list, and closeAll
 * destroys those activities newest first after each test. Waiting works by polling through
 * TestSupport.waitUntil, and lists are laid out by hand before their rows are searched.
 */
package com.gartalin.walkintoken.android.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.ui.challenge.ChallengeFragment;
import com.gartalin.walkintoken.android.ui.challenge_completed.ChallengeCompletedFragment;
import com.gartalin.walkintoken.android.ui.challenge_step_meter.ChallengeMeterStepsFragment;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.group_challenge_details.GroupChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.individual_challenge_details.IndividualChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.splash.SplashActivity;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.activitydetectionmodel.ActivityDetectionEvent;
import com.google.android.gms.location.DetectedActivity;
import com.gartalin.walkintoken.stubserver.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

/** Challenges: list, start and exit, details and accept, push deep link, live group leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.reset();
        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void startFromTheListOpensTheMeterAndExitLeavesTheChallenge() {
        MainActivity main = challengesTab();
        // Finds the row by its shown name and presses that row's own start button.
        click(row(main, R.id.rvChallengeIndividual, "10K Steps Week").findViewById(R.id.btnStartChallenge));
        ChallengeMeterStepsFragment meter = waitFor(main, ChallengeMeterStepsFragment.class);
        assertEquals("Targeted steps: 10000 Steps", text(meter.getView(), R.id.tvChallengeSteps));
        // The server holds status 2 once the challenge is started; the exit below moves it to 3.
        assertEquals(2, server.challengeStatus(TestSupport.WALKER_EMAIL, "c-ind-10k"));

        // pending steps without calories still go up before the exit
        long stepsBefore = server.todaySteps(TestSupport.WALKER_EMAIL);
        // Saved locally as not yet submitted; the exit must send them, so the server's day total
        // grows by exactly 120.
        CommonUtils.saveUserUnSubmittedSteps(120);
        CommonUtils.saveUserUnSubmittedDistance(0.09);
        click(meter.getView().findViewById(R.id.btnExitChallenge));
        // Exiting asks for confirmation first, and confirm presses Yes on it.
        confirm(main);
        TestSupport.waitUntil("the exit", () -> server.challengeStatus(TestSupport.WALKER_EMAIL, "c-ind-10k") == 3);
        assertEquals(stepsBefore + 120, server.todaySteps(TestSupport.WALKER_EMAIL));
        TestSupport.waitUntil("the list again", () -> current(main) instanceof ChallengeFragment);
        // The exit also clears the locally stored current challenge.
        assertNull(CommonUtils.getUserCurrentChallenge());
    }

    @Test
    public void startingBeforeTheStartDateIsRefused() {
        MainActivity main = challengesTab();
        click(row(main, R.id.rvChallengeIndividual, "Next Week Sprint").findViewById(R.id.btnStartChallenge));
        // The warning is a popup bar on the activity, read through popup.
        TestSupport.waitUntil("the warning", () -> popup(main).contains("This challenge can be started after"));
        assertFalse(current(main) instanceof ChallengeMeterStepsFragment);
        assertNull(CommonUtils.getUserCurrentChallenge());
        // The status stays at 1, so the refused start changes nothing on the server.
        assertEquals(1, server.challengeStatus(TestSupport.WALKER_EMAIL, "c-ind-future"));
    }

    @Test
    public void pushWithOnlyTheChallengeIdOpensItsDetailsAndAccepts() {
        Intent push = new Intent(TestSupport.app(), MainActivity.class);
        // All push extras are strings, as a notification delivers them.
        push.putExtra("type", "2");
        push.putExtra("is_notification", "1");
        push.putExtra("challengeId", "c-ind-3k");
        push.putExtra("challengeTypeId", "1");
        MainActivity main = launch(MainActivity.class, push);
        IndividualChallengeDetailsFragment details = waitFor(main, IndividualChallengeDetailsFragment.class);
        // Waited for because the details screen fetches the challenge by id before filling in its
        // name.
        TestSupport.waitUntil("the fetched challenge", () -> "Quick 3K".equals(text(details.getView(), R.id.tvChallengeName)));
        // Only the format is checked: any whole number followed by " Tokens".
        assertTrue(text(details.getView(), R.id.tvTokens).matches("\\d+ Tokens"));

        click(details.getView().findViewById(R.id.btnAcceptDetails));
        TestSupport.waitUntil("the accept", () -> server.challengeStatus(TestSupport.WALKER_EMAIL, "c-ind-3k") == 1);
    }

    @Test
    public void groupMembersSeeEachOthersStepsLive() throws Exception {
        MainActivity main = challengesTab();
        click(main.findViewById(R.id.btnTABGroup));
        click(row(main, R.id.rvChallengeGroup, "City Walkers").findViewById(R.id.btnStartChallenge));
        ChallengeMeterStepsFragment meter = waitFor(main, ChallengeMeterStepsFragment.class);
        // Waited for so the app is on the socket before the other member joins and sends steps.
        TestSupport.waitUntil("the app's socket", () -> TestSupport.app().getSocket().connected());

        click(meter.getView().findViewById(R.id.btnLeaderBoard));
        // The leaderboard opens as a separate activity that holds the group details.
        Intent leaderBoard = shadowOf(main).getNextStartedActivity();
        FragmentContainerActivity container = launch(FragmentContainerActivity.class, leaderBoard);
        GroupChallengeDetailsFragment details = waitFor(container, GroupChallengeDetailsFragment.class);
        click(details.getView().findViewById(R.id.btnTABLeaderboard));

        // try-with-resources disconnects the second member's socket even if a wait inside fails.
        try (OtherMember runner = new OtherMember("c-grp-city", "u-runner", "Omar Runner")) {
            runner.walked(5000);
            // The runner's 5000 steps, sent over the socket, must show on the app's leaderboard
            // under the runner's name.
            TestSupport.waitUntil("the runner on the app's leaderboard", () -> "5000 Steps".equals(leaderBoardSteps(container, "Omar Runner")));
            // The app walks 30 fixes 1.5 m apart, and its steps must then reach the runner's board
            // under "u-walker".
            walk(30, 1.5);
            TestSupport.waitUntil("the app's steps at the runner", () -> runner.stepsOf("u-walker") > 0);
        }

        click(meter.getView().findViewById(R.id.btnExitChallenge));
        confirm(main);
        TestSupport.waitUntil("the exit", () -> server.challengeStatus(TestSupport.WALKER_EMAIL, "c-grp-city") == 3);
        // Leaving the group challenge also closes the app's socket.
        TestSupport.waitUntil("the socket to close after the exit", () -> !TestSupport.app().getSocket().connected());
    }

    @Test
    public void reachingTheTargetShowsChallengeCompleted() {
        MainActivity main = challengesTab();
        click(row(main, R.id.rvChallengeIndividual, "10K Steps Week").findViewById(R.id.btnStartChallenge));
        waitFor(main, ChallengeMeterStepsFragment.class);
        // 14 fixes 1200 m apart cover 13 gaps, or 15,600 m in all.
        walk(14, 1200);
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("the completed screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        FragmentContainerActivity container = launch(FragmentContainerActivity.class, next[0]);
        ChallengeCompletedFragment completed = waitFor(container, ChallengeCompletedFragment.class);
        assertEquals("Congratulations! You have completed 10K Steps Week", text(completed.getView(), R.id.tvMessage));
        // The server holds status 4 once the target is reached.
        assertEquals(4, server.challengeStatus(TestSupport.WALKER_EMAIL, "c-ind-10k"));
    }

    // ------------------------------------------------------------ helpers

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Creates and resumes an activity; it is destroyed after the test (so it leaves the EventBus). */
    static <A extends Activity> A launch(Class<A> type, Intent intent) {
        // setup() creates, starts and resumes the activity and makes it visible.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        // Kept in a static list so tearDown can close the activity even when the test fails
        // midway.
        started.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    static void closeAll() {
        // Newest first, so an activity started from another is closed before the one that started
        // it.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                started.get(i).destroy();
            }
        }
        started.clear();
        // Runs the work posted by the destroyed activities before the next test begins.
        TestSupport.idle();
    }

    /** A second member of a group challenge, on the challenge's socket as the app is. */
    static final class OtherMember implements AutoCloseable {
        private final Socket socket;
        private final String challenge;
        private final String uuid;
        private final String name;
        /**
         * Written by the socket's event thread and read by the test thread, hence volatile; it
         * holds the latest leaderboard as text.
         */
        private volatile String board;

        OtherMember(String challenge, String uuid, String name) throws Exception {
            this.challenge = challenge;
            this.uuid = uuid;
            this.name = name;
            // The socket address comes from a system property set for the tests.
            socket = IO.socket(System.getProperty("wokentoken.socket.url"));
            // Every message on the challenge's event replaces the stored leaderboard; args[0] is
            // its payload.
            socket.on(challenge, args -> board = String.valueOf(args[0]));
            // Joins the challenge on every connect, reconnects included.
            socket.on(Socket.EVENT_CONNECT, args -> socket.emit("join", challenge));
            socket.connect();
            // The first leaderboard received shows the join went through, and the constructor
            // blocks until it arrives.
            TestSupport.waitUntil("the other member to join", () -> board != null);
        }

        /** Sends this member's challenge steps as the app does after each batch. */
        void walked(long steps) throws JSONException {
            JSONObject update = new JSONObject();
            update.put("user_uuid", uuid);
            update.put("name", name);
            update.put("profile_picture", "");
            // The steps are keyed by the challenge id itself, for example "c-grp-city": 5000, next
            // to the user fields.
            update.put(challenge, steps);
            socket.emit(challenge, update);
        }

        /** Steps of a user on the last leaderboard this member received. */
        long stepsOf(String userUuid) {
            try {
                // The stored board is parsed as a JSON array of rows, each with "user_uuid" and
                // "steps".
                JSONArray rows = new JSONArray(board);
                for (int i = 0; i < rows.length(); i++) {
                    if (userUuid.equals(rows.getJSONObject(i).getString("user_uuid"))) {
                        return rows.getJSONObject(i).getLong("steps");
                    }
                }
            } catch (JSONException e) {
                // A board that is not such an array fails the test, with the board text as the
                // message.
                throw new AssertionError(board, e);
            }
            // -1 means the user is not on the last board, which keeps a "> 0" wait polling.
            return -1;
        }

        @Override
        public void close() {
            socket.disconnect();
        }
    }

    /**
     * Walks: activity recognition reports walking (as DraradexActivitydetectionReceiver posts it)
     * and the GPS reports fixes the given metres apart at walking speed, one a second.
     */
    static void walk(int fixes, double metres) {
        ActivityDetectionEvent walking = new ActivityDetectionEvent();
        walking.setType(DetectedActivity.WALKING);
        walking.setConfidence(90);
        // Posted on the default EventBus, where the app's subscribers pick it up.
        EventBus.getDefault().post(walking);
        ShadowLocationManager gps = shadowOf((LocationManager) TestSupport.app().getSystemService(Context.LOCATION_SERVICE));
        // the app looks for location services every 5 s before it asks for fixes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        for (int i = 0; i < fixes; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // Each fix moves north by metres / 111,320 degrees, roughly one degree of latitude
            // expressed in metres. With 1.5 m, fix 10 is 15 m from the first.
            fix.setLatitude(29.3759 + i * metres / 111_320);
            fix.setLongitude(47.9774);
            fix.setSpeed(1.4f);
            fix.setAccuracy(5f);
            // Wall-clock time and elapsed time are both stamped so that each fix looks fresh.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            gps.simulateLocation(fix);
            // A real 100 ms pause makes the wall-clock times of successive fixes differ.
            long until = System.currentTimeMillis() + 100;
            TestSupport.waitUntil("a moment", () -> System.currentTimeMillis() >= until);
            // Advances the main looper's clock by a second and runs whatever becomes due, giving
            // one fix per second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Starts the app as a signed-in user and opens the Challenges tab with its list loaded. */
    static MainActivity challengesTab() {
        // Launched without an intent, the way the launcher starts it.
        SplashActivity splash = launch(SplashActivity.class, null);
        Intent[] next = new Intent[1];
        // The splash starts the next screen only after its version check answers; with a signed-in
        // user that screen is MainActivity.
        TestSupport.waitUntil("the main screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = launch(MainActivity.class, next[0]);
        click(main.findViewById(R.id.nav_challenge));
        TestSupport.waitUntil("the challenge list", () -> {
            RecyclerView list = main.findViewById(R.id.rvChallengeIndividual);
            // The list counts as loaded once its adapter has an item; its rows appear only after
            // layout.
            return list != null && list.getAdapter().getItemCount() > 0;
        });
        return main;
    }

    static void click(View view) {
        // Idles first so pending work has updated the view before it is checked and pressed.
        TestSupport.idle();
        // A hidden view fails the test instead of being clicked silently.
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        TestSupport.idle();
    }

    /** Lays the window out so lists create their rows. */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A fixed 720 x 2400 px window; rows that do not fit are not created, so row finds only
        // those that fit.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 2400);
    }

    static View row(Activity activity, int listId, String name) {
        layout(activity);
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, R.id.tvChallengeName))) {
                return row;
            }
        }
        // Fails the test when no laid-out row shows the name.
        throw new AssertionError("no row " + name);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Fragment current(FragmentActivity activity) {
        // The fragment in the main container, where these screens are shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static <F extends Fragment> F waitFor(FragmentActivity activity, Class<F> type) {
        // Requires both the type and a created view, since callers read the view straight away.
        TestSupport.waitUntil(type.getSimpleName(), () -> type.isInstance(current(activity)) && current(activity).getView() != null);
        layout(activity);
        return type.cast(current(activity));
    }

    /** Presses Yes on the confirmation dialog that is showing. */
    static void confirm(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a dialog fragment whose dialog is showing counts, and the first one found is
            // confirmed.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                click(((DialogFragment) f).getDialog().findViewById(R.id.btnYes));
                return;
            }
        }
        throw new AssertionError("no dialog is showing");
    }

    /** The texts of the popup bar shown on top of the activity, or "". */
    static String popup(Activity activity) {
        // Found by its view tag anywhere in the window; with no bar the result is "".
        View bar = activity.getWindow().getDecorView().findViewWithTag("cookiebar");
        return bar == null ? "" : texts(bar);
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            // Texts are read depth-first, each TextView's text followed by a space; a title
            // "Warning" and a body "Leave?" give "Warning Leave? ".
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static String leaderBoardSteps(Activity activity, String name) {
        layout(activity);
        RecyclerView list = activity.findViewById(R.id.rvLeaderBoard);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tvUserName))) {
                return text(list.getChildAt(i), R.id.tvUserSteps);
            }
        }
        // Null while the name is not on a laid-out row, so a waiting caller keeps polling.
        return null;
    }
}
