/*
 * Gson maps the get_product_details reply onto data.product and skips the meta block, which has no
 * field here. Either level is null when its key is missing, so getData() needs a null check before
 * getProduct().
 */
package com.gartalin.walkintoken.android.ui.product_details.responsemodel;

import com.gartalin.walkintoken.android.ui.store.responsemodel.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of get_product_details: {"meta":{...},"data":{"product":{Product}}}.
 */
public class ProductDetailsResponseModel {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        @SerializedName("product")
        private Product product;

        public Product getProduct() {
            return product;
        }
    }
}
