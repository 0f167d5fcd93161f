/*
 * Describes one detected activity: the setters store the DetectedActivity type, the confidence and
 * the time. setActivityName then derives a readable label from the type. The object moves between
 * components as a Parcel.
 */
package com.gartalin.walkintoken.android.utils.activitydetectionmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.DetectedActivity;

/**
 * The user's most probable activity: a DetectedActivity type, its confidence in percent, the
 * time it was detected and the type's name.
 */
public class ActivityDetectionEvent implements Parcelable {

    /**
     * A DetectedActivity constant such as WALKING or STILL.
     */
    private int type;
    private int confidence;
    private long timestamp;
    /**
     * Null until setActivityName is called.
     */
    private String activityName;

    public ActivityDetectionEvent() {
    }

    /**
     * Reads type, confidence, timestamp and name in the order writeToParcel writes them.
     */
    protected ActivityDetectionEvent(Parcel in) {
        type = in.readInt();
        confidence = in.readInt();
        timestamp = in.readLong();
        activityName = in.readString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getActivityName() {
        return activityName;
    }

    /** Names the activity after the type already set. */
    public void setActivityName() {
        // Call setType first, since the label comes from the current type; for example,
        // DetectedActivity.WALKING gives "WALKING", and any unlisted value, including
        // DetectedActivity.UNKNOWN, gives "UNKNOWN".
        switch (type) {
            case DetectedActivity.IN_VEHICLE:
                activityName = "IN_VEHICLE";
                break;
            case DetectedActivity.ON_BICYCLE:
                activityName = "ON_BICYCLE";
                break;
            case DetectedActivity.ON_FOOT:
                activityName = "ON_FOOT";
                break;
            case DetectedActivity.STILL:
                activityName = "STILL";
                break;
            case DetectedActivity.TILTING:
                activityName = "TILTING";
                break;
            case DetectedActivity.WALKING:
                activityName = "WALKING";
                break;
            case DetectedActivity.RUNNING:
                activityName = "RUNNING";
                break;
            default:
                activityName = "UNKNOWN";
                break;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(confidence);
        dest.writeLong(timestamp);
        // The name is written as it stands, so a null name stays null after the round trip.
        dest.writeString(activityName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this factory to rebuild an event from a Parcel.
     */
    public static final Creator<ActivityDetectionEvent> CREATOR = new Creator<ActivityDetectionEvent>() {
        @Override
        public ActivityDetectionEvent createFromParcel(Parcel in) {
            return new ActivityDetectionEvent(in);
        }

        @Override
        public ActivityDetectionEvent[] newArray(int size) {
            return new ActivityDetectionEvent[size];
        }
    };
}
