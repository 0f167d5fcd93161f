/*
 * Gson fills the address, contact number and email from the snake_case JSON keys named in
 * @SerializedName, and the object moves between Android components as a Parcel. Only getters are
 * public, so the values are read-only once filled.
 */
package com.gartalin.walkintoken.android.ui.settings.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The contact details shown on the contact us screen.
 */
public class ContactUs implements Parcelable {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("contact_no")
    @Expose
    private String contactNo;
    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing one order
     * without the other would swap the fields.
     */
    protected ContactUs(Parcel in) {
        address = in.readString();
        contactNo = in.readString();
        email = in.readString();
    }

    public ContactUs() {
    }

    public String getAddress() {
        return address;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(contactNo);
        dest.writeString(email);
    }

    /**
     * Android uses this factory to rebuild a ContactUs from a Parcel and to size arrays of them.
     */
    public static final Creator<ContactUs> CREATOR = new Creator<ContactUs>() {
        @Override
        public ContactUs createFromParcel(Parcel in) {
            return new ContactUs(in);
        }

        @Override
        public ContactUs[] newArray(int size) {
            return new ContactUs[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }
}
