/*
 * Generated ButterKnife binder that fills the challenge row holder's three text view fields from
 * the row view and sets them back to null on unbind, keeping the holder only between those two
 * calls.
 */
package com.gartalin.walkintoken.android.ui.other_user_profile.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class OtherUserChallengeViewHolder_ViewBinding implements Unbinder {
  private OtherUserChallengeViewHolder target;

  @UiThread
  public OtherUserChallengeViewHolder_ViewBinding(OtherUserChallengeViewHolder target,
      View source) {
    // The target is kept so that unbind can find the fields to clear.
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the view or the
    // view is not of the requested type.
    target.tvChallengeTitle = Utils.findRequiredViewAsType(source, R.id.tvChallengeTitle, "field 'tvChallengeTitle'", AppCompatTextView.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tvSteps, "field 'tvSteps'", AppCompatTextView.class);
    target.tvRankNumber = Utils.findRequiredViewAsType(source, R.id.tvRankNumber, "field 'tvRankNumber'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherUserChallengeViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChallengeTitle = null;
    target.tvSteps = null;
    target.tvRankNumber = null;
  }
}
