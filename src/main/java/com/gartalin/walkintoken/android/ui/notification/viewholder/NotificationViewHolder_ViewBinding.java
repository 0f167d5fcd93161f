/*
 * Finds the three text views of a NotificationViewHolder in its row by resource id and later
 * clears them again. The constructor must run before the holder's getters are used, and unbind may
 * be called only once for each binding.
 */
package com.gartalin.walkintoken.android.ui.notification.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

/**
 * ButterKnife binding for NotificationViewHolder.
 */
public class NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationViewHolder target;

  @UiThread
  public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, if the layout lacks the id or
    // the view is not an AppCompatTextView. A layout change therefore fails on the first bind
    // instead of leaving a null field.
    target.tvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.tvNotificationTitle, "field 'tvNotificationTitle'", AppCompatTextView.class);
    target.tvNotificationMessage = Utils.findRequiredViewAsType(source, R.id.tvNotificationMessage, "field 'tvNotificationMessage'", AppCompatTextView.class);
    target.tvNotificationDate = Utils.findRequiredViewAsType(source, R.id.tvNotificationDate, "field 'tvNotificationDate'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the check above and throw.
    this.target = null;

    target.tvNotificationTitle = null;
    target.tvNotificationMessage = null;
    target.tvNotificationDate = null;
  }
}
