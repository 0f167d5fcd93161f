/*
 * Marker view type for the no-connection screen, adding nothing to BaseView.
 */
package com.gartalin.walkintoken.android.ui.no_internet_connection;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface NoInternetConnectionView extends BaseView {

}
