/*
 * Fills each purchase row from a PurchaseHistory with the product's name and first image, the
 * tokens paid as a whole number, and the purchase date. The constructor hands the holder class,
 * layout and click listener to BaseRecyclerAdapter. The stored context serves string lookups and
 * Glide.
 */
package com.gartalin.walkintoken.android.ui.purchase_history.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseRecyclerAdapter;
import com.gartalin.walkintoken.android.ui.purchase_history.responsemodel.PurchaseHistory;
import com.gartalin.walkintoken.android.ui.purchase_history.viewholder.PurchaseHistoryViewHolder;
import com.gartalin.walkintoken.android.ui.store.responsemodel.Product;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Recycler adapter for the purchase history: product image and name, tokens paid, purchase date.
 */
public class PurchaseHistoryAdapter extends BaseRecyclerAdapter<PurchaseHistory, PurchaseHistoryViewHolder> {

    private Context context;

    public PurchaseHistoryAdapter(Context context,
                                  Class<PurchaseHistoryViewHolder> viewHolderClass,
                                  @LayoutRes int modelLayout,
                                  OnRVItemClickListener onRVItemClickListener) {
        super(viewHolderClass, modelLayout, onRVItemClickListener);
        this.context = context;
    }

    @Override
    protected void populateViewHolder(PurchaseHistoryViewHolder viewHolder, PurchaseHistory model, int position) {
        Product product = model.getProducts();
        // Stays null when there is no product, no picture list or an empty one.
        String imageUrl = null;
        if (product != null) {
            viewHolder.getTvPurchaseProductName().setText(product.getName());
            if (product.getProductImages() != null && product.getProductImages().size() > 0)
                imageUrl = product.getProductImages().get(0).getProductPicture();
        }
        // String.valueOf gives the double as text such as 150.0, and splitting on the dot keeps
        // only the whole part. So 150.0 becomes "150" followed by the tokens label, and 12.75
        // becomes "12": the fraction is cut off, not rounded.
        viewHolder.getTvPurchaseTokens().setText(String.format(Locale.getDefault(), "%s %s",
                String.valueOf(model.getProductTokens()).split("\\.")[0], context.getString(R.string.txt_label_tokens)));
        // created_at is in seconds, so it is multiplied by 1000 for Date. The pattern prints the
        // day, the short month name in the device language, a comma and the year, all in the
        // device time zone.
        viewHolder.getTvPurchaseDate().setText(new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault())
                .format(new Date(model.getCreatedAt() * 1000L)));
        // With a null URL Glide has nothing to load, and since no fallback drawable is set it
        // shows the ic_wokentoken_logo_round error drawable.
        Glide.with(context).load(imageUrl)
                .apply(new RequestOptions().error(R.drawable.ic_wokentoken_logo_round))
                .into(viewHolder.getIvPurchaseProduct());
    }
}
