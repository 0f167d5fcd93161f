package com.gartalin.walkintoken.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.SignupResponseModel;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.StartChallenge;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.User;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.stubserver.StubServer;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared test support: the stub server, a clean app state, a signed-in user and waiting for
 * asynchronous work (Rx io threads, main-looper posts).
 */
public final class TestSupport {

    public static final String WALKER_EMAIL = "walker@wokentoken.example";
    public static final String WALKER_PASSWORD = "Walker123";

    private TestSupport() {
    }

    public static WokenTokenApp app() {
        return (WokenTokenApp) RuntimeEnvironment.getApplication();
    }

    /** Starts the stub server (once), reseeds it and empties the app's preferences and step tables. */
    public static StubServer reset() {
        // Starting is done once; every later call only reseeds, so each test begins from the same
        // server data.
        StubServer server = StubServer.start();
        server.reset();
        SharedPreferenceUtil.clear();
        // Empties the step tables so steps stored by an earlier test do not carry into the next
        // one.
        app().getComponent().getDbHelper().truncateDb();
        return server;
    }

    /** As after the intro: the first-run flag is off. */
    public static void introSeen() {
        // With the first-run flag off, the app skips the intro screens.
        SharedPreferenceUtil.putValue("isFirstTime", false);
        SharedPreferenceUtil.save();
    }

    /**
     * Signs in through the app's own ApiService (signin, 1002) and stores the reply as
     * LoginSignupPresenter.saveUserData does (user, tokens, current challenge). The intro counts
     * as seen, as for every user who reached the login screen.
     */
    public static User signIn(String email, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putString("password", password);
        // An empty push token is sent.
        bundle.putString("fcmToken", "");
        // The callback may run on another thread. The reference holds either the reply model or a
        // failure text, so non-null means any reply has come.
        AtomicReference<Object> reply = new AtomicReference<>();
        app().getComponent().getApiServiceInterface().doApiRequest(1002, bundle, SignupResponseModel.class, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int requestCode, Class<T> clazz, T t) {
                reply.set(t);
            }

            @Override
            public void onTokenInvalid(int requestCode, String message) {
                reply.set("token invalid: " + message);
            }

            @Override
            public void onError(int requestCode, String message) {
                reply.set("error " + requestCode + ": " + message);
            }
        });
        waitUntil("the signin reply", () -> reply.get() != null);
        // A String here is one of the failure texts set above.
        if (!(reply.get() instanceof SignupResponseModel)) {
            throw new AssertionError("sign-in of " + email + " failed: " + reply.get());
        }
        SignupResponseModel response = (SignupResponseModel) reply.get();
        User user = response.getData().getUser();
        SharedPreferenceUtil.putValue("userModel", User.class, user);
        SharedPreferenceUtil.putValue("userDetails", SignupResponseModel.class, response);
        SharedPreferenceUtil.putValue("userUUId", user.getUuid());
        SharedPreferenceUtil.putValue("userAccessToken", user.getAccessToken());
        SharedPreferenceUtil.putValue("userToken", user.getToken());
        SharedPreferenceUtil.putValue("lastAPICallTimeStamp", System.currentTimeMillis());
        SharedPreferenceUtil.save();
        StartChallenge startChallenge = user.getStartChallenge();
        if (startChallenge != null) {
            Gson gson = new Gson();
            // Round trip through JSON turns the StartChallenge into a Challenge field by field, by
            // matching names.
            Challenge challenge = gson.fromJson(gson.toJson(startChallenge), Challenge.class);
            CommonUtils.saveUserCurrentChalllenge(challenge);
            CommonUtils.saveUserChallengeSteps(challenge.getChallengeOtherDetails().getCompleteStep());
        }
        // Marked last, so the stored state matches a user who went through intro and login.
        introSeen();
        return user;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, condition, 10_000);
    }

    public static void waitUntil(String what, BooleanSupplier condition, long timeoutMillis) {
        // Deadline on the monotonic clock; for example 3_000 ms becomes 3_000_000_000 ns.
        long end = System.nanoTime() + timeoutMillis * 1_000_000L;
        while (true) {
            // Main-looper work runs before each check. The condition is tested once more before
            // the timeout is checked, so work finished just before the deadline still counts.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // A short real sleep lets background threads move on between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller before failing.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
