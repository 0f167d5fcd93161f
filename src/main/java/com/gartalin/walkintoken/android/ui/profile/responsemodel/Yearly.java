/*
 * Holds a year number with its step count and calories, filled by Gson from year, no_of_steps and
 * calaries, and carried in a Parcel. writeToParcel writes year, steps and calories in that order,
 * and the protected constructor, reached through CREATOR's createFromParcel, reads them back in
 * the same order.
 */
package com.gartalin.walkintoken.android.ui.profile.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Yearly implements Parcelable
{

    @SerializedName("year")
    @Expose
    private int year;
    @SerializedName("no_of_steps")
    @Expose
    private long noOfSteps;
    @SerializedName("calaries")
    @Expose
    private double calaries;
    public final static Parcelable.Creator<Yearly> CREATOR = new Creator<Yearly>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Yearly createFromParcel(Parcel in) {
            return new Yearly(in);
        }

        public Yearly[] newArray(int size) {
            return (new Yearly[size]);
        }

    }
            ;

    /**
     * year is written as an Integer and steps as a Long, so a mismatched read order here fails
     * with a ClassCastException rather than passing unnoticed.
     */
    protected Yearly(Parcel in) {
        this.year = ((int) in.readValue((int.class.getClassLoader())));
        this.noOfSteps = ((long) in.readValue((long.class.getClassLoader())));
        this.calaries = ((double) in.readValue((double.class.getClassLoader())));
    }

    public Yearly() {
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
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

    /**
     * A field that Gson found no key for keeps its default of zero, and that zero is written out
     * like any other value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(year);
        dest.writeValue(noOfSteps);
        dest.writeValue(calaries);
    }

    public int describeContents() {
        return 0;
    }

}
