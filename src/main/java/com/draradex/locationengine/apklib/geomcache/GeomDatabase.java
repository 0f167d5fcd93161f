/*
 * Caches road geometry in an on-device SQLite database, grouped by map tile key, and serves it
 * back as road edges with their outgoing links. A tile is written in one transaction that the
 * nested writer holds open: beginTile records the tile, then writeNode and writeSegment add rows,
 * and endTile commits or rolls back. Segments are inserted by looking up node rows through their
 * per-tile index, so a segment's nodes must be written before the segment itself. Reads join the
 * segment table with itself to find the edges leaving each segment's end node, and readSegments
 * folds those rows into one edge each.
 */
package com.draradex.locationengine.apklib.geomcache;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import com.draradex.geo.GeoCircle;
import com.draradex.geo.QuadKeys;
import com.draradex.locationengine.apklib.util.DbUtils;
import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.matching.GeomStore;
import com.draradex.locationengine.core.matching.store.DuplicateException;
import com.draradex.locationengine.core.matching.store.GeomWriter;
import com.draradex.locationengine.track.EdgeId;
import com.draradex.locationengine.track.GeoPoint2;
import com.draradex.locationengine.track.QuadTile;
import com.draradex.locationengine.track.RoadEdge;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GeomDatabase
    implements GeomStore
{
    /**
     * Process-wide single instance, created lazily by getInstance.
     */
    static GeomDatabase instance;

    /**
     * Zoom level of the tiles that getSegments enumerates when it turns a region into tile keys.
     */
    int zoomLevel;

    File dbFile;

    /**
     * One writable connection, shared by the reads and by the tile writer.
     */
    SQLiteDatabase db;

    DbHelper2 helper;

    /**
     * Holds the open tile transaction and the compiled insert statements between beginTile and
     * endTile.
     */
    TileWriter writer;

    /**
     * Opens or creates the database through the helper. Write-ahead logging is switched on where
     * the platform supports it, so reads can go on while a tile transaction is open.
     */
    private GeomDatabase(final Context context)
    {
        this.dbFile = context.getDatabasePath("DraradexGeomDatabase.db");
        this.zoomLevel = 14;
        this.helper = new DbHelper2(context);
        this.db = this.helper.getWritableDatabase();
        if (Build.VERSION.SDK_INT >= 11) {
            this.db.enableWriteAheadLogging();
        }
        this.writer = new TileWriter(this.db);
    }

    @Override
    public final void setListener(final Listener l) {

    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static synchronized GeomDatabase
        getInstance(final Context context)
    {
        if (instance == null) {
            instance = new GeomDatabase(context);
        }
        return instance;
    }

    /** Reads the specified <code>cursor</code> and returns a map of 
     * segments keyed by their edge Ids. The nodes and speed of each segment
     * are populated, as are its <code>RoadEdge.outgoingIds</code> where
     * outgoing node ids are present. Each row of the <code>cursor</code>
     * must hold data for the edge's nodes, <code>XXX_node_id</code>, 
     * <code>XXX_node_lat</code>, <code>XXX_node_lon</code>, as well as the
     * edge speed (<code>speed</code>), and the outgoing node id
     * (<code>outgoing</code>).*/
    private static Map<EdgeId, RoadEdge> readSegments
        (Cursor cursor)
    {
        // Keeps edges in the order their first row arrives from the cursor.
        Map<EdgeId, RoadEdge> edges = new LinkedHashMap<>();
        // Outgoing node ids seen so far for each edge. The edge only holds an array, so this set
        // is what removes repeats across rows.
        Map<EdgeId, Set<Long>> outgoingCache = new HashMap<>();

        EdgeId edgeId;
        RoadEdge seg;

        Long start;
        Long end;
        Long outgoing;
        Set<Long> outgoingNodeIds;
        long[] outgoingIds;

        // The outer join yields one row per segment leaving this edge's end node. For example,
        // rows (1, 2, …, outgoing 5) and (1, 2, …, outgoing 9) become a single edge 1→2 with
        // outgoing ids 5 and 9.
        while (cursor.moveToNext()) {
            start = DbUtils.readLong(cursor, 0);
            end = DbUtils.readLong(cursor, 1);
            edgeId = new EdgeId(start, end);
            seg = edges.get(edgeId);

            // Only the first row of an edge sets its nodes and speed. Later rows for the same edge
            // repeat those columns and only add an outgoing id.
            if (seg == null) {
                seg = new RoadEdge();
                edges.put(edgeId, seg);

                // Coordinates are stored in degrees, while GeoPoint2 is built from radians.
                seg.start = new GeoPoint2
                    (start, Math.toRadians(DbUtils.readDouble(cursor, 2)), Math.toRadians(DbUtils.readDouble(cursor, 3)));

                seg.end = new GeoPoint2
                    (end, Math.toRadians(DbUtils.readDouble(cursor, 4)), Math.toRadians(DbUtils.readDouble(cursor, 5)));

                seg.speed = DbUtils.readDouble(cursor, 6);
            }

            outgoing = DbUtils.readLong(cursor, 7);


            // A row whose outgoing column is null, meaning no segment starts at this edge's end
            // node, leaves outgoingIds as it was.
            if (outgoing != null) {
                outgoingNodeIds = outgoingCache.get(edgeId);

                if (outgoingNodeIds == null) {
                    outgoingNodeIds = new HashSet<>();
                    outgoingCache.put(edgeId, outgoingNodeIds);
                }

                //
                // Only update the ID if it's not already been seen.
                if (outgoingNodeIds.add(outgoing)) {
                    //
                    // Update the outgoing IDs with the latest and greatest.
                    outgoingIds = new long[outgoingNodeIds.size()];

                    // The array is filled in HashSet iteration order, not in cursor order.
                    int i = 0;
                    for (long id : outgoingNodeIds) {
                        outgoingIds[i] = id;
                        i++;
                    }

                    seg.outgoingIds = outgoingIds;
                }
            }
        }

        return edges;
    }

    @Override
    public final void putNode(final GeoPoint2 node, final int nodeIdx) {
        if (writer != null) {
            writer.writeNode(node, nodeIdx);
        }
    }

    @Override
    public final void putSegment
        (final RoadEdge segment
       , final int startIdx
       , final int endIdx)
    {
        if (writer != null) {
            writer.writeSegment(segment, startIdx, endIdx);
        }
    }

    @Override
    public final void beginTile(final String quadKey) {
        if (writer != null) {
            writer.beginTile(quadKey);
        }
    }

    /**
     * Removes the tile record, its nodes and its segments in one transaction. If any delete
     * throws, the transaction ends without being marked successful, so nothing is removed.
     */
    @Override
    public final void deleteTile(final String quadKey) {
        if (this.db == null) {
            return;
        }

        final SQLiteDatabase db = this.db;

        if (Build.VERSION.SDK_INT >= 11) {
            db.beginTransactionNonExclusive();
        } else {
            db.beginTransaction();
        }

        SQLiteStatement stmt = null;

        try {
            String sql = "delete from quadtile where quadkey = ?";

            stmt = db.compileStatement(sql);
            DbUtils.bind(stmt, 1, quadKey);

            stmt.execute();
            stmt.close();

            sql = "delete from node where quadkey = ?";

            stmt = db.compileStatement(sql);
            DbUtils.bind(stmt, 1, quadKey);

            stmt.execute();
            stmt.close();

            sql = "delete from segment where quadkey = ?";

            stmt = db.compileStatement(sql);
            DbUtils.bind(stmt, 1, quadKey);

            stmt.execute();
            stmt.close();

            db.setTransactionSuccessful();
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            db.endTransaction();
        }
    }

    @Override
    public final void endTile(final boolean successful) {
        if (writer != null) {
            writer.endTile(successful);
        }
    }

    /**
     * Returns the byte length of the main database file, or 0 when the path is not set.
     */
    @Override
    public final long getSize() {
        if (dbFile != null) {
            return dbFile.length();
        }

        return 0L;
    }

    /**
     * Returns null when no database is open. Otherwise returns one entry per stored tile, with the
     * creation time in milliseconds that beginTile recorded.
     */
    @Override
    public final List<QuadTile> getQuadTiles() {
        if (this.db == null) {
            return null;
        }

        final SQLiteDatabase db = this.db;

        Cursor cursor = null;

        try {
            cursor = db.rawQuery("select quadkey, create_da from quadtile", null);

            String quadKey;
            Long createDate;
            List<QuadTile> set = new ArrayList<QuadTile>();

            QuadTile q;

            while (cursor.moveToNext()) {
                q = new QuadTile();

                quadKey = DbUtils.readString(cursor, 0);
                createDate = DbUtils.readLong(cursor, 1);

                q.quadKey = quadKey;
                q.createDate = createDate;

                set.add(q);
            }

            return set;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null when no database is open. When any bound of the region is the ±Double.MAX_VALUE
     * sentinel, every stored segment is returned. Otherwise only segments from the covering tiles
     * that also pass a bounding-box test are returned.
     */
    @Override
    public final Map<EdgeId, RoadEdge> getSegments
        (final GeoCircle region)
    {
        if (this.db == null) {
            return null;
        }

        final SQLiteDatabase db = this.db;

        Cursor cursor = null;

        try {
            // DISTINCT collapses identical rows. This includes the same edge stored under several
            // tile keys, because quadkey is not selected.
            String sql = "select distinct s.start_node_id, s.end_node_id, s.start_node_lat, s.start_node_lon, s.end_node_lat, s.end_node_lon, s.speed, outgoing.end_node_id as outgoing from segment s left outer join segment outgoing on s.end_node_id = outgoing.start_node_id";
            String[] args = null;

            if ((region.maxLat != Double.MAX_VALUE) && (region.minLon != - Double.MAX_VALUE) && (region.minLat != - Double.MAX_VALUE) && (region.maxLon != Double.MAX_VALUE)) {
                // From its use here, indices 0–3 hold the minimum and maximum tile x and y, and
                // index 4 holds the zoom level passed to tileToQuadKey.
                final int[] tileRange = QuadKeys.tileRange(region, zoomLevel);

                final List<String> keys = new ArrayList<String>();

                for (int tileX = tileRange[0]; tileX <= tileRange[2]; tileX++) {
                    for (int tileY = tileRange[1]; tileY <= tileRange[3]; tileY++) {
                        final String quadKey = QuadKeys.tileToQuadKey(tileX, tileY, tileRange[4]);

                        keys.add(quadKey);
                    }
                }

                int idx = 0;

                final StringBuilder query = new StringBuilder();
                String key;

                // The tile keys come first, followed by the eight bound values, in the order of
                // the placeholders. For example, a 2×3 tile range gives 6 keys, six "?" in the IN
                // list and an array of 14 entries.
                args = new String[8 + keys.size()];

                for (idx = 0; idx < keys.size(); idx++) {
                    key = keys.get(idx);

                    if (idx > 0) {
                        query.append(", ");
                    }

                    query.append("?");

                    args[idx] = key;
                }

                final String minLat = region.minLat.toString();
                final String maxLat = region.maxLat.toString();
                final String minLon = region.minLon.toString();
                final String maxLon = region.maxLon.toString();

                // Each bound is bound twice because each comparison tests both the start and the
                // end node.
                args[idx++] = minLat;
                args[idx++] = minLat;
                args[idx++] = maxLat;
                args[idx++] = maxLat;
                args[idx++] = minLon;
                args[idx++] = minLon;
                args[idx++] = maxLon;
                args[idx++] = maxLon;

                // A segment passes if at least one endpoint lies beyond each bound on the inner
                // side. So a segment that crosses the box with both ends outside it can still
                // match, for example one running from south of minLat to north of maxLat.
                sql = "select distinct s.start_node_id, s.end_node_id, s.start_node_lat, s.start_node_lon, s.end_node_lat, s.end_node_lon, s.speed, outgoing.end_node_id as outgoing from segment s left outer join segment outgoing on s.end_node_id = outgoing.start_node_id where s.quadkey in (" + query + ") " + "and (s.start_node_lat > ? or s.end_node_lat > ?) and (s.start_node_lat < ? or s.end_node_lat < ?) and (s.start_node_lon > ? or s.end_node_lon > ?) and (s.start_node_lon < ? or s.end_node_lon < ?)";
            }

            cursor = db.rawQuery(sql, args);
            return readSegments(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the edge with its outgoing ids, or null when no segment has this start and end node.
     * The edge may span several rows, one per outgoing segment.
     */
    @Override
    public final RoadEdge getSegment
        (final EdgeId edgeId)
    {
        if (this.db == null) {
            return null;
        }

        final SQLiteDatabase db = this.db;

        Cursor cursor = null;

        try {
            final String sql = "select distinct s.start_node_id, s.end_node_id, s.start_node_lat, s.start_node_lon, s.end_node_lat, s.end_node_lon, s.speed, outgoing.end_node_id as outgoing from segment s left outer join segment outgoing on s.end_node_id = outgoing.start_node_id where s.start_node_id = ? and s.end_node_id = ?";

            String[] args = new String[2];

            args[0] = String.valueOf(edgeId.startNodeId);
            args[1] = String.valueOf(edgeId.endNodeId);

            cursor = db.rawQuery(sql, args);
            return readSegments(cursor).get(edgeId);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Writes one tile at a time inside a single transaction that spans several calls. beginTile
     * opens it and sets tile. While tile is set, writeNode and writeSegment reuse compiled
     * statements. endTile deletes the tile's node rows, commits or rolls back, and resets
     * everything.
     */
    static final class TileWriter
        implements GeomWriter
    {
        SQLiteDatabase db;

        /**
         * Non-null only between a successful beginTile and the next endTile. Writes made while it
         * is null are silently skipped.
         */
        String tile;

        SQLiteStatement nodeStatement;

        SQLiteStatement segmentStatement;

        TileWriter(final SQLiteDatabase db) {
            this.db = db;
        }

        /**
         * On API 11 and later the transaction starts in non-exclusive mode. That, together with
         * write-ahead logging, lets readers keep working during a tile load.
         */
        @Override
        public final void beginTile(final String quadKey) {
            final SQLiteDatabase db = this.db;

            if (db != null) {
                SQLiteStatement stmt = null;

                if (Build.VERSION.SDK_INT >= 11) {
                    db.beginTransactionNonExclusive();
                } else {
                    db.beginTransaction();
                }

                try {
                    String sql = "insert into quadtile(quadkey, create_da) values (?, ?)";

                    stmt = db.compileStatement(sql);

                    DbUtils.bind(stmt, 1, quadKey);
                    DbUtils.bind(stmt, 2, System.currentTimeMillis());

                    stmt.execute();

                    // Set only after the insert succeeds, so a failed begin leaves the writer with
                    // no current tile.
                    this.tile = quadKey;
                } catch (SQLiteConstraintException ex) {
                    db.endTransaction();
                    throw new DuplicateException();
                } finally {
                    if (stmt != null) {
                        stmt.close();
                    }
                }
            }
        }

        /**
         * Does nothing unless a tile is open. Because the transaction is marked successful only
         * when successful is true, a failed tile rolls back entirely, including its quadtile row.
         */
        @Override
        public final void endTile(final boolean successful) {
            final SQLiteDatabase db = this.db;

            final String quadKey = tile;

            if ((db != null) && (quadKey != null)) {
                try {
                    if (successful) {
                        SQLiteStatement stmt = null;

                        try {
                            //
                            // Node rows only serve to resolve segment
                            // endpoints while the tile is being written.
                            //
                            String sql = "delete from node where quadkey = ?";

                            stmt = db.compileStatement(sql);
                            DbUtils.bind(stmt, 1, quadKey);

                            stmt.execute();

                            db.setTransactionSuccessful();
                        } finally {
                            if (stmt != null) {
                                stmt.close();
                            }
                        }
                    }
                } finally {
                    tile = null;

                    // The cached statements belong to this tile's transaction and are compiled
                    // again for the next tile.
                    if (nodeStatement != null) {
                        nodeStatement.close();
                        nodeStatement = null;
                    }

                    if (segmentStatement != null) {
                        segmentStatement.close();
                        segmentStatement = null;
                    }

                    db.endTransaction();
                }
            }
        }

        /**
         * Records a node under the current tile with the caller's index. writeSegment later uses
         * that index to find the node's id and coordinates.
         */
        @Override
        public final void writeNode
            (final GeoPoint2 node
           , final int nodeIdx)
        {
            final SQLiteDatabase db = this.db;

            final String tile = this.tile;

            if ((db != null) && (tile != null)) {
                SQLiteStatement stmt = nodeStatement;

                if (stmt == null) {
                    // Insert-or-ignore against the unique (node_id, quadkey) index means that when
                    // a node is written twice in one tile, the first index is kept. For example,
                    // node 42 at index 3 and then at index 7 leaves one row with index 3.
                    stmt = db.compileStatement("insert or ignore into node(node_id, lat, lon, node_index, quadkey)" + " values (?, ?, ?, ?, ?)");

                    nodeStatement = stmt;
                } else {
                    stmt.clearBindings();
                }

                // Placeholders 1 to 5 follow the column list: id, latitude, longitude, index,
                // tile.
                DbUtils.bind(stmt, 1, node.nodeId);
                DbUtils.bind(stmt, 2, node.getLatitude());
                DbUtils.bind(stmt, 3, node.getLongitude());
                DbUtils.bind(stmt, 4, nodeIdx);
                DbUtils.bind(stmt, 5, tile);

                stmt.execute();
            }
        }

        /**
         * Copies both endpoint nodes into the segment row, looked up by their indices. If either
         * index has no node row, the join yields nothing and no segment is inserted.
         */
        @Override
        public final void writeSegment
            (final RoadEdge segment
           , final int startIdx
           , final int endIdx)
        {
            final SQLiteDatabase db = this.db;

            final String tile = this.tile;

            if ((db != null) && (tile != null)) {
                SQLiteStatement stmt = this.segmentStatement;

                if (stmt == null) {
                    // The one-row subquery turns the two bound indices into columns that the joins
                    // can match against node_index.
                    stmt = db.compileStatement("insert or ignore into segment(start_node_id, end_node_id, start_node_lat, start_node_lon, end_node_lat, end_node_lon, speed, quadkey) " + "select start.node_id, end.node_id, start.lat, start.lon, end.lat, end.lon, ?, ? from " + "(select ? as start_node_index, ? as end_node_index) n inner join node start on n.start_node_index = start.node_index " + "inner join node end on n.end_node_index = end.node_index");

                    this.segmentStatement = stmt;
                } else {
                    stmt.clearBindings();
                }

                // Placeholder order follows the SQL text: speed and tile in the select list, then
                // start and end index in the subquery.
                DbUtils.bind(stmt, 1, segment.speed);
                DbUtils.bind(stmt, 2, tile);
                DbUtils.bind(stmt, 3, startIdx);
                DbUtils.bind(stmt, 4, endIdx);

                stmt.execute();
            }
        }
    }

    /**
     * Schema version 1, created under the application context.
     */
    static final class DbHelper2
        extends SQLiteOpenHelper
    {
        DbHelper2(final Context context) {
            super(context.getApplicationContext(), "DraradexGeomDatabase.db", null, 1);
        }

        /**
         * Drops all three tables and builds them again. Every cached tile is lost, so the cache
         * refills from scratch.
         */
        private void recreate(final SQLiteDatabase db) {
            db.execSQL("drop table if exists quadtile");
            db.execSQL("drop table if exists segment");
            db.execSQL("drop table if exists node");
            onCreate(db);
        }

        @Override
        public final void onCreate(final SQLiteDatabase db) {
            String sql;

            sql = "create table quadtile (" + "_id integer primary key autoincrement," + "quadkey text," + "create_da integer);";

            db.execSQL(sql);

            // This uniqueness is what makes beginTile raise DuplicateException for a tile key that
            // is already stored.
            sql = "create unique index quadtile_quadkey_idx on quadtile(quadkey);";

            db.execSQL(sql);

            //
            // Nodes of the road segments within a quadtile. The node index
            // is used to join node references between segments.
            sql = "create table node (" + "_id integer primary key autoincrement," + "node_id integer," + "lat real," + "lon real," + "node_index integer," + "quadkey text" + ");";

            db.execSQL(sql);

            // Scoped per tile, so the same node may be stored once under each tile.
            sql = "create unique index node_node_id_quadkey_idx on node(node_id, quadkey);";

            db.execSQL(sql);

            // Serves the index lookups in the writer's segment insert.
            sql = "create index node_node_index_idx on node(node_index);";

            db.execSQL(sql);

            //
            // The start and end nodes are redundantly stored in the segment 
            // so that node entries can be deleted once a tile is loaded.
            sql = "create table segment (" + "_id integer primary key autoincrement," + "start_node_id integer," + "end_node_id integer," + "start_node_lat real," + "start_node_lon real," + "end_node_lat real," + "end_node_lon real," + "speed real," + "quadkey text" + ");";

            db.execSQL(sql);

            // The same edge may be stored once per tile. Insert-or-ignore drops repeats within a
            // tile.
            sql = "create unique index segment_start_node_id_end_node_id_quadkey_idx on segment(start_node_id, end_node_id, quadkey);";

            db.execSQL(sql);

            sql = "create index segment_start_node_id_end_node_id_idx on segment(start_node_id, end_node_id);";

            db.execSQL(sql);

            sql = "create index segment_start_node_id_idx on segment(start_node_id);";

            db.execSQL(sql);

            sql = "create index segment_start_node_lat_idx on segment(start_node_lat);";

            db.execSQL(sql);

            sql = "create index segment_start_node_lon_idx on segment(start_node_lon);";

            db.execSQL(sql);

            sql = "create index segment_end_node_id_idx on segment(end_node_id);";

            db.execSQL(sql);

            sql = "create index segment_end_node_lat_idx on segment(end_node_lat);";

            db.execSQL(sql);

            sql = "create index segment_end_node_lon_idx on segment(end_node_lon);";

            db.execSQL(sql);

            sql = "create index segment_quadkey_idx on segment(quadkey);";

            db.execSQL(sql);
        }

        /**
         * Any schema version change rebuilds the cache rather than migrating it.
         */
        @Override
        @TargetApi(11)
        public final void onDowngrade
            (final SQLiteDatabase db
           , final int oldVersion
           , final int newVersion)
        {
            recreate(db);
        }

        @Override
        public final void onUpgrade
            (final SQLiteDatabase db
           , final int oldVersion
           , final int newVersion)
        {
            recreate(db);
        }
    }
}
