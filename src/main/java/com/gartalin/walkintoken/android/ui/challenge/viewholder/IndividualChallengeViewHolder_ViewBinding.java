/*
 * Wires the individual-challenge row holder to its layout. The constructor finds each listed view
 * by id inside the given root and stores it, cast to its declared type, in the holder's field;
 * unbind clears those fields again. Between the two calls the binder keeps a reference to its
 * holder, and that reference also acts as a one-shot flag, so unbind can succeed only once for
 * each binding.
 */
package com.gartalin.walkintoken.android.ui.challenge.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

@SuppressWarnings("unchecked")
public class IndividualChallengeViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set in the constructor and nulled by unbind to mark the
   * bindings as cleared.
   */
  private IndividualChallengeViewHolder target;

  /**
   * Runs on the main thread. Each lookup throws if the id is missing from the source view or the
   * view is not of the expected type, and the quoted field name goes into that error, so a layout
   * that no longer matches fails here at bind time rather than as a null later.
   */
  @UiThread
  public IndividualChallengeViewHolder_ViewBinding(IndividualChallengeViewHolder target,
      View source) {
    this.target = target;

    target.tvChallengeName = Utils.findRequiredViewAsType(source, R.id.tvChallengeName, "field 'tvChallengeName'", AppCompatTextView.class);
    target.tvLabelTargetedSteps = Utils.findRequiredViewAsType(source, R.id.tvLabelTargetedSteps, "field 'tvLabelTargetedSteps'", AppCompatTextView.class);
    target.tvTargetedSteps = Utils.findRequiredViewAsType(source, R.id.tvTargetedSteps, "field 'tvTargetedSteps'", AppCompatTextView.class);
    target.tvLabelToken = Utils.findRequiredViewAsType(source, R.id.tvLabelToken, "field 'tvLabelToken'", AppCompatTextView.class);
    target.tvToken = Utils.findRequiredViewAsType(source, R.id.tvToken, "field 'tvToken'", AppCompatTextView.class);
    target.tvLabelStartDate = Utils.findRequiredViewAsType(source, R.id.tvLabelStartDate, "field 'tvLabelStartDate'", AppCompatTextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", AppCompatTextView.class);
    target.tvLabelEndDate = Utils.findRequiredViewAsType(source, R.id.tvLabelEndDate, "field 'tvLabelEndDate'", AppCompatTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", AppCompatTextView.class);
    target.tvLabelRewardMore = Utils.findRequiredViewAsType(source, R.id.tvLabelRewardMore, "field 'tvLabelRewardMore'", AppCompatTextView.class);
    target.btnStartChallenge = Utils.findRequiredViewAsType(source, R.id.btnStartChallenge, "field 'btnStartChallenge'", AppCompatButton.class);
    target.btnExitChallenge = Utils.findRequiredViewAsType(source, R.id.btnExitChallenge, "field 'btnExitChallenge'", AppCompatButton.class);
    target.rlGroupChallengeMain = Utils.findRequiredViewAsType(source, R.id.rlGroupChallengeMain, "field 'rlGroupChallengeMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before the field is cleared, so the holder's fields can
    // still be reset below; a second call finds null and throws.
    IndividualChallengeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its views, so it no longer keeps the row's view
    // tree alive.
    target.tvChallengeName = null;
    target.tvLabelTargetedSteps = null;
    target.tvTargetedSteps = null;
    target.tvLabelToken = null;
    target.tvToken = null;
    target.tvLabelStartDate = null;
    target.tvStartDate = null;
    target.tvLabelEndDate = null;
    target.tvEndDate = null;
    target.tvLabelRewardMore = null;
    target.btnStartChallenge = null;
    target.btnExitChallenge = null;
    target.rlGroupChallengeMain = null;
  }
}
