/*
 * Gson builds the list of categories, each holding its products, from the "categories" key, and
 * the whole tree can be sent through a Parcel. The Parcel constructor and writeToParcel carry the
 * list as a single field.
 */
package com.gartalin.walkintoken.android.ui.store.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Data block of get_all_products: the store's categories, each with its products,
 * {"categories":[{"id":1,"name":"...","products":[{Product}]}]}.
 */
public class Data implements Parcelable {

    /**
     * Stays null if the JSON has no "categories" key.
     */
    @Expose
    @SerializedName("categories")
    private List<ProductCategory> categories = null;

    protected Data(Parcel in) {
        // A new list is needed because readList appends into the list it is given. If writeList
        // got a null list, nothing is added, so a null list comes back as an empty one.
        categories = new ArrayList<>();
        in.readList(categories, ProductCategory.class.getClassLoader());
    }

    public Data() {
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    public List<ProductCategory> getCategories() {
        return categories;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each ProductCategory is written as a Parcelable through writeValue, so their products
        // are nested inside it.
        dest.writeList(categories);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
