/*
 * Implements Unbinder for CatTwoItemFragment: the constructor finds the label, list and ad views
 * in the inflated layout and stores them in the fragment, and unbind clears them.
 * findRequiredViewAsType throws if any id is absent or of the wrong view type, so the layout must
 * define all three.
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

public class CatTwoItemFragment_ViewBinding implements Unbinder {
    /**
     * Set while bound and nulled in unbind so a repeated call is detected.
     */
    private CatTwoItemFragment target;

    @UiThread
    public CatTwoItemFragment_ViewBinding(CatTwoItemFragment target, View source) {
        this.target = target;

        target.tvCategoryLabel = Utils.findRequiredViewAsType(source, R.id.tvCategoryLabel, "field 'tvCategoryLabel'", AppCompatTextView.class);
        target.rvStore = Utils.findRequiredViewAsType(source, R.id.rvStore, "field 'rvStore'", RecyclerView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CatTwoItemFragment target = this.target;
        // Throws on a second unbind of the same instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment drop its references to the destroyed view tree.
        target.tvCategoryLabel = null;
        target.rvStore = null;
        target.adView = null;
    }
}
