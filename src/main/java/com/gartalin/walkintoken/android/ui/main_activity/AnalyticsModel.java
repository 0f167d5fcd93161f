/*
 * Builds a snapshot of app and device state: location-service and database-error flags, an error
 * message, the detected activity, a location, a formatted timestamp, step counts and battery
 * state. Each constructor stamps the current time and reads the current and unsubmitted step
 * counts from CommonUtils. setDefaultValues refreshes those values and also reads battery data
 * from an Activity. Because the class is Parcelable it can be passed between Android components,
 * so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.gartalin.walkintoken.android.ui.main_activity;

import android.app.Activity;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.activitydetectionmodel.ActivityDetectionEvent;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AnalyticsModel implements Parcelable {
    /**
     * Android finds this static CREATOR field by name when it rebuilds instances from a Parcel;
     * newArray only allocates an empty typed array.
     */
    public static final Creator<AnalyticsModel> CREATOR = new Creator<AnalyticsModel>() {
        @Override
        public AnalyticsModel createFromParcel(Parcel in) {
            return new AnalyticsModel(in);
        }

        @Override
        public AnalyticsModel[] newArray(int size) {
            return new AnalyticsModel[size];
        }
    };
    private final String DATE_TIME_FORMATE = "yyyy-MM-dd @ hh:mm:ss a";
    private boolean isLocationServiceOn, isDatabaseError = false;
    private ActivityDetectionEvent detectedActivity;
    private Location location;
    private String dateTime;
    private String DBError;
    private long currentSteps, unsubmittedSteps;
    private boolean isBatterySaverOn;
    private int batteryLevel;

    public AnalyticsModel() {
        // hh is a 12-hour clock followed by the a marker, so 14:05:09 is shown as 02:05:09 plus
        // the locale's PM text; the default locale also decides the digits and the marker wording.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd @ hh:mm:ss a", Locale.getDefault());
        this.dateTime = dateFormat.format(System.currentTimeMillis());
        this.currentSteps = CommonUtils.getUserCurrentSteps();
        this.unsubmittedSteps = CommonUtils.getUserUnSubmittedSteps();
    }

    protected AnalyticsModel(Parcel in) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd @ hh:mm:ss a", Locale.getDefault());
        this.dateTime = dateFormat.format(System.currentTimeMillis());
        this.currentSteps = CommonUtils.getUserCurrentSteps();
        this.unsubmittedSteps = CommonUtils.getUserUnSubmittedSteps();

        // Reads must follow writeToParcel exactly: two flag bytes, activity, location, error
        // string, date string, then the two step longs. Any nonzero byte counts as true.
        isLocationServiceOn = in.readByte() != 0;
        isDatabaseError = in.readByte() != 0;
        detectedActivity = in.readParcelable(ActivityDetectionEvent.class.getClassLoader());
        location = in.readParcelable(Location.class.getClassLoader());
        DBError = in.readString();
        dateTime = in.readString();
        currentSteps = in.readLong();
        unsubmittedSteps = in.readLong();
    }

    public boolean isLocationServiceOn() {
        return isLocationServiceOn;
    }

    public void setLocationServiceOn(boolean locationServiceOn) {
        isLocationServiceOn = locationServiceOn;
    }

    public boolean isDatabaseError() {
        return isDatabaseError;
    }

    public void setDatabaseError(boolean databaseError) {
        isDatabaseError = databaseError;
    }

    public ActivityDetectionEvent getDetectedActivity() {
        return detectedActivity;
    }

    public void setDetectedActivity(ActivityDetectionEvent detectedActivity) {
        this.detectedActivity = detectedActivity;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getDBError() {
        return DBError;
    }

    public void setDBError(String DBError) {
        this.DBError = DBError;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getCurrentSteps() {
        return currentSteps;
    }

    public void setCurrentSteps(long currentSteps) {
        this.currentSteps = currentSteps;
    }

    public long getUnsubmittedSteps() {
        return unsubmittedSteps;
    }

    public void setUnsubmittedSteps(long unsubmittedSteps) {
        this.unsubmittedSteps = unsubmittedSteps;
    }

    public boolean isBatterySaverOn() {
        return isBatterySaverOn;
    }

    public void setBatterySaverOn(boolean batterySaverOn) {
        isBatterySaverOn = batterySaverOn;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    //to set background details
    public void setDefaultValues(Activity activity){
        // Unlike the constructors, this also reads the battery saver state and the battery level,
        // which need the Activity as context; until it runs, those fields hold their defaults of
        // false and 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd @ hh:mm:ss a", Locale.getDefault());
        dateTime = dateFormat.format(System.currentTimeMillis());
        currentSteps = CommonUtils.getUserCurrentSteps();
        unsubmittedSteps = CommonUtils.getUserUnSubmittedSteps();

        isBatterySaverOn = CommonUtils.getIsBetterySaverOn(activity);
        batteryLevel = CommonUtils.getCurrentBatteryLevel(activity);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as a single byte, 1 or 0, because the Parcel constructor decodes
        // it by comparing it with zero.
        dest.writeByte((byte) (isLocationServiceOn ? 1 : 0));
        dest.writeByte((byte) (isDatabaseError ? 1 : 0));
        // writeParcelable records the class name, so the class loaders passed when reading must
        // resolve ActivityDetectionEvent and Location; a null field is written as a null marker
        // and read back as null.
        dest.writeParcelable(detectedActivity, flags);
        dest.writeParcelable(location, flags);
        dest.writeString(DBError);
        dest.writeString(dateTime);
        dest.writeLong(currentSteps);
        dest.writeLong(unsubmittedSteps);
    }
}
