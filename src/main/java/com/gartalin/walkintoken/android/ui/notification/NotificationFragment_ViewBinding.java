/*
 * Connects NotificationFragment's annotated view fields to the views in the inflated layout, using
 * ButterKnife. The constructor finds each required view, casts it to the field's type and assigns
 * it. It also wires the retry button's click to onConnectionRetryClick through a debouncing
 * listener. unbind reverses all of this: it nulls the fields and removes the click listener, and
 * it may run only once.
 */
package com.gartalin.walkintoken.android.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  /**
   * Holds on to the retry button so unbind can remove its click listener after the fragment's
   * field has already been cleared.
   */
  private View view2131296381;

  @UiThread
  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the layout lacks the id or the view has a different type, the
    // ButterKnife helper fails, and its message names the field.
    target.rvNotifications = Utils.findRequiredViewAsType(source, R.id.rvNotifications, "field 'rvNotifications'", RecyclerView.class);
    target.llNoNotificationFound = Utils.findRequiredViewAsType(source, R.id.llNoNotificationFound, "field 'llNoNotificationFound'", LinearLayout.class);
    target.llNoConnection = Utils.findRequiredViewAsType(source, R.id.llNoConnection, "field 'llNoConnection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNotificationConnectRetry, "field 'btnNotificationConnectRetry' and method 'onConnectionRetryClick'");
    target.btnNotificationConnectRetry = Utils.castView(view, R.id.btnNotificationConnectRetry, "field 'btnNotificationConnectRetry'", AppCompatButton.class);
    view2131296381 = view;
    // The debouncing listener drops a tap that follows too closely after another, so a quick
    // double tap on retry sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConnectionRetryClick(clickedView);
      }
    });
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.srlNotification = Utils.findRequiredViewAsType(source, R.id.srlNotification, "field 'srlNotification'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // target is cleared below, so calling unbind a second time throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNotifications = null;
    target.llNoNotificationFound = null;
    target.llNoConnection = null;
    target.btnNotificationConnectRetry = null;
    target.pbLoader = null;
    target.srlNotification = null;

    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
