/*
 * Wraps a settings response, pairing a meta object with the Data payload. Gson fills both fields
 * by their JSON keys, and the Parcelable methods write and read them in the order meta, then data.
 */
package com.gartalin.walkintoken.android.ui.settings.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingsResponseModel implements Parcelable
{

    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("data")
    @Expose
    private Data data;

    protected SettingsResponseModel(Parcel in) {
        // The reads mirror writeToParcel; each cast relies on the parcel holding a value of that
        // exact type at that position.
        meta = (Meta) in.readValue(Meta.class.getClassLoader());
        data = (Data) in.readValue(Data.class.getClassLoader());
    }

    public SettingsResponseModel() {
    }

    /**
     * 
     * @return
     *     The meta
     */
    public Meta getMeta() {
        return meta;
    }

    /**
     * 
     * @param meta
     *     The meta
     */
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * 
     * @return
     *     The data
     */
    public Data getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(Data data) {
        this.data = data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts null, so a response without meta or data still survives the round
        // trip, with those fields left null.
        dest.writeValue(meta);
        dest.writeValue(data);
    }

    /**
     * The platform reads this field by name to recreate the object, so no code here refers to it.
     */
    @SuppressWarnings("unused")
    public static final Creator<SettingsResponseModel> CREATOR = new Creator<SettingsResponseModel>() {
        @Override
        public SettingsResponseModel createFromParcel(Parcel in) {
            return new SettingsResponseModel(in);
        }

        @Override
        public SettingsResponseModel[] newArray(int size) {
            return new SettingsResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
