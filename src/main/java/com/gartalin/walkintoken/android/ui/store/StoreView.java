/*
 * Marker interface for the store screen; every view callback it offers comes from BaseView.
 */
package com.gartalin.walkintoken.android.ui.store;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface StoreView extends BaseView {
}
