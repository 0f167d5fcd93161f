/*
 * Connects the no-connection fragment's layout to its fields and retry handler, and undoes both on
 * unbind. The constructor finds the image and the button under the given root view, stores them in
 * the fragment, and routes button clicks to onRetryClick.
 */
package com.gartalin.walkintoken.android.ui.no_internet_connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class NoInternetConnectionFragment_ViewBinding implements Unbinder {
  private NoInternetConnectionFragment target;

  /**
   * Kept separately so unbind can still detach the click listener after the fragment's fields are
   * cleared.
   */
  private View btnConnectRetryView;

  @UiThread
  public NoInternetConnectionFragment_ViewBinding(final NoInternetConnectionFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.ivNoInternet, "field 'ivNoInternet'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.btnConnectRetry, "field 'btnConnectRetry' and method 'onRetryClick'");
    target.btnConnectRetry = Utils.castView(view, R.id.btnConnectRetry, "field 'btnConnectRetry'", AppCompatButton.class);
    btnConnectRetryView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after an earlier one, so a
    // fast double tap calls onRetryClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoInternetConnectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoInternet = null;
    target.btnConnectRetry = null;

    // Removing the listener stops the button from calling into the fragment after unbinding.
    btnConnectRetryView.setOnClickListener(null);
    btnConnectRetryView = null;
  }
}
