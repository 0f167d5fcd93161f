/*
 * Binds ChallengeMeterStepsFragment's views from the inflated layout and routes both button clicks
 * to onButtonClick; unbind undoes all of it. The two View fields keep the clickable buttons so
 * their listeners can be detached later.
 */
package com.gartalin.walkintoken.android.ui.challenge_step_meter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.view.ColorArcProgressBar;

public class ChallengeMeterStepsFragment_ViewBinding implements Unbinder {
  private ChallengeMeterStepsFragment target;

  private View view2131296375;

  private View view2131296378;

  @UiThread
  public ChallengeMeterStepsFragment_ViewBinding(final ChallengeMeterStepsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has the
    // wrong type, so the layout and the annotated fields must agree.
    target.ivArch = Utils.findRequiredViewAsType(source, R.id.ivArch, "field 'ivArch'", AppCompatImageView.class);
    target.stepMeter = Utils.findRequiredViewAsType(source, R.id.stepMeter, "field 'stepMeter'", ColorArcProgressBar.class);
    target.tvToken = Utils.findRequiredViewAsType(source, R.id.tvToken, "field 'tvToken'", AppCompatTextView.class);
    target.tvChallengeSteps = Utils.findRequiredViewAsType(source, R.id.tvChallengeSteps, "field 'tvChallengeSteps'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnExitChallenge, "field 'btnExitChallenge' and method 'onButtonClick'");
    target.btnExitChallenge = Utils.castView(view, R.id.btnExitChallenge, "field 'btnExitChallenge'", AppCompatButton.class);
    view2131296375 = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has
    // finished posting, so a double tap reaches onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLeaderBoard, "field 'btnLeaderBoard' and method 'onButtonClick'");
    target.btnLeaderBoard = Utils.castView(view, R.id.btnLeaderBoard, "field 'btnLeaderBoard'", AppCompatButton.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeMeterStepsFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArch = null;
    target.stepMeter = null;
    target.tvToken = null;
    target.tvChallengeSteps = null;
    target.btnExitChallenge = null;
    target.btnLeaderBoard = null;

    // Removing the listeners stops the buttons from holding the fragment through their anonymous
    // listeners.
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
