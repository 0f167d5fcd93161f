/*
 * Connects a LeaderBoardViewHolder to its row layout: the constructor looks up each of the four
 * views by id and stores it in the holder's fields, and unbind clears them again.
 */
package com.gartalin.walkintoken.android.ui.group_challenge_details.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class LeaderBoardViewHolder_ViewBinding implements Unbinder {
  private LeaderBoardViewHolder target;

  @UiThread
  public LeaderBoardViewHolder_ViewBinding(LeaderBoardViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // the row layout or the view there has a different class.
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", AppCompatImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", AppCompatTextView.class);
    target.tvUserSteps = Utils.findRequiredViewAsType(source, R.id.tvUserSteps, "field 'tvUserSteps'", AppCompatTextView.class);
    target.tvRankNumber = Utils.findRequiredViewAsType(source, R.id.tvRankNumber, "field 'tvRankNumber'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderBoardViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the holder no longer keeps the old row views reachable once
    // it is unbound.
    target.ivUserProfile = null;
    target.tvUserName = null;
    target.tvUserSteps = null;
    target.tvRankNumber = null;
  }
}
