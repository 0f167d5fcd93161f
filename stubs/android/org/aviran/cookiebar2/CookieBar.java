// Stand-in for org.aviran.cookiebar2.CookieBar (CookieBar2 1.0.x), which no registry serves: shows
// the app's custom view as a bar at the top of the activity's window for the given duration,
// filling its @id/tv_title and @id/tv_message and colouring its @id/cookie.
package org.aviran.cookiebar2;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CookieBar {
    private static final String TAG = "cookiebar";

    private CookieBar() {
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private long duration = 2000;
        private View customView;
        private int backgroundColor;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setBackgroundColor(int colorRes) {
            this.backgroundColor = colorRes;
            return this;
        }

        public CookieBar show() {
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View previous = decor.findViewWithTag(TAG);
            if (previous != null) {
                decor.removeView(previous);
            }
            final View cookie = customView;
            setText(cookie, "tv_title", title);
            setText(cookie, "tv_message", message);
            if (backgroundColor != 0) {
                View layout = find(cookie, "cookie");
                (layout != null ? layout : cookie).setBackgroundColor(ContextCompat.getColor(activity, backgroundColor));
            }
            cookie.setTag(TAG);
            // The bar appears and disappears at once here, without the slide animation or
            // swipe-to-dismiss that CookieBar2 gives it.
            decor.addView(cookie, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            cookie.postDelayed(() -> {
                if (cookie.getParent() == decor) {
                    decor.removeView(cookie);
                }
            }, duration);
            return new CookieBar();
        }

        private View find(View root, String idName) {
            int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
            return id == 0 ? null : root.findViewById(id);
        }

        private void setText(View root, String idName, String text) {
            View view = find(root, idName);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
                view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        }
    }
}
