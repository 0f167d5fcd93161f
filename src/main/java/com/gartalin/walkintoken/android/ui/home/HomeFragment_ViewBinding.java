/*
 * Binds HomeFragment's five view fields to views in the inflated layout and clears them again on
 * unbind. The constructor looks up each id in the source view and casts it to the field's type.
 * unbind nulls the same fields and drops its reference to the fragment.
 */
package com.gartalin.walkintoken.android.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.view.ColorArcProgressBar;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted description is used in the error raised when the id is not found or the view has
    // the wrong type, so a layout without one of these ids fails here.
    target.ivArch = Utils.findRequiredViewAsType(source, R.id.ivArch, "field 'ivArch'", AppCompatImageView.class);
    target.stepMeter = Utils.findRequiredViewAsType(source, R.id.stepMeter, "field 'stepMeter'", ColorArcProgressBar.class);
    target.tvToken = Utils.findRequiredViewAsType(source, R.id.tvToken, "field 'tvToken'", AppCompatTextView.class);
    target.tvChallengeSteps = Utils.findRequiredViewAsType(source, R.id.tvChallengeSteps, "field 'tvChallengeSteps'", AppCompatTextView.class);
    target.btnExitChallenge = Utils.findRequiredViewAsType(source, R.id.btnExitChallenge, "field 'btnExitChallenge'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArch = null;
    target.stepMeter = null;
    target.tvToken = null;
    target.tvChallengeSteps = null;
    target.btnExitChallenge = null;
  }
}
