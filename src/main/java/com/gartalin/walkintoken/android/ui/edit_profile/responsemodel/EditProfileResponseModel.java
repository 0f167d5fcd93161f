/*
 * Holds the meta and data parts of an edit-profile response. Gson fills them by the "meta" and
 * "data" keys through SerializedName and Expose. The class is Parcelable so it can be passed
 * between Android components.
 */
package com.gartalin.walkintoken.android.ui.edit_profile.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditProfileResponseModel implements Parcelable {
    /**
     * Gson matches the JSON key "meta" here. Expose matters when Gson is set to serialize only
     * exposed fields.
     */
    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("data")
    @Expose
    private Data data;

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


    public EditProfileResponseModel() {
    }

    /**
     * Reads meta then data, the same order in which writeToParcel writes them. Changing one order
     * without the other would swap or corrupt the fields. Each class's own loader is passed so
     * readValue can restore that type.
     */
    protected EditProfileResponseModel(Parcel in) {
        this.meta = (Meta) in.readValue(Meta.class.getClassLoader());
        this.data = (Data) in.readValue(Data.class.getClassLoader());
    }

    /**
     * Android needs this public static CREATOR to rebuild instances from a Parcel. newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<EditProfileResponseModel> CREATOR = new Parcelable.Creator<EditProfileResponseModel>() {
        @Override
        public EditProfileResponseModel createFromParcel(Parcel source) {
            return new EditProfileResponseModel(source);
        }

        @Override
        public EditProfileResponseModel[] newArray(int size) {
            return new EditProfileResponseModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.meta);
        dest.writeValue(this.data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
