/*
 * Generated ButterKnife binder for the payment activity. It fills the WebView and progress bar
 * fields from the view tree and sets them to null on unbind, so code running after destruction
 * must check those fields for null.
 */
package com.gartalin.walkintoken.android.ui.payment_webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class PaymentWebviewActivity_ViewBinding implements Unbinder {
  private PaymentWebviewActivity target;

  @UiThread
  public PaymentWebviewActivity_ViewBinding(PaymentWebviewActivity target) {
    // This form searches the window's decor view, which holds the content from setContentView, so
    // the binding has to be created after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentWebviewActivity_ViewBinding(PaymentWebviewActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.paymentWebView = Utils.findRequiredViewAsType(source, R.id.paymentWebView, "field 'paymentWebView'", WebView.class);
    target.pbWebLoader = Utils.findRequiredViewAsType(source, R.id.pbWebLoader, "field 'pbWebLoader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentWebviewActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentWebView = null;
    target.pbWebLoader = null;
  }
}
