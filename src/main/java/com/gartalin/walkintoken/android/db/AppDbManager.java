/*
 * SQLite-backed step store over the three tables that DbOpenhelper creates. Reads and inserts are
 * wrapped in Observable.fromCallable, so nothing touches the database until subscription, and the
 * work runs on the subscriber's scheduler. Deletes run at once on the caller's thread. Raw fixes,
 * step counts and checkpoints are each read back in id order. A checkpoint's lastSubmittedId ties
 * it to a raw row, which getUnSubmittedSteps and removeOldSteps both use as their cut-off.
 */
package com.gartalin.walkintoken.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.gartalin.walkintoken.android.db.model.RawSteps;
import com.gartalin.walkintoken.android.db.model.Steps;
import com.gartalin.walkintoken.android.db.model.SubmitedSteps;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;

/**
 * One instance per component around the single DbOpenhelper; ApplicationModule hands this same
 * instance out as DbHelper.
 */
@Singleton
public class AppDbManager implements DbHelper {

    /**
     * SQLiteOpenHelper opens the file on the first getReadableDatabase or getWritableDatabase call
     * and runs DbOpenhelper.onCreate then if the tables do not exist yet.
     */
    private final DbOpenhelper dbOpenhelper;

    @Inject
    public AppDbManager(DbOpenhelper dbOpenhelper) {
        this.dbOpenhelper = dbOpenhelper;
    }

    @Override
    public Observable<List<RawSteps>> getAllRawSteps() {
        // A null selection and null args read the whole table.
        return Observable.fromCallable(() -> readRawSteps(null, null));
    }

    @Override
    public Observable<List<Steps>> getAllSteps() {
        return Observable.fromCallable(() -> {
            List<Steps> list = new ArrayList<>();
            // Ordering by the autoincrement id gives insertion order; try-with-resources closes
            // the cursor even when a column lookup throws.
            try (Cursor c = dbOpenhelper.getReadableDatabase().query(Steps.TABLE_NAME, null, null, null, null, null, "id")) {
                while (c.moveToNext()) {
                    Steps steps = new Steps();
                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column,
                    // and fromCallable delivers that to the subscriber as onError.
                    steps.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                    steps.setSteps(c.getLong(c.getColumnIndexOrThrow("steps")));
                    steps.setTimeStamp(c.getLong(c.getColumnIndexOrThrow("timeStamp")));
                    list.add(steps);
                }
            }
            return list;
        });
    }

    @Override
    public Observable<List<SubmitedSteps>> getSubmittedStep() {
        return Observable.fromCallable(() -> {
            List<SubmitedSteps> list = new ArrayList<>();
            try (Cursor c = dbOpenhelper.getReadableDatabase().query(SubmitedSteps.TABLE_NAME, null, null, null, null, null, "id")) {
                while (c.moveToNext()) {
                    SubmitedSteps steps = new SubmitedSteps();
                    steps.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                    steps.setLastSubmittedId(c.getLong(c.getColumnIndexOrThrow("lastSubmittedId")));
                    steps.setLastSubmittedSteps(c.getLong(c.getColumnIndexOrThrow("lastSubmittedSteps")));
                    steps.setTimeStamp(c.getLong(c.getColumnIndexOrThrow("timeStamp")));
                    list.add(steps);
                }
            }
            return list;
        });
    }

    @Override
    public Observable<List<RawSteps>> getUnSubmittedSteps(Long timestamp) {
        // The value is compared with the id column, not timeStamp: passing a checkpoint's
        // lastSubmittedId of 40 returns raw rows 41, 42 and so on, in id order.
        return Observable.fromCallable(() -> readRawSteps("id > ?", new String[]{String.valueOf(timestamp)}));
    }

    /**
     * Shared reader for both RawSteps queries; the selection and its args go to SQLite as a bound
     * where-clause, and null for both reads every row.
     */
    private List<RawSteps> readRawSteps(String selection, String[] args) {
        List<RawSteps> list = new ArrayList<>();
        try (Cursor c = dbOpenhelper.getReadableDatabase().query(RawSteps.TABLE_NAME, null, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                RawSteps rawSteps = new RawSteps();
                rawSteps.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                rawSteps.setLatitude(c.getDouble(c.getColumnIndexOrThrow("latitude")));
                rawSteps.setLongitude(c.getDouble(c.getColumnIndexOrThrow("longitude")));
                rawSteps.setTimeStamp(c.getLong(c.getColumnIndexOrThrow("timeStamp")));
                list.add(rawSteps);
            }
        }
        return list;
    }

    @Override
    public Observable<Boolean> insertRawSteps(RawSteps rawSteps) {
        // The id is left out so SQLite assigns the next autoincrement value; insert returns -1 on
        // failure, which becomes false rather than an error.
        return Observable.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put("latitude", rawSteps.getLatitude());
            values.put("longitude", rawSteps.getLongitude());
            values.put("timeStamp", rawSteps.getTimeStamp());
            return dbOpenhelper.getWritableDatabase().insert(RawSteps.TABLE_NAME, null, values) != -1;
        });
    }

    @Override
    public Observable<Boolean> insertLastSubmittedsteps(SubmitedSteps submitedSteps) {
        return Observable.fromCallable(() -> {
            ContentValues values = new ContentValues();
            // Must be a RawSteps id, because getUnSubmittedSteps and removeOldSteps compare it
            // against raw row ids.
            values.put("lastSubmittedId", submitedSteps.getLastSubmittedId());
            values.put("lastSubmittedSteps", submitedSteps.getLastSubmittedSteps());
            values.put("timeStamp", submitedSteps.getTimeStamp());
            return dbOpenhelper.getWritableDatabase().insert(SubmitedSteps.TABLE_NAME, null, values) != -1;
        });
    }

    @Override
    public Observable<Boolean> insertStep(Steps steps) {
        return Observable.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put("steps", steps.getSteps());
            values.put("timeStamp", steps.getTimeStamp());
            return dbOpenhelper.getWritableDatabase().insert(Steps.TABLE_NAME, null, values) != -1;
        });
    }

    @Override
    public void truncateDb() {
        // Runs three separate deletes with no explicit transaction, so each one commits on its
        // own.
        removeAllRawSteps();
        removeAllSteps();
        dbOpenhelper.getWritableDatabase().delete(SubmitedSteps.TABLE_NAME, null, null);
    }

    @Override
    public void removeOldSteps(long lastSubmittedRawId) {
        // Example: with 40, raw rows 1 to 40 are deleted and checkpoints with lastSubmittedId
        // below 40 go, but the checkpoint for 40 itself stays, so getUnSubmittedSteps(40) still
        // starts at row 41.
        String[] args = {String.valueOf(lastSubmittedRawId)};
        dbOpenhelper.getWritableDatabase().delete(RawSteps.TABLE_NAME, "id <= ?", args);
        dbOpenhelper.getWritableDatabase().delete(SubmitedSteps.TABLE_NAME, "lastSubmittedId < ?", args);
    }

    @Override
    public void removeAllRawSteps() {
        dbOpenhelper.getWritableDatabase().delete(RawSteps.TABLE_NAME, null, null);
    }

    @Override
    public void removeAllSteps() {
        dbOpenhelper.getWritableDatabase().delete(Steps.TABLE_NAME, null, null);
    }
}
