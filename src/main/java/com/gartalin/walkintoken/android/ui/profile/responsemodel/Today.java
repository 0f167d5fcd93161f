/*
 * Holds one activity record made of an id, a user id, a time value, calories, steps and distance,
 * read in by Gson and carried in a Parcel. The JSON key hour fills the field dateTime, so the Java
 * name and the wire name differ. writeToParcel and the protected constructor handle the six fields
 * in one fixed order: id, userId, dateTime, calaries, noOfSteps, distance.
 */
package com.gartalin.walkintoken.android.ui.profile.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Today implements Parcelable
{

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("user_id")
    @Expose
    private int userId;
    /**
     * Takes its value from the JSON key hour and keeps it as a long; the code applies no unit or
     * time zone to it.
     */
    @SerializedName("hour")
    @Expose
    private long dateTime;
    @SerializedName("calaries")
    @Expose
    private double calaries;
    /**
     * Steps are an int here, while the other models in this package use long, so setNoOfSteps and
     * parsing only accept counts up to 2147483647.
     */
    @SerializedName("no_of_steps")
    @Expose
    private int noOfSteps;
    @SerializedName("distance")
    @Expose
    private int distance;
    public final static Parcelable.Creator<Today> CREATOR = new Creator<Today>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Today createFromParcel(Parcel in) {
            return new Today(in);
        }

        public Today[] newArray(int size) {
            return (new Today[size]);
        }

    }
            ;

    /**
     * Reads back in exactly the order writeToParcel wrote; each value returns boxed, for example
     * an Integer for id, and the cast unboxes it.
     */
    protected Today(Parcel in) {
        this.id = ((int) in.readValue((int.class.getClassLoader())));
        this.userId = ((int) in.readValue((int.class.getClassLoader())));
        this.dateTime = ((long) in.readValue((long.class.getClassLoader())));
        this.calaries = ((double) in.readValue((double.class.getClassLoader())));
        this.noOfSteps = ((int) in.readValue((int.class.getClassLoader())));
        this.distance = ((int) in.readValue((int.class.getClassLoader())));
    }

    public Today() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public double getCalaries() {
        return calaries;
    }

    public void setCalaries(double calaries) {
        this.calaries = calaries;
    }

    public int getNoOfSteps() {
        return noOfSteps;
    }

    public void setNoOfSteps(int noOfSteps) {
        this.noOfSteps = noOfSteps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(userId);
        dest.writeValue(dateTime);
        dest.writeValue(calaries);
        dest.writeValue(noOfSteps);
        dest.writeValue(distance);
    }

    public int describeContents() {
        return 0;
    }

}
