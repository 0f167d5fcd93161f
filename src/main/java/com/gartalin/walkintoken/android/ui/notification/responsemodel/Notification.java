/*
 * Gson fills one entry of the notification list from a JSON object, using the keys in the
 * SerializedName annotations. After that the object is only read through its getters, because
 * nothing here sets a field. A key missing from the JSON leaves its field at null or zero.
 */
package com.gartalin.walkintoken.android.ui.notification.responsemodel;

import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.store.responsemodel.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification of the list: its text, type (Constants.NotificationType), creation time in
 * epoch seconds and the challenge or product it points at.
 */
public class Notification {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("notification_type")
    private int notificationType;
    @Expose
    @SerializedName("created_at")
    private long createdAt;
    /**
     * Both this and products are single objects, not lists. Either one is null when its key is
     * absent or null in the JSON.
     */
    @Expose
    @SerializedName("challenges")
    private Challenge challenges;
    @Expose
    @SerializedName("products")
    private Product products;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Challenge getChallenges() {
        return challenges;
    }

    public Product getProducts() {
        return products;
    }
}
