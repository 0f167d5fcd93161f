package com.gartalin.walkintoken.android.ui.product_details.requestmodel;

import java.io.Serializable;

/**
 * Request body of purchase_product: the uuid of the product to buy.
 */
public class ProductPurchaseRequest implements Serializable {

    /**
     * With Gson, the field name becomes the JSON key, so keep it in snake case.
     */
    private String product_id;

    public ProductPurchaseRequest(String product_id) {
        this.product_id = product_id;
    }
}
