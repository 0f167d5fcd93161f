/*
 * Purchase history view contract, adding nothing beyond BaseView.
 */
package com.gartalin.walkintoken.android.ui.purchase_history;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface PurchaseHistoryView extends BaseView {

}
