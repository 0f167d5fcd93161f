/*
 * Fills and clears the view fields of a StoreChildViewHolder. The constructor looks up each id in
 * the source view and writes the result straight into the holder's package-visible fields, and
 * unbind sets them all back to null. The constructor must run first, and unbind works only once.
 */
package com.gartalin.walkintoken.android.ui.store.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class StoreChildViewHolder_ViewBinding implements Unbinder {
  private StoreChildViewHolder target;

  @UiThread
  public StoreChildViewHolder_ViewBinding(StoreChildViewHolder target, View source) {
    this.target = target;

    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tvProductTitle, "field 'tvProductTitle'", AppCompatTextView.class);
    target.llProductShadowOverlap = Utils.findRequiredViewAsType(source, R.id.llProductShadowOverlap, "field 'llProductShadowOverlap'", LinearLayout.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", AppCompatTextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.pbImageLoader = Utils.findRequiredViewAsType(source, R.id.pbImageLoader, "field 'pbImageLoader'", ProgressBar.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tvRetry, "field 'tvRetry'", AppCompatTextView.class);
    target.rlStoreItem = Utils.findRequiredViewAsType(source, R.id.rlStoreItem, "field 'rlStoreItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImage = null;
    target.tvProductTitle = null;
    target.llProductShadowOverlap = null;
    target.tvProductPrice = null;
    target.view = null;
    target.pbImageLoader = null;
    target.tvRetry = null;
    target.rlStoreItem = null;
  }
}
