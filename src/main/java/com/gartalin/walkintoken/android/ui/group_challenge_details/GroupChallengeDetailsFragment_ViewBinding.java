/*
 * Binds the group challenge details fragment's widget fields to views in its inflated layout and
 * routes clicks on four buttons to the fragment's single click handler. The constructor looks up
 * each required view by id under the given root, checks its widget type and writes it straight
 * into the fragment's fields, so those fields cannot be private. The four clickable views are also
 * kept here so that unbind can later detach their listeners. Call unbind once, after construction:
 * it nulls every field it set and removes the listeners, and a second call throws.
 */
package com.gartalin.walkintoken.android.ui.group_challenge_details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class GroupChallengeDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and later unbind calls check
   * that to detect bindings that are already cleared.
   */
  private GroupChallengeDetailsFragment target;

  /**
   * Kept as a plain View only so unbind can remove its click listener; the other three View fields
   * below serve the same purpose for their buttons.
   */
  private View btnTABDetailsView;

  private View btnTABLeaderboardView;

  private View btnAcceptDetailsView;

  private View btnAcceptLeaderBoardView;

  /**
   * Runs on the UI thread with source as the root of the inflated layout; if any id is absent or
   * its view has a different widget type, Butter Knife's lookup throws and binding stops partway.
   */
  @UiThread
  public GroupChallengeDetailsFragment_ViewBinding(final GroupChallengeDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate calls here because the same view is both stored in the field
    // and given a listener; the description names both the field and the method so a missing-view
    // error points at each.
    view = Utils.findRequiredView(source, R.id.btnTABDetails, "field 'btnTABDetails' and method 'onViewClicked'");
    target.btnTABDetails = Utils.castView(view, R.id.btnTABDetails, "field 'btnTABDetails'", AppCompatButton.class);
    btnTABDetailsView = view;
    // All four buttons call the same onViewClicked with the view that was clicked, so the fragment
    // must branch on that view's id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTABLeaderboard, "field 'btnTABLeaderboard' and method 'onViewClicked'");
    target.btnTABLeaderboard = Utils.castView(view, R.id.btnTABLeaderboard, "field 'btnTABLeaderboard'", AppCompatButton.class);
    btnTABLeaderboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler use the combined find-and-cast helper, which fails on a missing
    // id or a widget of the wrong class.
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
    target.llLeaderBoardContainer = Utils.findRequiredViewAsType(source, R.id.llLeaderBoardContainer, "field 'llLeaderBoardContainer'", LinearLayout.class);
    target.tvAcceptChallengeWarn = Utils.findRequiredViewAsType(source, R.id.tvAcceptChallengeWarn, "field 'tvAcceptChallengeWarn'", AppCompatTextView.class);
    target.rvLeaderBoard = Utils.findRequiredViewAsType(source, R.id.rvLeaderBoard, "field 'rvLeaderBoard'", RecyclerView.class);
    target.rlChallengeDetailMain = Utils.findRequiredViewAsType(source, R.id.rlChallengeDetailMain, "field 'rlChallengeDetailMain'", RelativeLayout.class);
    // The two accept buttons follow the same pattern as the tab buttons: the field is set, the
    // view is kept for unbind, and clicks go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnAcceptDetails, "field 'btnAcceptDetails' and method 'onViewClicked'");
    target.btnAcceptDetails = Utils.castView(view, R.id.btnAcceptDetails, "field 'btnAcceptDetails'", AppCompatButton.class);
    btnAcceptDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAcceptLeaderBoard, "field 'btnAcceptLeaderBoard' and method 'onViewClicked'");
    target.btnAcceptLeaderBoard = Utils.castView(view, R.id.btnAcceptLeaderBoard, "field 'btnAcceptLeaderBoard'", AppCompatButton.class);
    btnAcceptLeaderBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvLabelChallengeFee = Utils.findRequiredViewAsType(source, R.id.tvLabelChallengeFee, "field 'tvLabelChallengeFee'", AppCompatTextView.class);
    target.tvChallengeFee = Utils.findRequiredViewAsType(source, R.id.tvChallengeFee, "field 'tvChallengeFee'", AppCompatTextView.class);
    target.llNoLeadboardData = Utils.findRequiredViewAsType(source, R.id.llNoLeadboardData, "field 'llNoLeadboardData'", LinearLayout.class);
    target.tvNoLeadBoard = Utils.findRequiredViewAsType(source, R.id.tvNoLeadBoard, "field 'tvNoLeadBoard'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local before checking it, so the null test and the clearing below act
    // on the same reference.
    GroupChallengeDetailsFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the layout's views; fragment code that
    // touches these fields after unbind will see null.
    target.btnTABDetails = null;
    target.btnTABLeaderboard = null;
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
    target.llLeaderBoardContainer = null;
    target.tvAcceptChallengeWarn = null;
    target.rvLeaderBoard = null;
    target.rlChallengeDetailMain = null;
    target.btnAcceptDetails = null;
    target.btnAcceptLeaderBoard = null;
    target.tvLabelChallengeFee = null;
    target.tvChallengeFee = null;
    target.llNoLeadboardData = null;
    target.tvNoLeadBoard = null;

    // Each anonymous listener holds a reference to the fragment, so clearing the listeners removes
    // that link from the views before the stored view references are dropped.
    btnTABDetailsView.setOnClickListener(null);
    btnTABDetailsView = null;
    btnTABLeaderboardView.setOnClickListener(null);
    btnTABLeaderboardView = null;
    btnAcceptDetailsView.setOnClickListener(null);
    btnAcceptDetailsView = null;
    btnAcceptLeaderBoardView.setOnClickListener(null);
    btnAcceptLeaderBoardView = null;
  }
}
