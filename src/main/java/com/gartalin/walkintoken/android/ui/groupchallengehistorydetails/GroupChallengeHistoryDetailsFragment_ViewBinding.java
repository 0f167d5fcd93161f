/*
 * Connects GroupChallengeHistoryDetailsFragment to its inflated layout: the constructor looks up
 * twenty-five views by id and stores each in the matching fragment field, and unbind sets the same
 * twenty-five fields back to null. setDetailData in the fragment writes into these fields, so they
 * must be bound before it runs and are null again after unbind.
 */
package com.gartalin.walkintoken.android.ui.groupchallengehistorydetails;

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

public class GroupChallengeHistoryDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private GroupChallengeHistoryDetailsFragment target;

  @UiThread
  public GroupChallengeHistoryDetailsFragment_ViewBinding(
      GroupChallengeHistoryDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view there is not of the given
    // class; the quoted text names the field in that error, as in "field 'tvRank'".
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
    target.llDetailsContainer = Utils.findRequiredViewAsType(source, R.id.llDetailsContainer, "field 'llDetailsContainer'", LinearLayout.class);
    target.rlChallengeDetailMain = Utils.findRequiredViewAsType(source, R.id.rlChallengeDetailMain, "field 'rlChallengeDetailMain'", RelativeLayout.class);
    target.tvLabelChallengeFee = Utils.findRequiredViewAsType(source, R.id.tvLabelChallengeFee, "field 'tvLabelChallengeFee'", AppCompatTextView.class);
    target.tvChallengeFee = Utils.findRequiredViewAsType(source, R.id.tvChallengeFee, "field 'tvChallengeFee'", AppCompatTextView.class);
    target.tvLabelChallengeStatus = Utils.findRequiredViewAsType(source, R.id.tvLabelChallengeStatus, "field 'tvLabelChallengeStatus'", AppCompatTextView.class);
    target.tvChallengeStatus = Utils.findRequiredViewAsType(source, R.id.tvChallengeStatus, "field 'tvChallengeStatus'", AppCompatTextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChallengeHistoryDetailsFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the fragment from holding the old views once its layout is gone;
    // any later access through these fields finds null.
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
    target.llDetailsContainer = null;
    target.rlChallengeDetailMain = null;
    target.tvLabelChallengeFee = null;
    target.tvChallengeFee = null;
    target.tvLabelChallengeStatus = null;
    target.tvChallengeStatus = null;
    target.tvRank = null;
  }
}
