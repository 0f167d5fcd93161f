/*
 * Marker view type for the web view screen, adding nothing to BaseView.
 */
package com.gartalin.walkintoken.android.ui.webview;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface WebViewView extends BaseView {
}
