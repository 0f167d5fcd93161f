/*
 * Owns the SQLite file named by the @DatabaseInfo string and creates the RawSteps, SubmitedSteps
 * and Steps tables the first time the file is opened. Each table gets an autoincrement id, which
 * AppDbManager uses for ordering and as the checkpoint link between tables.
 */
package com.gartalin.walkintoken.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gartalin.walkintoken.android.db.model.RawSteps;
import com.gartalin.walkintoken.android.db.model.Steps;
import com.gartalin.walkintoken.android.db.model.SubmitedSteps;
import com.gartalin.walkintoken.android.di.ApplicationContext;
import com.gartalin.walkintoken.android.di.DatabaseInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DbOpenhelper extends SQLiteOpenHelper {

    /**
     * onUpgrade is empty, so raising this number runs no schema change on databases that already
     * exist.
     */
    private static final int DATABASE_VERSION = 1;

    @Inject
    public DbOpenhelper(@ApplicationContext Context context, @DatabaseInfo String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names here must match the strings AppDbManager reads with getColumnIndexOrThrow;
        // AUTOINCREMENT stops ids of deleted rows from being reused, so an old checkpoint id never
        // matches a newer raw row.
        db.execSQL("CREATE TABLE " + RawSteps.TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " latitude REAL, longitude REAL, timeStamp INTEGER)");
        db.execSQL("CREATE TABLE " + SubmitedSteps.TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " lastSubmittedId INTEGER, lastSubmittedSteps INTEGER, timeStamp INTEGER)");
        db.execSQL("CREATE TABLE " + Steps.TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " steps INTEGER, timeStamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
