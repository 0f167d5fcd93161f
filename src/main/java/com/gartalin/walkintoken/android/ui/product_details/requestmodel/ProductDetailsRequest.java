/*
 * Holds one product id string for a product details request, set through the constructor or the
 * setter; the no-argument constructor leaves it null.
 */
package com.gartalin.walkintoken.android.ui.product_details.requestmodel;

public class ProductDetailsRequest {

    private String product_id;

    public ProductDetailsRequest(String product_id) {
        this.product_id = product_id;
    }

    public ProductDetailsRequest() {
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
