/*
 * Holds a month number with its step count and calorie figure, filled by Gson from the JSON keys
 * month, no_of_steps and calaries, and carried between Android components in a Parcel.
 * writeToParcel writes month, steps and calories in that order, and the protected constructor,
 * reached through CREATOR, reads them back in the same order, so the two must always change
 * together.
 */
package com.gartalin.walkintoken.android.ui.profile.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Monthly implements Parcelable
{

    @SerializedName("month")
    @Expose
    private int month;
    @SerializedName("no_of_steps")
    @Expose
    private long noOfSteps;
    @SerializedName("calaries")
    @Expose
    private double calaries;
    public final static Parcelable.Creator<Monthly> CREATOR = new Creator<Monthly>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Monthly createFromParcel(Parcel in) {
            return new Monthly(in);
        }

        public Monthly[] newArray(int size) {
            return (new Monthly[size]);
        }

    }
            ;

    /**
     * Each readValue returns a boxed object that the cast unboxes; int.class.getClassLoader() is
     * null, so Parcel falls back to its default loader, which is enough for boxed primitives.
     */
    protected Monthly(Parcel in) {
        this.month = ((int) in.readValue((int.class.getClassLoader())));
        this.noOfSteps = ((long) in.readValue((long.class.getClassLoader())));
        this.calaries = ((double) in.readValue((double.class.getClassLoader())));
    }

    public Monthly() {
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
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
        dest.writeValue(month);
        dest.writeValue(noOfSteps);
        dest.writeValue(calaries);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

}
