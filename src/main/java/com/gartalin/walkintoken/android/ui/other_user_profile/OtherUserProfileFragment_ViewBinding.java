/*
 * Connects the fragment's annotated view fields to views in an inflated layout and later releases
 * them. The constructor looks up each id in source and assigns the result to the matching field.
 * unbind nulls every one of those fields and may run once only, so binding and unbinding form a
 * strict pair per instance.
 */
package com.gartalin.walkintoken.android.ui.other_user_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.view.CircleImageView;

public class OtherUserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null here means the bindings were already cleared.
   */
  private OtherUserProfileFragment target;

  @UiThread
  public OtherUserProfileFragment_ViewBinding(OtherUserProfileFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is of another class,
    // and the quoted field name goes into that error; layout ids and field types must therefore
    // stay in step.
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", AppCompatTextView.class);
    target.tvUserDescription = Utils.findRequiredViewAsType(source, R.id.tvUserDescription, "field 'tvUserDescription'", AppCompatTextView.class);
    target.tvUserNo = Utils.findRequiredViewAsType(source, R.id.tvUserNo, "field 'tvUserNo'", AppCompatTextView.class);
    // The two dividers are stored as plain View, so no cast check is made for them.
    target.viewDeviderStart = Utils.findRequiredView(source, R.id.viewDeviderStart, "field 'viewDeviderStart'");
    target.tvLabelTotalSteps = Utils.findRequiredViewAsType(source, R.id.tvLabelTotalSteps, "field 'tvLabelTotalSteps'", AppCompatTextView.class);
    target.tvTotalSteps = Utils.findRequiredViewAsType(source, R.id.tvTotalSteps, "field 'tvTotalSteps'", AppCompatTextView.class);
    target.llTotalSteps = Utils.findRequiredViewAsType(source, R.id.llTotalSteps, "field 'llTotalSteps'", LinearLayout.class);
    target.tvLabelTotalToken = Utils.findRequiredViewAsType(source, R.id.tvLabelTotalToken, "field 'tvLabelTotalToken'", AppCompatTextView.class);
    target.tvTotalTokens = Utils.findRequiredViewAsType(source, R.id.tvTotalTokens, "field 'tvTotalTokens'", AppCompatTextView.class);
    target.llTotalTokens = Utils.findRequiredViewAsType(source, R.id.llTotalTokens, "field 'llTotalTokens'", LinearLayout.class);
    target.viewDividerEnd = Utils.findRequiredView(source, R.id.viewDividerEnd, "field 'viewDividerEnd'");
    target.tvLabelChallenges = Utils.findRequiredViewAsType(source, R.id.tvLabelChallenges, "field 'tvLabelChallenges'", AppCompatTextView.class);
    target.rvChallenge = Utils.findRequiredViewAsType(source, R.id.rvChallenge, "field 'rvChallenge'", RecyclerView.class);
    target.llChallengeList = Utils.findRequiredViewAsType(source, R.id.llChallengeList, "field 'llChallengeList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherUserProfileFragment target = this.target;
    // A second unbind fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so even this binding object stops
    // pointing at the fragment.
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view hierarchy, so
    // those views can be reclaimed while the fragment lives on.
    target.ivProfilePic = null;
    target.tvUserName = null;
    target.tvUserDescription = null;
    target.tvUserNo = null;
    target.viewDeviderStart = null;
    target.tvLabelTotalSteps = null;
    target.tvTotalSteps = null;
    target.llTotalSteps = null;
    target.tvLabelTotalToken = null;
    target.tvTotalTokens = null;
    target.llTotalTokens = null;
    target.viewDividerEnd = null;
    target.tvLabelChallenges = null;
    target.rvChallenge = null;
    target.llChallengeList = null;
  }
}
