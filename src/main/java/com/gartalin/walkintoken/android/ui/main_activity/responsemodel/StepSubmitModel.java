/*
 * Response body of a step submission, holding a meta part and a data part. Gson fills both fields
 * by their serialized names, and the Parcelable methods let the object travel inside an Intent or
 * Bundle.
 */
package com.gartalin.walkintoken.android.ui.main_activity.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StepSubmitModel implements Parcelable {

    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("data")
    @Expose
    private Data data;


    /**
     * Reads meta and then data, the same order writeToParcel writes them. Changing one order
     * without the other would mix up the fields.
     */
    protected StepSubmitModel(Parcel in) {
        meta = (Meta) in.readValue(Meta.class.getClassLoader());
        data = (Data) in.readValue(Data.class.getClassLoader());
    }

    public static final Creator<StepSubmitModel> CREATOR = new Creator<StepSubmitModel>() {
        @Override
        public StepSubmitModel createFromParcel(Parcel in) {
            return new StepSubmitModel(in);
        }

        @Override
        public StepSubmitModel[] newArray(int size) {
            return new StepSubmitModel[size];
        }
    };

    public StepSubmitModel() {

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
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(meta);
        parcel.writeValue(data);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }
}
