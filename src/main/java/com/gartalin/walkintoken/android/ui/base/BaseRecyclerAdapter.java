/*
 * Generic RecyclerView adapter that keeps its own row list and creates holders by reflection.
 * onCreateViewHolder inflates itemLayout and calls VH's public (View, OnRVItemClickListener)
 * constructor, and onBindViewHolder passes the row at that position to populateViewHolder. Each
 * mutator changes the list and then sends the matching notification so the RecyclerView redraws.
 */
package com.gartalin.walkintoken.android.ui.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that inflates one row layout and builds the view holder through its
 * (View, OnRVItemClickListener) constructor.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final Class<VH> viewHolderClass;
    private final int itemLayout;
    private final OnRVItemClickListener onRVItemClickListener;
    /**
     * Owned by the adapter. setItems copies into it, so later changes to the caller's list are not
     * seen, while getList returns this live list.
     */
    private final List<T> items = new ArrayList<>();

    public BaseRecyclerAdapter(Class<VH> viewHolderClass, @LayoutRes int itemLayout, OnRVItemClickListener onRVItemClickListener) {
        this.viewHolderClass = viewHolderClass;
        this.itemLayout = itemLayout;
        this.onRVItemClickListener = onRVItemClickListener;
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        try {
            // getConstructor finds only a public constructor with exactly these two parameter
            // types. A holder class without one fails on the first row with a RuntimeException
            // wrapping NoSuchMethodException.
            return viewHolderClass.getConstructor(View.class, OnRVItemClickListener.class)
                    .newInstance(view, onRVItemClickListener);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        populateViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        this.items.clear();
        // A null list counts as empty: the old rows are still cleared and the view refreshed.
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getList() {
        return items;
    }

    /**
     * position must lie in 0..size-1, or List.set throws IndexOutOfBoundsException; only that one
     * row is rebound.
     */
    public void updateItem(T item, int position) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Later rows shift down by one; e.g. removing 1 from [a,b,c] leaves [a,c] with c now at 1.
     * notifyItemRemoved tells the RecyclerView about that shift.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }
}
