/*
 * Carries one Product; the empty constructor leaves it null, and no setter exists to fill it
 * afterwards.
 */
package com.gartalin.walkintoken.android.event;

import com.gartalin.walkintoken.android.ui.store.responsemodel.Product;

public class ProductItemSelectEvent {

    private Product productModel;

    public ProductItemSelectEvent(Product productModel) {
        this.productModel = productModel;
    }

    public ProductItemSelectEvent() {

    }

    public Product getProductModel() {
        return productModel;
    }

}
