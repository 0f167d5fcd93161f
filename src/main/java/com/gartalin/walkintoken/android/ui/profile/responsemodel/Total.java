/*
 * Cumulative figures, namely steps, calories, distance, a token total and a rank, deserialized by
 * Gson and carried in a Parcel. Distance is a double here, whereas Today keeps it as an int.
 * writeToParcel writes the five fields in declaration order, and the protected constructor, used
 * by CREATOR, reads them back in that same order.
 */
package com.gartalin.walkintoken.android.ui.profile.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Total implements Parcelable
{

    @SerializedName("no_of_steps")
    @Expose
    private long noOfSteps;
    @SerializedName("calaries")
    @Expose
    private double calaries;

    @SerializedName("distance")
    @Expose
    private double distance;
    /**
     * Filled from total_token and kept as a double, so fractional token amounts survive both Gson
     * parsing and the Parcel round trip.
     */
    @SerializedName("total_token")
    @Expose
    private double totalToken;
    @SerializedName("rank")
    @Expose
    private int rank;
    public final static Parcelable.Creator<Total> CREATOR = new Creator<Total>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Total createFromParcel(Parcel in) {
            return new Total(in);
        }

        public Total[] newArray(int size) {
            return (new Total[size]);
        }

    }
            ;

    /**
     * The order must match writeToParcel: distance and totalToken are both doubles, so reading
     * them swapped would not throw and the two values would simply trade places.
     */
    protected Total(Parcel in) {
        this.noOfSteps = ((long) in.readValue((long.class.getClassLoader())));
        this.calaries = ((double) in.readValue((double.class.getClassLoader())));
        this.distance = ((double) in.readValue((double.class.getClassLoader())));
        this.totalToken = ((double) in.readValue((double.class.getClassLoader())));
        this.rank = ((int) in.readValue((int.class.getClassLoader())));
    }

    public Total() {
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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getTotalToken() {
        return totalToken;
    }

    public void setTotalToken(double totalToken) {
        this.totalToken = totalToken;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(noOfSteps);
        dest.writeValue(calaries);
        dest.writeValue(distance);
        dest.writeValue(totalToken);
        dest.writeValue(rank);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

}
