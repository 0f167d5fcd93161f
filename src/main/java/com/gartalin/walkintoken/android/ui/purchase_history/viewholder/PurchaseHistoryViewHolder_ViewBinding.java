/*
 * Finds the four views of a PurchaseHistoryViewHolder in its row by resource id and assigns them
 * to the holder's fields, then clears them in unbind. Each binding object serves one holder and
 * may be unbound only once.
 */
package com.gartalin.walkintoken.android.ui.purchase_history.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

/**
 * ButterKnife binding for PurchaseHistoryViewHolder.
 */
public class PurchaseHistoryViewHolder_ViewBinding implements Unbinder {
  private PurchaseHistoryViewHolder target;

  @UiThread
  public PurchaseHistoryViewHolder_ViewBinding(PurchaseHistoryViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws at once with the quoted field name in the
    // message instead of leaving a null field to fail later.
    target.ivPurchaseProduct = Utils.findRequiredViewAsType(source, R.id.ivPurchaseProduct, "field 'ivPurchaseProduct'", AppCompatImageView.class);
    target.tvPurchaseProductName = Utils.findRequiredViewAsType(source, R.id.tvPurchaseProductName, "field 'tvPurchaseProductName'", AppCompatTextView.class);
    target.tvPurchaseTokens = Utils.findRequiredViewAsType(source, R.id.tvPurchaseTokens, "field 'tvPurchaseTokens'", AppCompatTextView.class);
    target.tvPurchaseDate = Utils.findRequiredViewAsType(source, R.id.tvPurchaseDate, "field 'tvPurchaseDate'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the check above and throw.
    this.target = null;

    target.ivPurchaseProduct = null;
    target.tvPurchaseProductName = null;
    target.tvPurchaseTokens = null;
    target.tvPurchaseDate = null;
  }
}
