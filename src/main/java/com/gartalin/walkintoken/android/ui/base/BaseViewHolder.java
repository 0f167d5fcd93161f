/*
 * Subclasses must call this constructor and then register the holder as click listener on
 * whichever views should report taps, because the base sets no listener on any view itself.
 */
package com.gartalin.walkintoken.android.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;

import butterknife.ButterKnife;

/**
 * Binds the row's views before the subclass body runs and reports clicks with the row position.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final OnRVItemClickListener onRVItemClickListener;

    public BaseViewHolder(View itemView, OnRVItemClickListener onRVItemClickListener) {
        super(itemView);
        this.onRVItemClickListener = onRVItemClickListener;
        // Binding happens here, so a subclass constructor can use its @BindView fields right after
        // super().
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View v) {
        if (onRVItemClickListener != null) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1), e.g. while the row is
            // being removed; the listener receives that value as is.
            onRVItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
