/*
 * Follows the app's start the way a user would see it: each activity is built from the intent the
 * previous one started. It moves on when a new start appears within SETTLE_MILLIS, and treats the
 * timeout as landing. The last activity's decor view is then measured and laid out at a fixed
 * 540×960. It is walked for visible texts and drawn onto a white bitmap, which is written as a
 * PNG.
 */
package com.gartalin.walkintoken.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartalin.walkintoken.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the stub server, then the manifest's launcher activity, following the
 * activities the app starts until it lands. Prints the texts of that screen and writes a PNG of it
 * (system property wokentoken.shot). Run with {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** How long a screen may stay without starting another before it counts as landed. */
    private static final long SETTLE_MILLIS = 3_000;

    @Test
    public void start() throws Exception {
        StubServer.start();
        WokenTokenApp app = TestSupport.app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> path = new ArrayList<>();
        Activity activity = null;
        while (intent != null) {
            // The intent must name its component explicitly; its class is loaded and must be an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            path.add(type.getSimpleName());
            // setup runs the activity through create, start and resume and makes it visible.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // A one-slot array lets the lambda store the intent it finds, since lambdas can only
            // capture effectively final locals.
            Intent[] next = new Intent[1];
            Activity current = activity;
            try {
                // waitUntil throws AssertionError on timeout, and that is the signal that nothing
                // further was started.
                TestSupport.waitUntil("a next screen", () -> (next[0] = shadowOf(current).getNextStartedActivity()) != null, SETTLE_MILLIS);
            } catch (AssertionError landed) {
                // nothing more was started: this is where the app lands
            }
            // A null intent ends the loop; activity then holds the screen the app landed on.
            intent = next[0];
        }

        System.out.println("Started: " + String.join(" -> ", path));
        System.out.println("Landed on " + activity.getClass().getSimpleName() + ", its texts:");
        View decor = activity.getWindow().getDecorView();
        int w = 540, h = 960;
        // Measuring and laying out first gives every view a size and position before drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        printTexts(decor);

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills the bitmap with white first, so transparent parts of the screen come out white in
        // the PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        File out = new File(System.getProperty("wokentoken.shot", "target/start.png"));
        // getAbsoluteFile gives a bare file name a parent directory that can be created.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // compress returns false when writing fails, which fails the test; the quality 100 has
            // no effect for PNG.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are printed as well, in
        // depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
