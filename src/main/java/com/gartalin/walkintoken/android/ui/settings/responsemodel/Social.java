/*
 * Gson fills the icon address and target URL from the "social_image" and "url" keys, and the
 * object moves between components as a Parcel. The getters expose the values read-only.
 */
package com.gartalin.walkintoken.android.ui.settings.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One social media link: its icon image and the page it opens.
 */
public class Social implements Parcelable {

    @SerializedName("social_image")
    @Expose
    private String socialImage;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Reads socialImage and then url, matching the order in writeToParcel; swapping one side would
     * exchange the two links.
     */
    protected Social(Parcel in) {
        socialImage = in.readString();
        url = in.readString();
    }

    public Social() {
    }

    public String getSocialImage() {
        return socialImage;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(socialImage);
        dest.writeString(url);
    }

    /**
     * Android uses this factory to rebuild a Social from a Parcel and to allocate arrays of them.
     */
    public static final Creator<Social> CREATOR = new Creator<Social>() {
        @Override
        public Social createFromParcel(Parcel in) {
            return new Social(in);
        }

        @Override
        public Social[] newArray(int size) {
            return new Social[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
