/*
 * Persists client registrations in a local SQLite database: one client row per type and package
 * name, plus any number of key/value tag rows linked by the same two columns. A process-wide
 * instance opens the database once and serves multi-type lookups, while the static insert, update
 * and single-lookup methods work on whatever database handle the caller passes. Reads join clients
 * to tags and regroup the flat rows into one entry per client; writes store the client row first
 * and then rewrite its tags.
 */
package com.draradex.locationengine.apklib;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.draradex.locationengine.apklib.client.ClientEntry;
import com.draradex.locationengine.apklib.client.ClientKey;
import com.draradex.locationengine.apklib.util.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClientDatabase {

    /**
     * Creates the schema at version 3; any change of the stored version, up or down, drops both
     * tables and rebuilds them empty, so stored registrations do not survive a schema change.
     */
    static final class DatabaseOpenHelper extends SQLiteOpenHelper {

        DatabaseOpenHelper(Context context) {
            super(context.getApplicationContext(), "DraradexLocationEngineDatabase.db", null, 3);
        }

        private void recreateTables(SQLiteDatabase db) {
            db.execSQL("drop table if exists client");
            db.execSQL("drop table if exists tags");

            onCreate(db);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            StringBuilder sql = new StringBuilder();
            sql.append("create table client (");
            sql.append("_id integer primary key autoincrement,");
            sql.append("type text,");
            sql.append("package_name text,");
            sql.append("receiver_class text);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            // The unique index allows at most one client row per type and package name, so a
            // second insert for the same pair fails; tags get only a plain index because one
            // client owns many tag rows.
            sql.append("create unique index client_type_package_name_idx on client(type, package_name);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("create table tags (");
            sql.append("_id integer primary key autoincrement,");
            sql.append("type text,");
            sql.append("package_name text,");
            sql.append("key text,");
            sql.append("value text);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("create index tags_type_package_name_idx on tags(type, package_name);");
            db.execSQL(sql.toString());
        }

        /**
         * Downgrades are handled like upgrades instead of by the default SQLiteOpenHelper
         * behaviour, which throws.
         */
        @TargetApi(11)
        @Override
        public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            recreateTables(db);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            recreateTables(db);
        }
    }

    /**
     * Created lazily by getInstance and then shared; later calls ignore their context argument.
     */
    static ClientDatabase instance;

    private ClientDatabase(Context context) {
        helper = new DatabaseOpenHelper(context);
        database = helper.getWritableDatabase();
    }

    public static synchronized ClientDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ClientDatabase(context);
        }
        return instance;
    }

    DatabaseOpenHelper helper;

    public SQLiteDatabase database;

    /**
     * Returns every client whose type is in the array, with its tags, keyed by type and package
     * name; returns null when no database is open. Each type gets its own bound parameter, so for
     * {"a", "b"} the filter reads c.type in (?, ?) with args a and b, and no value is spliced into
     * the SQL text.
     */
    public final Map<ClientKey, ClientEntry> findClients(String[] types) {
        Cursor cursor = null;
        if (database != null) {
            try {
                final int length = types.length;
                final StringBuilder queryBuilder;
                {
                    StringBuilder queryBuilder1 = new StringBuilder();
                    queryBuilder1.append("select distinct c.type, c.package_name, c.receiver_class, t.key, t.value from client c ");
                    queryBuilder1.append("left outer join tags t on c.type = t.type ");
                    queryBuilder1.append("and c.package_name = t.package_name ");
                    queryBuilder1.append("where c.type in (");
                    queryBuilder = queryBuilder1;
                }
                final List<String> params = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    String type = types[i];
                    if (i > 0) {
                        queryBuilder.append(", ");
                    }
                    queryBuilder.append("?");
                    params.add(type);
                }
                queryBuilder.append(")");
                cursor = database.rawQuery(queryBuilder.toString(), params.toArray(new String[length]));
                return readClients(cursor);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Folds the joined rows into entries; columns are type, package name, receiver class, tag key,
     * tag value, and a client with n tags appears in n rows. For tags x and y, the first row
     * creates the entry and records x, the second finds it by key and only adds y. A client
     * without tags yields one row with a null key, leaving its tags null, not empty. Grouping
     * relies on ClientKey equality and hash code, and the map keeps first-seen order.
     */
    private static Map<ClientKey, ClientEntry> readClients(Cursor cursor) {
        int index;
        final Map<ClientKey, ClientEntry> serviceMap = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            index = 0;
            final String type = DbUtils.readString(cursor, index++);
            final String packageName = DbUtils.readString(cursor, index++);
            final ClientKey serviceKey = new ClientKey(type, packageName);
            ClientEntry registration = serviceMap.get(serviceKey);
            if (registration == null) {
                registration = new ClientEntry();
                registration.type = type;
                registration.packageName = packageName;
                registration.receiverClass = DbUtils.readString(cursor, index++);
                serviceMap.put(serviceKey, registration);
            } else {
                // receiver_class was already read with the first row of this client
                index++;
            }
            // The index is 3 on both branches here, so key and value are always read from columns
            // 3 and 4.
            final String tagName = DbUtils.readString(cursor, index++);
            if (tagName != null) {
                Map<String, String> tags = registration.tags;
                if (tags == null) {
                    tags = new HashMap<String, String>();
                    registration.tags = tags;
                }
                // A key repeated for one client keeps the value from the last row read.
                tags.put(tagName, DbUtils.readString(cursor, index++));
            }
        }
        return serviceMap;
    }

    /**
     * Both the client insert and the tag rewrite run on the caller's handle, so any transaction
     * around them belongs to the caller.
     */
    public static void insertClient(SQLiteDatabase db, ClientEntry serviceEntry) {
        SQLiteStatement insertStatement = null;
        try {
            {
                int index = 0;
                final String sql =
                        "insert into client (type, package_name, receiver_class) values (?, ?, ?)";
                insertStatement = db.compileStatement(sql);
                DbUtils.bind(insertStatement, ++index, serviceEntry.type);
                DbUtils.bind(insertStatement, ++index, serviceEntry.packageName);
                DbUtils.bind(insertStatement, ++index, serviceEntry.receiverClass);
                insertStatement.execute();
            }
            replaceTags(db, serviceEntry);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * Changes only the receiver class of the row matching type and package name, then rewrites
     * tags; if no row matches, nothing is updated but tag rows are still written for that pair.
     */
    public static void updateClient(SQLiteDatabase db, ClientEntry serviceEntry) {
        SQLiteStatement updateStatement = null;
        try {
            {
                int index = 0;
                String updateSql = "update client set receiver_class = ? where type = ? and package_name = ?";
                updateStatement = db.compileStatement(updateSql);
                DbUtils.bind(updateStatement, ++index, serviceEntry.receiverClass);
                DbUtils.bind(updateStatement, ++index, serviceEntry.type);
                DbUtils.bind(updateStatement, ++index, serviceEntry.packageName);
                updateStatement.execute();
            }
            replaceTags(db, serviceEntry);
        } finally {
            if (updateStatement != null) {
                updateStatement.close();
            }
        }
    }

    /**
     * Replaces a client's tags only when the entry carries at least one tag, so a null or empty
     * map leaves existing tag rows as they are. Otherwise every row for the pair is deleted first
     * and each tag with a non-blank value is inserted, so a tag whose value is null or whitespace
     * ends up removed.
     */
    private static void replaceTags(SQLiteDatabase db, ClientEntry serviceEntry) {
        SQLiteStatement statement = null;
        try {
            Map<String, String> tagMap = serviceEntry.tags;
            if (tagMap != null && tagMap.size() > 0) {
                final String type = serviceEntry.type;
                final String packageName = serviceEntry.packageName;
                {
                    final String sql = "delete from tags where type = ? and package_name = ?";
                    statement = db.compileStatement(sql);
                    DbUtils.bind(statement, 1, type);
                    DbUtils.bind(statement, 2, packageName);
                    statement.execute();
                    // Closed here because the variable is reused for the insert statement and the
                    // finally block only sees the last one.
                    statement.close();
                }
                final String sql = "insert into tags(type, package_name, key, value) values (?, ?, ?, ?)";
                statement = db.compileStatement(sql);
                for (final String tagName : tagMap.keySet()) {
                    String tagValue = tagMap.get(tagName);
                    if (tagValue != null && tagValue.trim().length() > 0) {
                        // One compiled insert serves every tag, with bindings cleared before each
                        // row.
                        statement.clearBindings();
                        DbUtils.bind(statement, 1, type);
                        DbUtils.bind(statement, 2, packageName);
                        DbUtils.bind(statement, 3, tagName);
                        DbUtils.bind(statement, 4, tagValue);
                        statement.execute();
                    }
                }
            }
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * Runs the same join as findClients for one type and package name and reuses readClients,
     * returning that client's entry or null when it is not stored.
     */
    public static ClientEntry findClient(SQLiteDatabase db, ClientKey serviceKey) {
        Cursor cursor = null;
        try {
            final String sql =
                    "select distinct c.type, c.package_name, c.receiver_class, t.key, t.value from client c " +
                            "left outer join tags t on c.type = t.type " +
                            "and c.package_name = t.package_name " +
                            "where c.type = ? and c.package_name = ?";
            final String[] selectionArgs = new String[]{serviceKey.type, serviceKey.packageName};
            cursor = db.rawQuery(sql, selectionArgs);
            final Map<ClientKey, ClientEntry> registrations = readClients(cursor);
            return registrations.get(serviceKey);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
