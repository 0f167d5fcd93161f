/*
 * Holds the views of one product tile in a store list: Butter Knife fills the annotated fields
 * from the item layout, and the getters let an adapter set the image, title and price and show or
 * hide the loader and retry text. The holder passes itself as the click handler, so BaseViewHolder
 * has to implement View.OnClickListener for the constructor to compile.
 */
package com.gartalin.walkintoken.android.ui.store.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseViewHolder;

public class StoreChildViewHolder extends BaseViewHolder {

    @BindView(R.id.ivProductImage)
    AppCompatImageView ivProductImage;
    @BindView(R.id.tvProductTitle)
    AppCompatTextView tvProductTitle;
    @BindView(R.id.llProductShadowOverlap)
    LinearLayout llProductShadowOverlap;
    @BindView(R.id.tvProductPrice)
    AppCompatTextView tvProductPrice;
    /**
     * Bound as a plain View, so no type check is made for this id.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.pbImageLoader)
    ProgressBar pbImageLoader;
    @BindView(R.id.tvRetry)
    AppCompatTextView tvRetry;
    @BindView(R.id.rlStoreItem)
    RelativeLayout rlStoreItem;

    /**
     * The getters return null until a binding has filled the fields, and again after that
     * binding's unbind clears them.
     */
    public StoreChildViewHolder(View itemView, OnRVItemClickListener listener) {
        super(itemView, listener);
        // A tap on the tile goes to the listener, which opens the product.
        itemView.setOnClickListener(this);
    }

    public AppCompatImageView getIvProductImage() {
        return ivProductImage;
    }

    public AppCompatTextView getTvProductTitle() {
        return tvProductTitle;
    }

    public AppCompatTextView getTvProductPrice() {
        return tvProductPrice;
    }

    public RelativeLayout getRlStoreItem() {
        return rlStoreItem;
    }

    /**
     * The loader and retry views are exposed so the adapter can switch between the loading, loaded
     * and failed image states.
     */
    public ProgressBar getPbImageLoader() {
        return pbImageLoader;
    }

    public AppCompatTextView getTvRetry() {
        return tvRetry;
    }

}
