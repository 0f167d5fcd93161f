/*
 * Top-level response that Gson fills from the JSON keys meta and data, and that can be handed
 * between Android components in a Parcel. writeToParcel writes meta and then data, and the
 * protected constructor, used by CREATOR, reads them back in that order, each with the class
 * loader of its own type.
 */
package com.gartalin.walkintoken.android.ui.profile.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileGraphResponseModel implements Parcelable {

    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("data")
    @Expose
    private Data data;
    public final static Parcelable.Creator<ProfileGraphResponseModel> CREATOR = new Creator<ProfileGraphResponseModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ProfileGraphResponseModel createFromParcel(Parcel in) {
            return new ProfileGraphResponseModel(in);
        }

        public ProfileGraphResponseModel[] newArray(int size) {
            return (new ProfileGraphResponseModel[size]);
        }

    }
            ;

    /**
     * If this read order is changed without the same change in writeToParcel, the value written
     * for one field is cast to the other type and a ClassCastException is thrown.
     */
    protected ProfileGraphResponseModel(Parcel in) {
        this.meta = ((Meta) in.readValue((Meta.class.getClassLoader())));
        this.data = ((Data) in.readValue((Data.class.getClassLoader())));
    }

    public ProfileGraphResponseModel() {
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

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(meta);
        dest.writeValue(data);
    }

    public int describeContents() {
        return 0;
    }

}
