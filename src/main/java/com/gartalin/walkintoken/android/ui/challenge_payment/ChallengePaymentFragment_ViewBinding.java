/*
 * Finds the payment screen's two text views and pay button in an inflated view tree, writes them
 * into the fragment's fields and routes pay-button clicks to the fragment's onViewClicked. The
 * constructor does all the binding at once, and unbind undoes it and may run only once per
 * binding.
 */
package com.gartalin.walkintoken.android.ui.challenge_payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

/**
 * Binds the payment screen's view fields and its pay button handler to the inflated layout.
 */
public class ChallengePaymentFragment_ViewBinding implements Unbinder {
  private ChallengePaymentFragment target;

  private View btnPayView;

  @UiThread
  public ChallengePaymentFragment_ViewBinding(final ChallengePaymentFragment target, View source) {
    this.target = target;

    target.tvChallengeName = Utils.findRequiredViewAsType(source, R.id.tvChallengeName, "field 'tvChallengeName'", AppCompatTextView.class);
    target.tvChallengeFee = Utils.findRequiredViewAsType(source, R.id.tvChallengeFee, "field 'tvChallengeFee'", AppCompatTextView.class);
    // The button view is also kept in btnPayView, so unbind can still detach its listener after
    // the fragment's field is set to null.
    View view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", AppCompatButton.class);
    btnPayView = view;
    // The debouncing listener ignores further clicks until the main thread has run its re-enable
    // step, so a quick double tap reaches onViewClicked once.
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
    ChallengePaymentFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than touch a fragment that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChallengeName = null;
    target.tvChallengeFee = null;
    target.btnPay = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
