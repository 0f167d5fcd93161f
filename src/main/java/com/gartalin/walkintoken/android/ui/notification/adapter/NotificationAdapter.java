/*
 * Binds Notification models to rows and pages the list through a scroll listener tied to one
 * RecyclerView. This class fills each row's holder and relays the scroll listener's load-more
 * signal to whatever OnLoadMoreListener is registered at that moment. That lets
 * setOnLoadMoreListener be called after construction.
 */
package com.gartalin.walkintoken.android.ui.notification.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gartalin.walkintoken.android.listener.OnLoadMoreListener;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.listener.RVScrollListener;
import com.gartalin.walkintoken.android.ui.base.BaseRecyclerAdapter;
import com.gartalin.walkintoken.android.ui.notification.responsemodel.Notification;
import com.gartalin.walkintoken.android.ui.notification.viewholder.NotificationViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Recycler adapter for the notification list. It watches the list's scrolling and asks the
 * OnLoadMoreListener for the next page when the end comes near; setLoaded re-arms it.
 */
public class NotificationAdapter extends BaseRecyclerAdapter<Notification, NotificationViewHolder> {

    private OnLoadMoreListener onLoadMoreListener;
    private RVScrollListener scrollListener;

    public NotificationAdapter(Context context,
                               Class<NotificationViewHolder> viewHolderClass,
                               @LayoutRes int modelLayout,
                               OnRVItemClickListener onRVItemClickListener,
                               RecyclerView recyclerView) {
        super(viewHolderClass, modelLayout, onRVItemClickListener);
        // The list's LinearLayoutManager is set in the layout XML.
        scrollListener = new RVScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Checked on each trigger, so a load-more signal before setOnLoadMoreListener has
                // been called is dropped without notice.
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void populateViewHolder(NotificationViewHolder viewHolder, Notification model, int position) {
        viewHolder.getTvNotificationTitle().setText(model.getTitle());
        viewHolder.getTvNotificationMessage().setText(model.getMessage());
        // getCreatedAt is treated as seconds: multiplying by 1000L gives the milliseconds Date
        // expects, and the long literal keeps the product from overflowing. For example,
        // 1500000000 becomes 1500000000000 ms. The pattern gives 12-hour time with an AM/PM
        // marker, in the default locale and time zone.
        viewHolder.getTvNotificationDate().setText(new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.getDefault())
                .format(new Date(model.getCreatedAt() * 1000L)));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        scrollListener.setLoaded();
    }

    public List<Notification> getList() {
        return super.getList();
    }
}
