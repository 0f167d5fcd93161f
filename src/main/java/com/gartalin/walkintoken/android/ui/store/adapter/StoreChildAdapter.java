/*
 * Binds a list of products to fixed-width cards in a RecyclerView, each showing the name, a
 * whole-number token price and an image loaded through Glide. Card height depends on the product's
 * category id. While an image loads, a progress bar shows. If the load fails, a retry label
 * appears, and tapping it rebinds that position, which restarts the load.
 */
package com.gartalin.walkintoken.android.ui.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.store.responsemodel.Product;
import com.gartalin.walkintoken.android.ui.store.responsemodel.ProductImage;
import com.gartalin.walkintoken.android.ui.store.viewholder.StoreChildViewHolder;

import java.util.List;
import java.util.Locale;

public class StoreChildAdapter extends RecyclerView.Adapter<StoreChildViewHolder> {

    private Context                context;
    private OnRVItemClickListener  itemClickListener;
    private LayoutInflater         inflater;
    private List<Product> productModelList;
    /**
     * Width of every card in pixels, and also the card height for most categories.
     */
    private int screenWidth;

    public StoreChildAdapter(Context context, OnRVItemClickListener itemClickListener,
                             List<Product> productModelList, int screenWidth) {
        this.context           = context;
        this.itemClickListener = itemClickListener;
        this.inflater          = LayoutInflater.from(context);
        this.productModelList = productModelList;
        this.screenWidth = screenWidth;
    }

    @NonNull
    @Override
    public StoreChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View             view = inflater.inflate(R.layout.item_store, parent, false);
        return new StoreChildViewHolder(view,itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreChildViewHolder holder, int position) {
        Product product = productModelList.get(position);
        holder.getTvProductTitle().setText(product.getName());
        // The price text is cut at the first dot, so 12.0 shows as 12 and 7.9 as 7, truncating
        // rather than rounding; text with no dot is kept whole.
        String tokenValue = String.valueOf(product.getTokenPrice());
        String token[]=tokenValue.split("\\.");
        tokenValue = String.format(Locale.ENGLISH, "%s", token[0]);
        holder.getTvProductPrice().setText(tokenValue);
        holder.getTvProductPrice().bringToFront();
        String productImageUrl = "https://hornet.com/stories/wp-content/uploads/2015/02/15-notable-african-americans-who-are-out-as-bisexual-feat.jpg";
        // Only the first image is used; a null or empty list keeps the fallback URL.
        List<ProductImage> productImageList = product.getProductImages();
        if (productImageList != null && productImageList.size() > 0) {
            productImageUrl = productImageList.get(0).getProductPicture();
        }

        int imageHeight;
        // Category ids 1 and 4 get the fixed _250sdp height; any other id gets a square card, for
        // example 1080 by 1080 when screenWidth is 1080.
        if(product.getProductCategory().getId()==1 || product.getProductCategory().getId()==4){
            imageHeight=(int) context.getResources().getDimension(R.dimen._250sdp);
        }else {
            imageHeight=screenWidth;
        }

        // Fresh layout params are set on each bind, since a recycled holder may still carry the
        // previous product's size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, imageHeight);
        holder.getRlStoreItem().setLayoutParams(layoutParams);
        // notifyItemChanged reruns onBindViewHolder for this position, which calls
        // loadProductImage again.
        holder.getTvRetry().setOnClickListener(view -> notifyItemChanged(position));
        loadProductImage(holder.getIvProductImage(), holder.getPbImageLoader(), holder.getTvRetry(),
                productImageUrl);
    }

    @Override
    public int getItemCount() {
        return productModelList.size();
    }

    /**
     * Resets the loader and retry label before each request, so a recycled holder does not keep an
     * earlier item's state during the load.
     */
    private void loadProductImage(AppCompatImageView ivProductImage, ProgressBar pbImageLoader,
                                  AppCompatTextView tvRetry , String productUrl) {

        pbImageLoader.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.GONE);
        // DiskCacheStrategy.ALL caches both the downloaded data and the decoded, transformed
        // result, so rebinding the same URL can avoid the network.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(productUrl).transition(
                GenericTransitionOptions.with(R.anim.animation_fadein)).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return onImageLoadFailed(pbImageLoader, tvRetry);
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                return onImageLoadSuccess(pbImageLoader, tvRetry);
            }
        }).into(ivProductImage);
    }

    /**
     * Swaps the progress bar for the retry label; returning false lets Glide go on with its
     * default failure handling.
     */
    private boolean onImageLoadFailed(ProgressBar pbImageLoader, AppCompatTextView tvRetry) {
        pbImageLoader.setVisibility(View.GONE);
        tvRetry.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Returning false lets Glide set the drawable on the image view and run the fade-in
     * transition.
     */
    private boolean onImageLoadSuccess(ProgressBar pbImageLoader, AppCompatTextView tvRetry) {
        pbImageLoader.setVisibility(View.GONE);
        tvRetry.setVisibility(View.GONE);
        return false;
    }
}
