/*
 * Gson fills a category's id, name and optional product list, and the object moves as a Parcel.
 * When a category comes with products, they are parcelled inside it, and each of them parcels its
 * own category in turn.
 */
package com.gartalin.walkintoken.android.ui.store.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A store category. In get_all_products it carries its products; as a product's
 * "product_category" only id and name are set.
 */
public class ProductCategory implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Null when the JSON has no "products" key, as in a product's own category.
     */
    @Expose
    @SerializedName("products")
    private List<Product> products = null;

    /**
     * Reads id, name and products in the order writeToParcel writes them.
     */
    protected ProductCategory(Parcel in) {
        id = in.readInt();
        name = in.readString();
        products = new ArrayList<>();
        // readList appends into the given list, so a fresh one is made first. A null list that was
        // written comes back empty, so after a Parcel round trip getProducts is no longer null.
        in.readList(products, Product.class.getClassLoader());
    }

    public ProductCategory() {
    }

    public static final Creator<ProductCategory> CREATOR = new Creator<ProductCategory>() {
        @Override
        public ProductCategory createFromParcel(Parcel in) {
            return new ProductCategory(in);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Product> getProducts() {
        return products;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // Each Product is written as a Parcelable, and each of them writes its own category in
        // turn.
        dest.writeList(products);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
