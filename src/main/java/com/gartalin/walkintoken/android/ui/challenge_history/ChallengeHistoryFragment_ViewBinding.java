/*
 * Ties views in an inflated layout to the fragment's fields and sends taps on the two tab buttons
 * to the fragment's onViewClicked. The constructor looks up each id in the source view and casts
 * the result to the field's type. The two button views are kept so unbind can detach their
 * listeners later. unbind clears every bound field and both listeners so the fragment stops
 * holding the view tree, and it throws if called a second time.
 */
package com.gartalin.walkintoken.android.ui.challenge_history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class ChallengeHistoryFragment_ViewBinding implements Unbinder {
  private ChallengeHistoryFragment target;

  /**
   * Held only so unbind can remove the click listener set on this view after the fragment's own
   * field is cleared.
   */
  private View btnTABIndividualView;

  private View btnTABGroupView;

  @UiThread
  public ChallengeHistoryFragment_ViewBinding(final ChallengeHistoryFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and appears in the failure message
    // when no view has this id.
    view = Utils.findRequiredView(source, R.id.btnTABIndividual, "field 'btnTABIndividual' and method 'onViewClicked'");
    target.btnTABIndividual = Utils.castView(view, R.id.btnTABIndividual, "field 'btnTABIndividual'", AppCompatButton.class);
    btnTABIndividualView = view;
    // Both tab buttons share one handler, so it is passed the clicked view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTABGroup, "field 'btnTABGroup' and method 'onViewClicked'");
    target.btnTABGroup = Utils.castView(view, R.id.btnTABGroup, "field 'btnTABGroup'", AppCompatButton.class);
    btnTABGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.appCompatImageView2 = Utils.findRequiredViewAsType(source, R.id.appCompatImageView2, "field 'appCompatImageView2'", AppCompatImageView.class);
    // The field name and the layout id differ here: llEmptyChallenge is bound to the view with id
    // llNoChallengeFound.
    target.llEmptyChallenge = Utils.findRequiredViewAsType(source, R.id.llNoChallengeFound, "field 'llEmptyChallenge'", LinearLayout.class);
    target.llNoConnection = Utils.findRequiredViewAsType(source, R.id.llNoConnection, "field 'llNoConnection'", LinearLayout.class);
    target.rvChallengeIndividual = Utils.findRequiredViewAsType(source, R.id.rvChallengeIndividual, "field 'rvChallengeIndividual'", RecyclerView.class);
    target.rvChallengeGroup = Utils.findRequiredViewAsType(source, R.id.rvChallengeGroup, "field 'rvChallengeGroup'", RecyclerView.class);
    target.srlChallengeHistory = Utils.findRequiredViewAsType(source, R.id.srlChallengeHistory, "field 'srlChallengeHistory'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field means a second unbind fails the null check
    // and throws.
    ChallengeHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTABIndividual = null;
    target.btnTABGroup = null;
    target.appCompatImageView2 = null;
    target.llEmptyChallenge = null;
    target.llNoConnection = null;
    target.rvChallengeIndividual = null;
    target.rvChallengeGroup = null;
    target.srlChallengeHistory = null;

    // Uses the stored views rather than the fragment's fields, which were just set to null above.
    btnTABIndividualView.setOnClickListener(null);
    btnTABIndividualView = null;
    btnTABGroupView.setOnClickListener(null);
    btnTABGroupView = null;
  }
}
