/*
 * Holds a response with a meta part and a data part, which Gson fills from JSON by their
 * serialized names and which moves between Android components as a Parcelable. The Parcel
 * constructor reads the two values back in the order writeToParcel writes them, meta first and
 * then data, so the two methods must keep the same order when fields are added.
 */
package com.gartalin.walkintoken.android.ui.home.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Meta;

public class ConfigResponseModel implements Parcelable {

    /**
     * Called by CREATOR. Each readValue uses the class loader of the expected type so that nested
     * Parcelable values can be rebuilt.
     */
    protected ConfigResponseModel(Parcel in) {
        meta = (Meta) in.readValue(Meta.class.getClassLoader());
        this.data = (Data) in.readValue(Data.class.getClassLoader());
    }

    @Expose
    @SerializedName("meta")
    private Meta meta;
    @Expose
    @SerializedName("data")
    private Data data;

    public static final Creator<ConfigResponseModel> CREATOR = new Creator<ConfigResponseModel>() {
        @Override
        public ConfigResponseModel createFromParcel(Parcel in) {
            return new ConfigResponseModel(in);
        }

        @Override
        public ConfigResponseModel[] newArray(int size) {
            return new ConfigResponseModel[size];
        }
    };

    public ConfigResponseModel() {
    }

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
