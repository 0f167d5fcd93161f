/*
 * Helpers that drive the app's screens under Robolectric for the intro, login and main-screen
 * tests. launch builds the splash screen, waits for the intent it starts, and opens that intent as
 * the expected activity. Every activity built here goes through open, which checks the intent's
 * target class and records the controller in the shared list opened. closeAll drains that list.
 * click, the fragment waits and popup read or act on activities that are already open.
 */
package com.gartalin.walkintoken.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.ui.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Screen helpers of the intro, login and main-screen tests. */
final class Screens {

    private Screens() {
    }

    /**
     * Static, so it is shared by every test in the JVM. Only open adds to it and only closeAll
     * empties it, so tests must call closeAll or controllers pile up across tests.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the app (the launcher's splash) and opens the screen it leads to, which must be of this type. */
    static <A extends Activity> A launch(Class<A> type) {
        // The splash is opened through open with an explicit intent naming SplashActivity, so
        // open's class check passes for it. The intent the splash then starts must name type, or
        // that check fails the test.
        return open(type, nextStarted(open(SplashActivity.class, new Intent(TestSupport.app(), SplashActivity.class))));
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals. getNextStartedActivity takes the intent off the
        // shadow's queue, so each started intent is returned once.
        TestSupport.waitUntil("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        // The intent must be explicit: with no component set, getComponent() is null and this line
        // throws.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Destroys the activities the test opened, so none of them hears the next test's events. */
    static void closeAll() {
        // The list is copied and cleared before closing, so it is already empty if a close throws
        // and the next call does not close the same controllers again.
        List<ActivityController<?>> controllers = new ArrayList<>(opened);
        opened.clear();
        for (ActivityController<?> controller : controllers) {
            controller.close();
        }
    }

    static void click(View view) {
        // Idling first runs pending posts so the view is laid out. isShown needs the view and all
        // its ancestors visible and attached to a window. Idling afterwards runs the work the
        // click posted before the test checks its result.
        TestSupport.idle();
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        TestSupport.idle();
    }

    static void type(View view, String text) {
        ((TextView) view).setText(text);
    }

    static CharSequence error(View view) {
        return ((TextView) view).getError();
    }

    static Fragment current(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    static <F extends Fragment> F waitFor(FragmentActivity activity, int containerId, Class<F> type) {
        // The fragment's type and its non-null view are both required, so the wait lasts until
        // onCreateView has run. current is looked up again each time because the container's
        // fragment can be replaced meanwhile.
        TestSupport.waitUntil(type.getSimpleName(), () -> type.isInstance(current(activity, containerId))
                && current(activity, containerId).getView() != null);
        return type.cast(current(activity, containerId));
    }

    /** The texts of the error popup (CookieBar) on top of the activity, or "". */
    static String popup(Activity activity) {
        View bar = activity.getWindow().getDecorView().findViewWithTag("cookiebar");
        return bar == null ? "" : texts(bar);
    }

    private static String texts(View view) {
        // Each TextView's text is followed by a space, and children are visited depth-first in
        // order. A bar holding "Error" and "No connection" gives "Error No connection ". Buttons
        // count too, since they are TextViews.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
