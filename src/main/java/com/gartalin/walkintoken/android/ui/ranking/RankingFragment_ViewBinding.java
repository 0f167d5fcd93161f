/*
 * Looks up the four layout views the ranking screen uses and assigns them to its fields, failing
 * if an id is missing or of the wrong type. unbind nulls them and refuses a second call.
 */
package com.gartalin.walkintoken.android.ui.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class RankingFragment_ViewBinding implements Unbinder {
  private RankingFragment target;

  @UiThread
  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    // Each lookup throws when the view is absent or has another type, so a layout without one of
    // these ids fails at bind time and not later with a null field.
    target.rvRankBoard = Utils.findRequiredViewAsType(source, R.id.rvRankBoard, "field 'rvRankBoard'", RecyclerView.class);
    target.llNoConnection = Utils.findRequiredViewAsType(source, R.id.llNoConnection, "field 'llNoConnection'", LinearLayout.class);
    target.llNoLeadboardData = Utils.findRequiredViewAsType(source, R.id.llNoLeadboardData, "field 'llNoLeadboardData'", LinearLayout.class);
    target.srlUserRank = Utils.findRequiredViewAsType(source, R.id.srlUserRank, "field 'srlUserRank'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingFragment target = this.target;
    // The first unbind clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRankBoard = null;
    target.llNoConnection = null;
    target.llNoLeadboardData = null;
    target.srlUserRank = null;
  }
}
