/*
 * Row holder for the Steps table: a step count and a time, with id set only when
 * AppDbManager.getAllSteps reads the row back.
 */
package com.gartalin.walkintoken.android.db.model;

/**
 * Counted steps at a time (table Steps).
 */
public class Steps {

    /**
     * Shared by the table's CREATE statement and all its queries.
     */
    public static final String TABLE_NAME = "Steps";

    private long id;
    private long steps;
    private long timeStamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSteps() {
        return steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "Steps{id=" + id + ", steps=" + steps + ", timeStamp=" + timeStamp + '}';
    }
}
