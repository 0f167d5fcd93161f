/*
 * Row holder for one RawSteps record: AppDbManager fills it from a cursor, and insertRawSteps
 * writes every field but id.
 */
package com.gartalin.walkintoken.android.db.model;

/**
 * One GPS fix taken while the user was walking (table RawSteps).
 */
public class RawSteps {

    /**
     * Used both by the CREATE TABLE statement and by every query on this table.
     */
    public static final String TABLE_NAME = "RawSteps";

    /**
     * Stays 0 on a new object; the database assigns the real value on insert, and it is read back
     * only through AppDbManager.
     */
    private long id;
    private double latitude;
    private double longitude;
    private long timeStamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "RawSteps{id=" + id + ", latitude=" + latitude + ", longitude=" + longitude
                + ", timeStamp=" + timeStamp + '}';
    }
}
