/*
 * Shows one row per category from the store Data. Each row is labelled by its 1-based position and
 * holds a nested list built by StoreChildAdapter from that category's products. Data arrives later
 * through setStoreData, and until then the list is empty.
 */
package com.gartalin.walkintoken.android.ui.store.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.store.responsemodel.Data;
import com.gartalin.walkintoken.android.ui.store.viewholder.StoreParentViewHolder;
import com.gartalin.walkintoken.android.utils.ScreenUtils;

import java.util.Locale;

public class StoreParentAdapter extends RecyclerView.Adapter<StoreParentViewHolder> {

    private Data storeData;
    private Context                context;
    private OnRVItemClickListener  itemClickListener;
    private LayoutInflater         inflater;

    public StoreParentAdapter(Context context, OnRVItemClickListener itemClickListener) {
        this.context           = context;
        this.itemClickListener = itemClickListener;
        this.inflater          = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public StoreParentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View             view = inflater.inflate(R.layout.item_store_main, parent, false);
        return new StoreParentViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreParentViewHolder holder, int position) {
        // Labels use the position rather than any category name, so the third row reads Category
        // 3.
        holder.getTvCategoryLabel().setText(String.format(Locale.getDefault(),
                "Category %d", position+1));
        // A new child adapter is created on every bind, sized to the current screen width and
        // sharing this adapter's click listener with every product card.
        holder.getRvStore().setAdapter(new StoreChildAdapter(context, itemClickListener,
                storeData.getCategories().get(position).getProducts(), ScreenUtils.getScreenWidth(context)));
    }

    @Override
    public int getItemCount() {
        // Null data or a null category list counts as zero rows, so binding cannot run before
        // setStoreData supplies categories.
        return storeData == null || storeData.getCategories() == null ? 0 : storeData.getCategories().size();
    }

    /**
     * Stores the data and refreshes the list.
     */
    public void setStoreData(Data data) {
        this.storeData = data;
        notifyDataSetChanged();
    }
}
