/*
 * Holds the views of one category row, a label and a nested RecyclerView for that category's
 * items, which callers reach through the getters once bound. Unlike the child holder, it registers
 * no click listener on its item view.
 */
package com.gartalin.walkintoken.android.ui.store.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseViewHolder;

public class StoreParentViewHolder extends BaseViewHolder {

    @BindView(R.id.tvCategoryLabel)
    AppCompatTextView tvCategoryLabel;
    @BindView(R.id.rvStore)
    RecyclerView rvStore;

    public StoreParentViewHolder(View itemView, OnRVItemClickListener listener) {
        super(itemView, listener);
    }

    public AppCompatTextView getTvCategoryLabel() {
        return tvCategoryLabel;
    }

    public RecyclerView getRvStore() {
        return rvStore;
    }
}
