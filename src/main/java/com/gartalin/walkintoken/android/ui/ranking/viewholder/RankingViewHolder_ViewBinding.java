/*
 * Fills RankingViewHolder's annotated view fields from a row view and clears them again on unbind.
 * The constructor looks up each view by id in source and assigns it straight into the holder's
 * package-private fields. unbind nulls those same fields and works only once.
 */
package com.gartalin.walkintoken.android.ui.ranking.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class RankingViewHolder_ViewBinding implements Unbinder {
  private RankingViewHolder target;

  @UiThread
  public RankingViewHolder_ViewBinding(RankingViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // the row layout must contain all six ids with matching types.
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", AppCompatImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", AppCompatTextView.class);
    target.tvUserSteps = Utils.findRequiredViewAsType(source, R.id.tvUserSteps, "field 'tvUserSteps'", AppCompatTextView.class);
    target.tvUserCompletedChallenges = Utils.findRequiredViewAsType(source, R.id.tvUserCompletedChallenges, "field 'tvUserCompletedChallenges'", AppCompatTextView.class);
    target.tvRankNumber = Utils.findRequiredViewAsType(source, R.id.tvRankNumber, "field 'tvRankNumber'", AppCompatTextView.class);
    target.rlRankingMain = Utils.findRequiredViewAsType(source, R.id.rlRankingMain, "field 'rlRankingMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingViewHolder target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserProfile = null;
    target.tvUserName = null;
    target.tvUserSteps = null;
    target.tvUserCompletedChallenges = null;
    target.tvRankNumber = null;
    target.rlRankingMain = null;
  }
}
