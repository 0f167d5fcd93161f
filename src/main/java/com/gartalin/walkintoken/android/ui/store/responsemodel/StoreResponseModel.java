/*
 * Top-level store API response that maps the JSON keys meta and data onto Meta and Data objects
 * through Gson annotations. It is Parcelable, so the whole response can be passed between Android
 * components.
 */
package com.gartalin.walkintoken.android.ui.store.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreResponseModel implements Parcelable {

    @Expose
    @SerializedName("meta")
    private Meta meta;
    @Expose
    @SerializedName("data")
    private Data data;

    /**
     * Values must be read in the same order writeToParcel writes them, meta then data. Meta and
     * Data must be types that Parcel.writeValue supports, such as Parcelable, or writing fails.
     */
    protected StoreResponseModel(Parcel in) {
        meta = (Meta) in.readValue(Meta.class.getClassLoader());
        data = (Data) in.readValue(Data.class.getClassLoader());
    }

    public StoreResponseModel() {
    }

    public static final Creator<StoreResponseModel> CREATOR = new Creator<StoreResponseModel>() {
        @Override
        public StoreResponseModel createFromParcel(Parcel in) {
            return new StoreResponseModel(in);
        }

        @Override
        public StoreResponseModel[] newArray(int size) {
            return new StoreResponseModel[size];
        }
    };

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(meta);
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
