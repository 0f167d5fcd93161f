/*
 * Helpers for the store, notification and settings tests that drive MainActivity and its fragments
 * under Robolectric. main builds the splash, takes the intent it starts and builds MainActivity
 * from it; unlike the screen helpers, no controllers are kept or destroyed here. layout measures
 * the window at a fixed size so RecyclerViews create their rows. waitFor and find call layout
 * before they read views. find waits for a shown view by id and text, confirm presses Yes on the
 * showing dialog, and popup reads the cookiebar's texts.
 */
package com.gartalin.walkintoken.android.store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.splash.SplashActivity;

import org.robolectric.Robolectric;

/** Screen helpers shared by the store, notification and settings tests. */
final class Ui {

    private Ui() {
    }

    /** Starts the app as the signed-in user (splash, then the main screen it opens). */
    static MainActivity main() {
        // The splash must lead to the main screen, so the user must already be signed in. The
        // intent's target class is not checked here: MainActivity is built from whatever intent
        // the splash started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Runs the action and returns the activity it starts. */
    static Intent starts(Activity activity, Runnable action) {
        // Intents queued before the action are dropped first, so the one returned was started by
        // the action.
        shadowOf(activity).clearNextStartedActivities();
        action.run();
        return nextStarted(activity);
    }

    /** The list row (child of its RecyclerView) that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(View view) {
        TestSupport.idle();
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        TestSupport.idle();
    }

    /** Lays the window out so lists create their rows. */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so the window becomes 720 by 4000 pixels. The tall height lets a
        // list create many rows in one pass. measure must come before layout, which uses the
        // measured sizes.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 4000);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static <F extends Fragment> F waitFor(FragmentActivity activity, Class<F> type) {
        TestSupport.waitUntil(type.getSimpleName(), () -> type.isInstance(current(activity)) && current(activity).getView() != null);
        layout(activity);
        return type.cast(current(activity));
    }

    /** The shown view with this id whose subtree holds the text, once there is one. */
    static View find(Activity activity, int id, String text) {
        View[] found = new View[1];
        // The window is laid out again on each check, so rows for data that arrived since the last
        // check get created.
        TestSupport.waitUntil(activity.getResources().getResourceEntryName(id) + " with " + text, () -> {
            layout(activity);
            return (found[0] = find(activity.getWindow().getDecorView(), id, text)) != null;
        });
        return found[0];
    }

    private static View find(View view, int id, String text) {
        // A match needs the id, visibility and the text inside the view's own subtree. The first
        // match in depth-first order wins. An empty text matches any shown view with the id.
        if (view.getId() == id && view.isShown() && texts(view).contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses Yes on the confirmation dialog that is showing. */
    static void confirm(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first DialogFragment in the manager's list whose dialog exists and is showing is
            // used.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                // The dialog's layout must contain btnYes; otherwise findViewById gives null and
                // click throws.
                click(((DialogFragment) f).getDialog().findViewById(R.id.btnYes));
                return;
            }
        }
        throw new AssertionError("no dialog is showing");
    }

    /** The texts of the popup bar shown on top of the activity, or "". */
    static String popup(Activity activity) {
        View bar = activity.getWindow().getDecorView().findViewWithTag("cookiebar");
        return bar == null ? "" : texts(bar);
    }

    static String texts(View view) {
        // Same walk as in the screen helpers: each TextView's text and a space, children in order.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
