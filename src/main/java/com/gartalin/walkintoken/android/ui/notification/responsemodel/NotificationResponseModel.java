/*
 * Gson maps the get_notification reply onto this tree. One page of notifications and the unread
 * count sit under data, and the link to the next page sits under pagination. The meta block has no
 * field here, so Gson skips it, just as it skips any other key with no matching field.
 */
package com.gartalin.walkintoken.android.ui.notification.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_notification: {"meta":{...},"data":{"notifications":[...],
 * "unread_notification_count":N},"pagination":{"next_page_url":"...?page=2" or null}}.
 */
public class NotificationResponseModel {

    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("pagination")
    private Pagination pagination;

    public Data getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    /**
     * This class is static because Gson can build a static nested class on its own, while an inner
     * class would need an enclosing instance. The same holds for Pagination.
     */
    public static class Data {
        @Expose
        @SerializedName("notifications")
        private List<Notification> notifications;
        @Expose
        @SerializedName("unread_notification_count")
        private int unreadNotificationCount;

        public List<Notification> getNotifications() {
            return notifications;
        }

        public int getUnreadNotificationCount() {
            return unreadNotificationCount;
        }
    }

    public static class Pagination {
        @Expose
        @SerializedName("next_page_url")
        private String nextPageUrl;

        public String getNextPageUrl() {
            return nextPageUrl;
        }
    }
}
