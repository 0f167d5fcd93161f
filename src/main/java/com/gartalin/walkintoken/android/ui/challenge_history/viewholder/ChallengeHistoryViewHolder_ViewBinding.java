/*
 * ButterKnife binding for the history row holder. The constructor looks up each of the eight ids
 * in the row view and stores the view in the holder's field, and unbind() sets them all back to
 * null. Every lookup is required, so the row layout must contain all eight ids with matching view
 * types.
 */
package com.gartalin.walkintoken.android.ui.challenge_history.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.gartalin.walkintoken.android.R;
import java.lang.IllegalStateException;
import java.lang.Override;

@SuppressWarnings("unchecked")
public class ChallengeHistoryViewHolder_ViewBinding implements Unbinder {
  private ChallengeHistoryViewHolder target;

  /**
   * ButterKnife.bind(this, itemView) in BaseViewHolder finds this class by name and calls this
   * constructor with the row view as source.
   */
  @UiThread
  public ChallengeHistoryViewHolder_ViewBinding(ChallengeHistoryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view is not of the given class, so a broken layout fails as soon as the first row is
    // created.
    target.tvChallengeName = Utils.findRequiredViewAsType(source, R.id.tvChallengeName, "field 'tvChallengeName'", AppCompatTextView.class);
    target.tvTargetedSteps = Utils.findRequiredViewAsType(source, R.id.tvTargetedSteps, "field 'tvTargetedSteps'", AppCompatTextView.class);
    target.tvToken = Utils.findRequiredViewAsType(source, R.id.tvToken, "field 'tvToken'", AppCompatTextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", AppCompatTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", AppCompatTextView.class);
    target.tvChallengeStatus = Utils.findRequiredViewAsType(source, R.id.tvChallengeStatus, "field 'tvChallengeStatus'", AppCompatTextView.class);
    target.llChallengeStatus = Utils.findRequiredViewAsType(source, R.id.llChallengeStatus, "field 'llChallengeStatus'", LinearLayout.class);
    target.rlGroupChallengeMain = Utils.findRequiredViewAsType(source, R.id.rlGroupChallengeMain, "field 'rlGroupChallengeMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeHistoryViewHolder target = this.target;
    // Unbinding twice throws; target is cleared before the fields, so a repeated call is caught by
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to this row's views.
    target.tvChallengeName = null;
    target.tvTargetedSteps = null;
    target.tvToken = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvChallengeStatus = null;
    target.llChallengeStatus = null;
    target.rlGroupChallengeMain = null;
  }
}
