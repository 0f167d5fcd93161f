/*
 * Holds one product image entry: its id, the owning product's id and the picture URL, mapped from
 * the JSON keys id, product_id and product_picture through Gson annotations. It also implements
 * Parcelable, so it can travel in a Bundle or Intent, writing and reading the three fields as
 * boxed values.
 */
package com.gartalin.walkintoken.android.ui.store.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductImage implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("product_id")
    private int productId;
    @Expose
    @SerializedName("product_picture")
    private String productPicture;

    /**
     * Reads the fields in the same order writeToParcel writes them; changing either order alone
     * would swap id and productId.
     */
    protected ProductImage(Parcel in) {
        id = (int) in.readValue(int.class.getClassLoader());
        productId = (int) in.readValue(int.class.getClassLoader());
        productPicture = (String) in.readValue(String.class.getClassLoader());
    }

    public ProductImage() {
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild instances and typed arrays
     * from a Parcel.
     */
    public static final Creator<ProductImage> CREATOR = new Creator<ProductImage>() {
        @Override
        public ProductImage createFromParcel(Parcel in) {
            return new ProductImage(in);
        }

        @Override
        public ProductImage[] newArray(int size) {
            return new ProductImage[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductPicture() {
        return productPicture;
    }

    public void setProductPicture(String productPicture) {
        this.productPicture = productPicture;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(productId);
        dest.writeValue(productPicture);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
