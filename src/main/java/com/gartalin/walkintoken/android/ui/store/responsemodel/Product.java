/*
 * Gson fills a product from the store JSON, including its nested category, vendor and image list,
 * and the object moves as a Parcel. The Parcel constructor reads the twelve fields in exactly the
 * order writeToParcel writes them: int, string, string, double, int, long, string, string, int,
 * then the category value, the vendor value and the image list. Adding a field means adding it at
 * the same position on both sides, or every later field is read from the wrong bytes. tokenPrice
 * is the only field with a setter, so the price can be changed after parsing while the rest stays
 * as received.
 */
package com.gartalin.walkintoken.android.ui.store.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A store product bought with tokens; expiry_date is in epoch seconds.
 */
public class Product implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * A double, so prices with fractions survive both JSON and Parcel.
     */
    @Expose
    @SerializedName("token_price")
    private double tokenPrice;
    @Expose
    @SerializedName("quantity")
    private int quantity;
    /**
     * A long, because epoch values do not fit in an int for long.
     */
    @Expose
    @SerializedName("expiry_date")
    private long expiryDate;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("terms_condition")
    private String termsCondition;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("product_category")
    private ProductCategory productCategory;
    @Expose
    @SerializedName("vendor")
    private Vendor vendor;
    @Expose
    @SerializedName("product_images")
    private List<ProductImage> productImages = null;

    /**
     * Reads in the order the fields are written; see the sequence in writeToParcel.
     */
    protected Product(Parcel in) {
        id = in.readInt();
        uuid = in.readString();
        name = in.readString();
        tokenPrice = in.readDouble();
        quantity = in.readInt();
        expiryDate = in.readLong();
        description = in.readString();
        termsCondition = in.readString();
        status = in.readInt();
        // readValue returns null when writeValue was given null, so a product without a category
        // or vendor round-trips as null.
        productCategory = (ProductCategory) in.readValue(ProductCategory.class.getClassLoader());
        vendor = (Vendor) in.readValue(Vendor.class.getClassLoader());
        // readList appends into the list it is given, so it needs a fresh list; a null image list
        // comes back as an empty one.
        productImages = new ArrayList<>();
        in.readList(productImages, ProductImage.class.getClassLoader());
    }

    public Product() {
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public double getTokenPrice() {
        return tokenPrice;
    }

    /**
     * Changes only this copy; any parcelled copy made earlier keeps the old price.
     */
    public void setTokenPrice(double tokenPrice) {
        this.tokenPrice = tokenPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public String getDescription() {
        return description;
    }

    public String getTermsCondition() {
        return termsCondition;
    }

    public int getStatus() {
        return status;
    }

    public ProductCategory getProductCategory() {
        return productCategory;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public List<ProductImage> getProductImages() {
        return productImages;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeDouble(tokenPrice);
        dest.writeInt(quantity);
        dest.writeLong(expiryDate);
        dest.writeString(description);
        dest.writeString(termsCondition);
        dest.writeInt(status);
        // The category is written whole, including its own product list, so a category that
        // carries products nests them inside this product.
        dest.writeValue(productCategory);
        dest.writeValue(vendor);
        // Images are written through writeValue, so ProductImage must be a type Parcel can write.
        dest.writeList(productImages);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
