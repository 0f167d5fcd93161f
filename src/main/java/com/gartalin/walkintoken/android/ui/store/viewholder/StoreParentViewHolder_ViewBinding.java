/*
 * Binds and clears the two view fields of a StoreParentViewHolder by looking up each id in the
 * source view.
 */
package com.gartalin.walkintoken.android.ui.store.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class StoreParentViewHolder_ViewBinding implements Unbinder {
  private StoreParentViewHolder target;

  @UiThread
  public StoreParentViewHolder_ViewBinding(StoreParentViewHolder target, View source) {
    this.target = target;

    // Throws if either id is absent from source or is not of the named type, and the quoted text
    // names the field in that message.
    target.tvCategoryLabel = Utils.findRequiredViewAsType(source, R.id.tvCategoryLabel, "field 'tvCategoryLabel'", AppCompatTextView.class);
    target.rvStore = Utils.findRequiredViewAsType(source, R.id.rvStore, "field 'rvStore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreParentViewHolder target = this.target;
    // Clearing target first means a repeated unbind fails fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryLabel = null;
    target.rvStore = null;
  }
}
