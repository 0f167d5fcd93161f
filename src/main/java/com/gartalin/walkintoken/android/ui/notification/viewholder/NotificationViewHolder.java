/*
 * Keeps the three text views of one notification row so an adapter can fill them, and makes the
 * whole row clickable. NotificationViewHolder_ViewBinding, in the same package, assigns the
 * fields.
 */
package com.gartalin.walkintoken.android.ui.notification.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseViewHolder;

/**
 * Holds one notification row: title, message and date.
 */
public class NotificationViewHolder extends BaseViewHolder {

    /**
     * These fields are package-private rather than private because
     * NotificationViewHolder_ViewBinding assigns them directly.
     */
    @BindView(R.id.tvNotificationTitle)
    AppCompatTextView tvNotificationTitle;
    @BindView(R.id.tvNotificationMessage)
    AppCompatTextView tvNotificationMessage;
    @BindView(R.id.tvNotificationDate)
    AppCompatTextView tvNotificationDate;

    public NotificationViewHolder(View itemView, OnRVItemClickListener listener) {
        super(itemView, listener);
        // The holder itself becomes the row's click listener, so its inherited onClick runs for a
        // tap anywhere on the row.
        itemView.setOnClickListener(this);
    }

    public AppCompatTextView getTvNotificationTitle() {
        return tvNotificationTitle;
    }

    public AppCompatTextView getTvNotificationMessage() {
        return tvNotificationMessage;
    }

    public AppCompatTextView getTvNotificationDate() {
        return tvNotificationDate;
    }
}
