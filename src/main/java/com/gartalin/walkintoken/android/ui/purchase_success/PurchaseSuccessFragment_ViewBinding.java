/*
 * Connects the fragment's three view fields to their views in the inflated layout and sends
 * Done-button clicks to onViewClicked through a debouncing listener. unbind undoes this by nulling
 * the fields and detaching the listener, and it can succeed only once per binding.
 */
package com.gartalin.walkintoken.android.ui.purchase_success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class PurchaseSuccessFragment_ViewBinding implements Unbinder {
  private PurchaseSuccessFragment target;

  /**
   * Kept so that unbind can still detach the click listener after the fragment's btnDone field has
   * been nulled.
   */
  private View btnDoneView;

  @UiThread
  public PurchaseSuccessFragment_ViewBinding(final PurchaseSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.ivSuccessIcon = Utils.findRequiredViewAsType(source, R.id.ivSuccessIcon, "field 'ivSuccessIcon'", AppCompatImageView.class);
    target.tvPurchaseMessage = Utils.findRequiredViewAsType(source, R.id.tvPurchaseMessage, "field 'tvPurchaseMessage'", AppCompatTextView.class);
    // The button is looked up once as a plain View, so the same reference serves the typed field,
    // the listener and btnDoneView.
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", AppCompatButton.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseSuccessFragment target = this.target;
    // The first unbind clears target, so a second call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSuccessIcon = null;
    target.tvPurchaseMessage = null;
    target.btnDone = null;

    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
