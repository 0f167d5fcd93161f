/*
 * Marker type for the notification screen; all its methods come from BaseView.
 */
package com.gartalin.walkintoken.android.ui.notification;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface NotificationView extends BaseView {
}
