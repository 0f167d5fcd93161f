/*
 * Parcelable wrapper for a change-password response, holding a "meta" and a "data" object that
 * Gson fills from the JSON keys of the same names. Fields are written to a Parcel in the order
 * meta then data and read back in that same order, so the two methods must change together.
 */
package com.gartalin.walkintoken.android.ui.change_passsword.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only fields marked with Expose are mapped when Gson is configured to honour that annotation.
 */
public class ChangePasswordResponseModel implements Parcelable {

    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Reads meta then data, matching the write order in writeToParcel; swapping either side would
     * cast the wrong object.
     */
    protected ChangePasswordResponseModel(Parcel in) {
        meta = (Meta) in.readValue(Meta.class.getClassLoader());
        data = (Data) in.readValue(Data.class.getClassLoader());
    }

    public ChangePasswordResponseModel() {

    }

    public static final Creator<ChangePasswordResponseModel> CREATOR = new Creator<ChangePasswordResponseModel>() {
        @Override
        public ChangePasswordResponseModel createFromParcel(Parcel in) {
            return new ChangePasswordResponseModel(in);
        }

        @Override
        public ChangePasswordResponseModel[] newArray(int size) {
            return new ChangePasswordResponseModel[size];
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
    public int describeContents() {
        return 0;
    }

    /**
     * Each value is written with its type tag via writeValue, so either field may be null and
     * still round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(meta);
        dest.writeValue(data);
    }
}
