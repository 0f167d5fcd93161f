/*
 * Wraps a response in a meta part and a data part, which Gson maps from the keys meta and data,
 * and makes the whole wrapper Parcelable. Meta and Data resolve to types in this same package.
 */
package com.gartalin.walkintoken.android.ui.challenge.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeResponseModel implements Parcelable {
    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("data")
    @Expose
    private Data data;

    public ChallengeResponseModel() {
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

    /**
     * readValue returns null for a field written as null, and otherwise rebuilds the object with
     * the loader of its declared class; the two reads must stay in the order of the two writes.
     */
    protected ChallengeResponseModel(Parcel in) {
        meta = (Meta) in.readValue(Meta.class.getClassLoader());
        data = (Data) in.readValue(Data.class.getClassLoader());
    }

    /**
     * writeValue accepts only types the Parcel knows how to write, such as Parcelable or
     * Serializable objects, and throws for anything else.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(meta);
        dest.writeValue(data);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ChallengeResponseModel> CREATOR = new Parcelable.Creator<ChallengeResponseModel>() {
        @Override
        public ChallengeResponseModel createFromParcel(Parcel in) {
            return new ChallengeResponseModel(in);
        }

        @Override
        public ChallengeResponseModel[] newArray(int size) {
            return new ChallengeResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
