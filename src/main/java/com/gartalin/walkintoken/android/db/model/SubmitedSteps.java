/*
 * Row holder for one checkpoint row; insertLastSubmittedsteps writes lastSubmittedId,
 * lastSubmittedSteps and timeStamp, and the database supplies id.
 */
package com.gartalin.walkintoken.android.db.model;

/**
 * Checkpoint of a converted batch: the newest RawSteps id it covered and the steps it gave
 * (table SubmitedSteps).
 */
public class SubmitedSteps {

    public static final String TABLE_NAME = "SubmitedSteps";

    private long id;
    /**
     * A RawSteps id: getUnSubmittedSteps returns raw rows above it, and removeOldSteps keeps only
     * the checkpoints whose value is not below the id it is given.
     */
    private long lastSubmittedId;
    private long lastSubmittedSteps;
    private long timeStamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLastSubmittedId() {
        return lastSubmittedId;
    }

    public void setLastSubmittedId(long lastSubmittedId) {
        this.lastSubmittedId = lastSubmittedId;
    }

    public long getLastSubmittedSteps() {
        return lastSubmittedSteps;
    }

    public void setLastSubmittedSteps(long lastSubmittedSteps) {
        this.lastSubmittedSteps = lastSubmittedSteps;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "SubmitedSteps{id=" + id + ", lastSubmittedId=" + lastSubmittedId
                + ", lastSubmittedSteps=" + lastSubmittedSteps + ", timeStamp=" + timeStamp + '}';
    }
}
