/*
 * Connects the history details fragment's view fields to the widgets in its inflated layout. The
 * constructor looks up every required id in the source view, casts it to the field's type and
 * stores it on the fragment. unbind later detaches the fragment and clears the same fields, so the
 * fragment keeps no references to the destroyed views. Each binding object serves one target for
 * one bind and unbind cycle.
 */
package com.gartalin.walkintoken.android.ui.individualchallengehistorydetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class IndividualChallengeHistoryDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is non-null from construction until unbind, and unbind uses null to
   * detect a second call.
   */
  private IndividualChallengeHistoryDetailsFragment target;

  /**
   * Must run on the main thread. Each lookup fails with an error naming the field when the id is
   * absent from the layout or the widget has another type, so the layout must contain all
   * twenty-one ids with matching widget classes.
   */
  @UiThread
  public IndividualChallengeHistoryDetailsFragment_ViewBinding(
      IndividualChallengeHistoryDetailsFragment target, View source) {
    this.target = target;

    // The quoted text is only used in the failure message to say which field could not be bound.
    target.tvChallengeName = Utils.findRequiredViewAsType(source, R.id.tvChallengeName, "field 'tvChallengeName'", AppCompatTextView.class);
    target.ivChallengeReward = Utils.findRequiredViewAsType(source, R.id.ivChallengeReward, "field 'ivChallengeReward'", AppCompatImageView.class);
    target.tvTokens = Utils.findRequiredViewAsType(source, R.id.tvTokens, "field 'tvTokens'", AppCompatTextView.class);
    target.ivTargetedSteps = Utils.findRequiredViewAsType(source, R.id.ivTargetedSteps, "field 'ivTargetedSteps'", AppCompatImageView.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tvSteps, "field 'tvSteps'", AppCompatTextView.class);
    target.llTargetImages = Utils.findRequiredViewAsType(source, R.id.llTargetImages, "field 'llTargetImages'", LinearLayout.class);
    target.tvLabelReward = Utils.findRequiredViewAsType(source, R.id.tvLabelReward, "field 'tvLabelReward'", AppCompatTextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'tvReward'", AppCompatTextView.class);
    target.tvLabelChallengeStartDate = Utils.findRequiredViewAsType(source, R.id.tvLabelChallengeStartDate, "field 'tvLabelChallengeStartDate'", AppCompatTextView.class);
    target.tvChallengeStartDate = Utils.findRequiredViewAsType(source, R.id.tvChallengeStartDate, "field 'tvChallengeStartDate'", AppCompatTextView.class);
    target.tvLabelChallengeEndDate = Utils.findRequiredViewAsType(source, R.id.tvLabelChallengeEndDate, "field 'tvLabelChallengeEndDate'", AppCompatTextView.class);
    target.tvChallengeEndDate = Utils.findRequiredViewAsType(source, R.id.tvChallengeEndDate, "field 'tvChallengeEndDate'", AppCompatTextView.class);
    target.tvLabelRewardDetails = Utils.findRequiredViewAsType(source, R.id.tvLabelRewardDetails, "field 'tvLabelRewardDetails'", AppCompatTextView.class);
    target.tvRewardDetails = Utils.findRequiredViewAsType(source, R.id.tvRewardDetails, "field 'tvRewardDetails'", AppCompatTextView.class);
    target.tvLabelRules = Utils.findRequiredViewAsType(source, R.id.tvLabelRules, "field 'tvLabelRules'", AppCompatTextView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tvRules, "field 'tvRules'", AppCompatTextView.class);
    target.rlIcons = Utils.findRequiredViewAsType(source, R.id.rlIcons, "field 'rlIcons'", RelativeLayout.class);
    target.svDetails = Utils.findRequiredViewAsType(source, R.id.svDetails, "field 'svDetails'", ScrollView.class);
    target.tvLabelChallengeStatus = Utils.findRequiredViewAsType(source, R.id.tvLabelChallengeStatus, "field 'tvLabelChallengeStatus'", AppCompatTextView.class);
    target.tvChallengeStatus = Utils.findRequiredViewAsType(source, R.id.tvChallengeStatus, "field 'tvChallengeStatus'", AppCompatTextView.class);
    target.llDetailsContainer = Utils.findRequiredViewAsType(source, R.id.llDetailsContainer, "field 'llDetailsContainer'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it. Calling it a second time throws
   * IllegalStateException, because the first call sets the target to null before clearing the
   * fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndividualChallengeHistoryDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a later unbind fails fast instead of
    // clearing again.
    this.target = null;

    // Nulls every bound field, the same set the constructor assigned, so views from a destroyed
    // layout are not kept alive through the fragment.
    target.tvChallengeName = null;
    target.ivChallengeReward = null;
    target.tvTokens = null;
    target.ivTargetedSteps = null;
    target.tvSteps = null;
    target.llTargetImages = null;
    target.tvLabelReward = null;
    target.tvReward = null;
    target.tvLabelChallengeStartDate = null;
    target.tvChallengeStartDate = null;
    target.tvLabelChallengeEndDate = null;
    target.tvChallengeEndDate = null;
    target.tvLabelRewardDetails = null;
    target.tvRewardDetails = null;
    target.tvLabelRules = null;
    target.tvRules = null;
    target.rlIcons = null;
    target.svDetails = null;
    target.tvLabelChallengeStatus = null;
    target.tvChallengeStatus = null;
    target.llDetailsContainer = null;
  }
}
