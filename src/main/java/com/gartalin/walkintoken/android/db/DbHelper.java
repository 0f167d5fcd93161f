package com.gartalin.walkintoken.android.db;

import com.gartalin.walkintoken.android.db.model.RawSteps;
import com.gartalin.walkintoken.android.db.model.Steps;
import com.gartalin.walkintoken.android.db.model.SubmitedSteps;

import java.util.List;

import io.reactivex.Observable;

/**
 * Local step store: reads and inserts are Rx sources, deletes run on the caller's thread.
 */
public interface DbHelper {

    Observable<List<RawSteps>> getAllRawSteps();

    Observable<List<Steps>> getAllSteps();

    /** All checkpoints, oldest first. */
    Observable<List<SubmitedSteps>> getSubmittedStep();

    /** Raw rows after the given RawSteps id, oldest first. */
    Observable<List<RawSteps>> getUnSubmittedSteps(Long timestamp);

    Observable<Boolean> insertRawSteps(RawSteps rawSteps);

    Observable<Boolean> insertLastSubmittedsteps(SubmitedSteps submitedSteps);

    Observable<Boolean> insertStep(Steps steps);

    /**
     * Deletes every row in all three tables, on the caller's thread.
     */
    void truncateDb();

    /** Drops the raw rows up to and including the given RawSteps id, and older checkpoints. */
    void removeOldSteps(long lastSubmittedRawId);

    void removeAllRawSteps();

    void removeAllSteps();
}
