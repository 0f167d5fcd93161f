/*
 * Keeps the image and three text views of one purchase row for PurchaseHistoryAdapter to fill, and
 * makes the whole row clickable. PurchaseHistoryViewHolder_ViewBinding, in the same package,
 * assigns the fields, so they must stay package-private.
 */
package com.gartalin.walkintoken.android.ui.purchase_history.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseViewHolder;

/**
 * Holds one purchase row: product image, name, tokens paid and purchase date.
 */
public class PurchaseHistoryViewHolder extends BaseViewHolder {

    @BindView(R.id.ivPurchaseProduct)
    AppCompatImageView ivPurchaseProduct;
    @BindView(R.id.tvPurchaseProductName)
    AppCompatTextView tvPurchaseProductName;
    @BindView(R.id.tvPurchaseTokens)
    AppCompatTextView tvPurchaseTokens;
    @BindView(R.id.tvPurchaseDate)
    AppCompatTextView tvPurchaseDate;

    public PurchaseHistoryViewHolder(View itemView, OnRVItemClickListener listener) {
        super(itemView, listener);
        // With the holder itself as the listener, its inherited onClick runs for a tap anywhere on
        // the row, not only on one child view.
        itemView.setOnClickListener(this);
    }

    public AppCompatImageView getIvPurchaseProduct() {
        return ivPurchaseProduct;
    }

    public AppCompatTextView getTvPurchaseProductName() {
        return tvPurchaseProductName;
    }

    public AppCompatTextView getTvPurchaseTokens() {
        return tvPurchaseTokens;
    }

    public AppCompatTextView getTvPurchaseDate() {
        return tvPurchaseDate;
    }
}
