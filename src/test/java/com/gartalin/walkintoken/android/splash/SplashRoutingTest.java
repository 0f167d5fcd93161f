/*
 * Robolectric tests of start-up that check where the splash screen leads and how the version
 * request ends. Each test starts from TestSupport.reset and may first set up a state: intro seen,
 * signed in, no network or an unreachable server URL. The routing tests build SplashActivity, take
 * the intent it starts, and check its target class and that the splash finishes. The version tests
 * call the app's ApiService directly with request 1024 and wait for one of its three callbacks.
 */
package com.gartalin.walkintoken.android.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.ui.intro_screen.IntroActivity;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupActivity;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.splash.SplashActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start-up: the splash screen's version check and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @Before
    public void setUp() {
        // firstRunOpensIntro relies on no earlier state being left, since it sets none itself.
        TestSupport.reset();
    }

    private static String nextScreenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The same holder pattern as in the screen helpers: the condition stores the intent it
        // found, so the check that ends the wait also captures the result.
        TestSupport.waitUntil("the splash to open a screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The splash must finish itself, so it does not stay under the screen it opened.
        assertEquals(true, splash.isFinishing());
        return next[0].getComponent().getClassName();
    }

    @Test
    public void firstRunOpensIntro() {
        assertEquals(IntroActivity.class.getName(), nextScreenAfterSplash());
    }

    @Test
    public void introSeenOpensLogin() {
        TestSupport.introSeen();
        assertEquals(LoginSignupActivity.class.getName(), nextScreenAfterSplash());
    }

    @Test
    public void signedInOpensMain() {
        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
        assertEquals(MainActivity.class.getName(), nextScreenAfterSplash());
    }

    /** The version check (1024) through the app's ApiService: the reply, or the error code. */
    private static Object versionCheck() {
        AtomicReference<Object> reply = new AtomicReference<>();
        // MetaData is the class the reply is parsed into. 1024 is the request code, which the
        // callbacks receive back.
        TestSupport.app().getComponent().getApiServiceInterface().doApiRequest(1024, new Bundle(), MetaData.class, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int requestCode, Class<T> clazz, T t) {
                reply.set(t);
            }

            @Override
            public void onTokenInvalid(int requestCode, String message) {
                // offlineRequestsFailAsNoConnection expects 2002 from this helper. So on failure
                // the callback's requestCode argument carries the error code rather than 1024, and
                // the stored value is an Integer.
                reply.set(requestCode);
            }

            @Override
            public void onError(int requestCode, String message) {
                reply.set(requestCode);
            }
        });
        // Only a non-null reply ends the wait, so a success that delivers null never ends it.
        TestSupport.waitUntil("the version check", () -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void versionCheckIsAnsweredByTheServer() {
        assertEquals("ok", ((MetaData) versionCheck()).getMeta().getStatus());
    }

    @Test
    public void offlineRequestsFailAsNoConnection() {
        ConnectivityManager cm = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's requests see no connection and end in onError.
        shadowOf(cm).setActiveNetworkInfo(null);
        // 2002 is boxed to an Integer here, so equals matches the Integer stored by the callback.
        assertEquals(2002, versionCheck());
    }

    @Test
    public void unreachableServerStillOpensTheApp() {
        String url = System.getProperty("wokentoken.api.url");
        // Port 1 on the loopback address has nothing listening, so the version request fails. The
        // finally block puts the old URL back for later tests.
        System.setProperty("wokentoken.api.url", "http://127.0.0.1:1/api/v1/");
        try {
            // Intro is expected because the state was reset. A failed version check must still
            // route like a first run.
            assertEquals(IntroActivity.class.getName(), nextScreenAfterSplash());
        } finally {
            System.setProperty("wokentoken.api.url", url);
        }
    }
}
