/*
 * Generated ButterKnife binder for the payment success fragment. It fills the icon, the two text
 * views and the exit button from the inflated view, and routes exit clicks to onViewClicked.
 * unbind clears those fields and removes the click listener; the button view is kept only so it
 * can be removed there.
 */
package com.gartalin.walkintoken.android.ui.payment_completed;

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

public class PaymentCompletedFragment_ViewBinding implements Unbinder {
  private PaymentCompletedFragment target;

  private View btnExitView;

  @UiThread
  public PaymentCompletedFragment_ViewBinding(final PaymentCompletedFragment target,
      View source) {
    this.target = target;

    // The view variable is used only for the exit button.
    View view;
    target.ivSuccessIcon = Utils.findRequiredViewAsType(source, R.id.ivSuccessIcon, "field 'ivSuccessIcon'", AppCompatImageView.class);
    target.tvLebelPaymentSuccess = Utils.findRequiredViewAsType(source, R.id.tvLebelPaymentSuccess, "field 'tvLebelPaymentSuccess'", AppCompatTextView.class);
    target.tvPaymentMessage = Utils.findRequiredViewAsType(source, R.id.tvPaymentMessage, "field 'tvPaymentMessage'", AppCompatTextView.class);
    // The button is first found as a plain View, so the same reference can be cast into the field
    // and also kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", AppCompatButton.class);
    btnExitView = view;
    // The debouncing listener ignores clicks that follow one another too closely, so a quick
    // double tap calls onViewClicked only once.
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
    PaymentCompletedFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSuccessIcon = null;
    target.tvLebelPaymentSuccess = null;
    target.tvPaymentMessage = null;
    target.btnExit = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
