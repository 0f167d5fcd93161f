/*
 * Shows one product image per page of a ViewPager. Each page reuses the store item layout, with
 * the price and shadow overlay hidden and the image height tied to the screen width. Pages are
 * built in instantiateItem, which passes the page's views to loadImage. loadImage starts an
 * asynchronous Glide request, and its listener switches the page between a progress bar and a
 * retry message. getItemPosition always answers POSITION_NONE, so every notifyDataSetChanged,
 * including the one in setProductImageList, makes the pager tear down and rebuild the live pages
 * through destroyItem and instantiateItem.
 */
package com.gartalin.walkintoken.android.ui.product_details.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.store.responsemodel.ProductImage;
import com.gartalin.walkintoken.android.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductViewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Starts empty so getCount is 0 before any list is set. It must never become null, because
     * getCount calls size() on it.
     */
    private List<ProductImage> productImageList;
    private LayoutInflater layoutInflater;

    public ProductViewPagerAdapter(Context context) {
        this.context = context;
        this.productImageList = new ArrayList<>();
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits the caller makes show up
     * only after another notifyDataSetChanged.
     */
    public void setProductImageList(List<ProductImage> productImageRequestList) {
        this.productImageList = productImageRequestList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The pager asks only for positions below getCount, so this index stays inside the list.
        String imageUrl = productImageList.get(position).getProductPicture();

        // Inflated with attachToRoot false because the view is added to the container explicitly
        // just before it is returned.
        View view = layoutInflater.inflate(R.layout.item_store, container, false);
        AppCompatImageView ivProduct = view.findViewById(R.id.ivProductImage);

        // The height is the screen width minus 50, in whatever unit ScreenUtils returns. For
        // example, a width of 1080 gives an image 1030 tall.
        ivProduct.getLayoutParams().height = ScreenUtils.getScreenWidth(context) - 50;

        // The store item layout is reused here, so its store-only parts are hidden.
        view.findViewById(R.id.llProductShadowOverlap).setVisibility(View.GONE);
        view.findViewById(R.id.tvProductPrice).setVisibility(View.GONE);

        AppCompatTextView tvRetry = view.findViewById(R.id.tvRetry);

        // Retry calls notifyDataSetChanged; getItemPosition below makes the pager re-create the
        // shown pages, which reloads their images.
        tvRetry.setOnClickListener(v -> notifyDataSetChanged());
        tvRetry.setText(context.getString(R.string.txt_msg_image_failed_to_load));

        ProgressBar pbImageLoader = view.findViewById(R.id.pbImageLoader);
        loadImage(ivProduct, pbImageLoader, tvRetry, imageUrl);

        container.addView(view);
        // The returned view is also the page's key object, which isViewFromObject matches by
        // identity and destroyItem removes.
        return view;
    }

    private void loadImage(AppCompatImageView ivProductImage, ProgressBar progressBar, AppCompatTextView tvRetry, String productImageUrl) {

        // Resets the page to the loading state, so a rebuilt page does not keep an earlier failure
        // message.
        progressBar.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.GONE);

        // DiskCacheStrategy.ALL keeps loaded images on disk, so pages that are rebuilt after a
        // notify can be served from the cache instead of the network.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with
                (context)
                .load(productImageUrl)
                .transition(GenericTransitionOptions.with(R.anim.animation_fadein))
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        tvRetry.setVisibility(View.VISIBLE);
                        // Returning false lets Glide continue its normal failure handling on the
                        // target after the retry text is shown.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        tvRetry.setVisibility(View.GONE);
                        // Returning false lets Glide still put the drawable into the image view
                        // with the fade-in transition.
                        return false;
                    }
                })
                .into(ivProductImage);
    }

    @Override
    public int getCount() {
        return productImageList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Each existing page is reported as gone on every notify, even when only one page's retry
        // was tapped, so every live page is rebuilt and reloaded.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added, since the key object is that same view.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
