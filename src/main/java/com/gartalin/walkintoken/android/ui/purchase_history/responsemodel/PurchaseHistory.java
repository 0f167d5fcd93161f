/*
 * One purchase record as Gson reads it from the purchase_history list, made Parcelable so it can
 * be passed between Android components. The Parcel constructor reads id, createdAt, productTokens
 * and products in exactly the order writeToParcel writes them.
 */
package com.gartalin.walkintoken.android.ui.purchase_history.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartalin.walkintoken.android.ui.store.responsemodel.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One purchase: when it was made (epoch seconds), the tokens paid and the product bought.
 */
public class PurchaseHistory implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("created_at")
    private long createdAt;
    /**
     * Held as a double; PurchaseHistoryAdapter shows only its whole part.
     */
    @Expose
    @SerializedName("product_tokens")
    private double productTokens;
    @Expose
    @SerializedName("products")
    private Product products;

    protected PurchaseHistory(Parcel in) {
        id = in.readInt();
        createdAt = in.readLong();
        productTokens = in.readDouble();
        // readValue reads back the type tag that writeValue stored with the product, so Product
        // must be a type that writeValue accepts. The class loader lets readValue find Product,
        // and a null product comes back as null.
        products = (Product) in.readValue(Product.class.getClassLoader());
    }

    public PurchaseHistory() {
    }

    public static final Creator<PurchaseHistory> CREATOR = new Creator<PurchaseHistory>() {
        @Override
        public PurchaseHistory createFromParcel(Parcel in) {
            return new PurchaseHistory(in);
        }

        @Override
        public PurchaseHistory[] newArray(int size) {
            return new PurchaseHistory[size];
        }
    };

    public long getCreatedAt() {
        return createdAt;
    }

    public double getProductTokens() {
        return productTokens;
    }

    public Product getProducts() {
        return products;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(createdAt);
        dest.writeDouble(productTokens);
        dest.writeValue(products);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
