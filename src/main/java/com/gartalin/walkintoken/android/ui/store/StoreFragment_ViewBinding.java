/*
 * Binds two layout views of a StoreFragment to its fields and clears them again on unbind.
 */
package com.gartalin.walkintoken.android.ui.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

/**
 * ButterKnife binding for StoreFragment.
 */
public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the view
    // is not a LinearLayout; the quoted text names the field in that error.
    target.llStoreCategories = Utils.findRequiredViewAsType(source, R.id.llStoreCategories, "field 'llStoreCategories'", LinearLayout.class);
    target.llNoConnection = Utils.findRequiredViewAsType(source, R.id.llNoConnection, "field 'llNoConnection'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // A second unbind call fails here, so each binding can be undone once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so this binder no longer holds a
    // reference to the fragment.
    this.target = null;

    target.llStoreCategories = null;
    target.llNoConnection = null;
  }
}
