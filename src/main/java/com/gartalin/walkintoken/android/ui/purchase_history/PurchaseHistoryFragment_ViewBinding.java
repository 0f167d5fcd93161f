/*
 * Binds the fragment's six view fields to views in an inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type. unbind then nulls
 * the same fields, so the fragment holds no views once its layout is gone.
 */
package com.gartalin.walkintoken.android.ui.purchase_history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class PurchaseHistoryFragment_ViewBinding implements Unbinder {
  private PurchaseHistoryFragment target;

  @UiThread
  public PurchaseHistoryFragment_ViewBinding(PurchaseHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.llNoConnection = Utils.findRequiredViewAsType(source, R.id.llNoConnection, "field 'llNoConnection'", LinearLayout.class);
    target.rvPurchaseHistory = Utils.findRequiredViewAsType(source, R.id.rvPurchaseHistory, "field 'rvPurchaseHistory'", RecyclerView.class);
    target.ivEmptyPurchase = Utils.findRequiredViewAsType(source, R.id.ivEmptyPurchase, "field 'ivEmptyPurchase'", AppCompatImageView.class);
    target.tvEmptyPurchaseMessage = Utils.findRequiredViewAsType(source, R.id.tvEmptyPurchaseMessage, "field 'tvEmptyPurchaseMessage'", AppCompatTextView.class);
    target.llEmptyScreen = Utils.findRequiredViewAsType(source, R.id.llEmptyScreen, "field 'llEmptyScreen'", LinearLayout.class);
    target.srlPurchaseHistory = Utils.findRequiredViewAsType(source, R.id.srlPurchaseHistory, "field 'srlPurchaseHistory'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHistoryFragment target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoConnection = null;
    target.rvPurchaseHistory = null;
    target.ivEmptyPurchase = null;
    target.tvEmptyPurchaseMessage = null;
    target.llEmptyScreen = null;
    target.srlPurchaseHistory = null;
  }
}
