/*
 * Implements Unbinder for CatGridItemFragment: the constructor finds three views in the inflated
 * layout and writes them into the fragment's fields, and unbind clears those fields again.
 * findRequiredViewAsType throws when an id is absent or has the wrong view type, so the layout
 * must hold all three.
 */
package com.gartalin.walkintoken.android.ui.store.store_category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.gartalin.walkintoken.android.R;

public class CatGridItemFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; set to null in unbind so a second call can be detected.
     */
    private CatGridItemFragment target;

    @UiThread
    public CatGridItemFragment_ViewBinding(CatGridItemFragment target, View source) {
        this.target = target;

        target.tvCategoryLabel = Utils.findRequiredViewAsType(source, R.id.tvCategoryLabel, "field 'tvCategoryLabel'", AppCompatTextView.class);
        target.rvStore = Utils.findRequiredViewAsType(source, R.id.rvStore, "field 'rvStore'", RecyclerView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CatGridItemFragment target = this.target;
        // Guards against a second unbind on the same instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the destroyed view tree.
        target.tvCategoryLabel = null;
        target.rvStore = null;
        target.adView = null;
    }
}
