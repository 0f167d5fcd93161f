/*
 * Connects the fragment's view fields to views in an inflated layout and wires the accept button
 * to onViewClicked. The constructor finds each view by id and casts it to the field's type,
 * failing at once if a view is missing or has the wrong type. unbind reverses this by nulling each
 * field and removing the click listener. Binding must happen after the layout is inflated, and
 * unbind may run only once per binding.
 */
package com.gartalin.walkintoken.android.ui.individual_challenge_details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class IndividualChallengeDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private IndividualChallengeDetailsFragment target;

  /**
   * Kept separately so that unbind can still detach the listener after the target's field has been
   * nulled.
   */
  private View btnAcceptDetailsView;

  @UiThread
  public IndividualChallengeDetailsFragment_ViewBinding(
      final IndividualChallengeDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the named type, and the
    // quoted text goes into that error.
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
    // The button is first looked up as a plain View, so the same object can be cast for the field
    // and also receive the listener.
    View view = Utils.findRequiredView(source, R.id.btnAcceptDetails, "field 'btnAcceptDetails' and method 'onViewClicked'");
    target.btnAcceptDetails = Utils.castView(view, R.id.btnAcceptDetails, "field 'btnAcceptDetails'", AppCompatButton.class);
    btnAcceptDetailsView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap does not send two accept requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualChallengeDetailsFragment target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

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
    target.btnAcceptDetails = null;

    // Removing the listener drops the reference to the fragment that the view held through the
    // anonymous listener class.
    btnAcceptDetailsView.setOnClickListener(null);
    btnAcceptDetailsView = null;
  }
}
