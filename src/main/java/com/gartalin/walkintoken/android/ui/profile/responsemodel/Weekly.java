/*
 * Holds a date value together with a step count and calories, filled by Gson from the JSON keys
 * date, no_of_steps and calaries, and carried in a Parcel. writeToParcel writes date, steps and
 * calories, and the protected constructor, reached through CREATOR, reads them back in that order.
 */
package com.gartalin.walkintoken.android.ui.profile.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Weekly implements Parcelable
{

    /**
     * Keeps the date as the raw long that Gson parsed; the code applies no unit or time zone
     * conversion.
     */
    @SerializedName("date")
    @Expose
    private long date;
    @SerializedName("no_of_steps")
    @Expose
    private long noOfSteps;
    @SerializedName("calaries")
    @Expose
    private double calaries;
    public final static Parcelable.Creator<Weekly> CREATOR = new Creator<Weekly>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Weekly createFromParcel(Parcel in) {
            return new Weekly(in);
        }

        public Weekly[] newArray(int size) {
            return (new Weekly[size]);
        }

    }
            ;

    /**
     * date and noOfSteps are both longs, so swapping these two reads would not throw; it would
     * only exchange the values.
     */
    protected Weekly(Parcel in) {
        this.date = ((long) in.readValue((long.class.getClassLoader())));
        this.noOfSteps = ((long) in.readValue((long.class.getClassLoader())));
        this.calaries = ((double) in.readValue((double.class.getClassLoader())));
    }

    public Weekly() {
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getNoOfSteps() {
        return noOfSteps;
    }

    public void setNoOfSteps(long noOfSteps) {
        this.noOfSteps = noOfSteps;
    }

    public double getCalaries() {
        return calaries;
    }

    public void setCalaries(double calaries) {
        this.calaries = calaries;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(date);
        dest.writeValue(noOfSteps);
        dest.writeValue(calaries);
    }

    public int describeContents() {
        return 0;
    }

}
