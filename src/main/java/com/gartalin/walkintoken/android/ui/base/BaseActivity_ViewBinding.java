/*
 * Fills the base activity's toolbar fields from a view tree and clears them again on unbind. Every
 * lookup tolerates an absent id, leaving that field null, so code using these fields must check
 * for null. The toolbar views are looked up in the window's decor view when no source is given.
 */
package com.gartalin.walkintoken.android.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

/**
 * Binds the toolbar pieces of the base activity. They are optional, so a layout without the
 * toolbar still binds.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searching the decor view covers the whole window, so the toolbar views may sit anywhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findOptionalViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // Looked up with plain findViewById instead of a Utils helper; it too ends up null when the
    // layout lacks the id.
    target.rlNotification = source.findViewById(R.id.rlNotification);
    target.tvNotificationBadge = Utils.findOptionalViewAsType(source, R.id.tvNotificationBadge, "field 'tvNotificationBadge'", AppCompatTextView.class);
    target.ivSecondMenu = Utils.findOptionalViewAsType(source, R.id.ivSecondMenu, "field 'ivSecondMenu'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // Unbinding twice throws. target is cleared before the fields are nulled, so a repeated call
    // is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.rlNotification = null;
    target.tvNotificationBadge = null;
    target.ivSecondMenu = null;
  }
}
