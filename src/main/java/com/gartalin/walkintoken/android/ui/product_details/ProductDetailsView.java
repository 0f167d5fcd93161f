/*
 * View contract for product details; every method comes from BaseView.
 */
package com.gartalin.walkintoken.android.ui.product_details;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface ProductDetailsView extends BaseView {
}
