/*
 * Indexes road edges by id and by every level-16 tile their bounding box touches. addAll records
 * an edge in each tile list only on first insertion of its id; lookup gives the ids for one
 * quadkey and get resolves an id to its edge. All three methods synchronize on the index, so
 * loading and querying can run on different threads.
 */
package com.draradex.locationengine.core.matching.index;

import com.draradex.geo.GeoCircle;
import com.draradex.geo.QuadKeys;
import com.draradex.locationengine.track.EdgeId;
import com.draradex.locationengine.track.RoadEdge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Road edges by id and by the level-16 tiles their bounding boxes touch.
 */
public final class EdgeIndex {

    static final int LEVEL = 16;

    final Map<EdgeId, RoadEdge> edges = new HashMap<>();
    final Map<String, List<EdgeId>> tiles = new HashMap<>();

    public synchronized void addAll(Map<EdgeId, RoadEdge> segments) {
        for (Map.Entry<EdgeId, RoadEdge> e : segments.entrySet()) {
            // Only new ids are tiled; re-adding an id replaces the stored edge but leaves the tile
            // entries made for the first one.
            if (edges.put(e.getKey(), e.getValue()) == null) {
                RoadEdge edge = e.getValue();
                // The zero-radius circle only carries the bounds set next, which become the box
                // spanned by the edge's two endpoints.
                GeoCircle box = new GeoCircle(edge.start.getLatitude(), edge.start.getLongitude(), 0);
                box.minLat = Math.min(edge.start.getLatitude(), edge.end.getLatitude());
                box.maxLat = Math.max(edge.start.getLatitude(), edge.end.getLatitude());
                box.minLon = Math.min(edge.start.getLongitude(), edge.end.getLongitude());
                box.maxLon = Math.max(edge.start.getLongitude(), edge.end.getLongitude());
                // The loops read the range as minimum x, minimum y, maximum x, maximum y,
                // inclusive at both ends.
                int[] range = QuadKeys.tileRange(box, LEVEL);
                for (int x = range[0]; x <= range[2]; x++) {
                    for (int y = range[1]; y <= range[3]; y++) {
                        String key = QuadKeys.tileToQuadKey(x, y, LEVEL);
                        List<EdgeId> ids = tiles.get(key);
                        if (ids == null) {
                            ids = new ArrayList<>();
                            tiles.put(key, ids);
                        }
                        // An edge whose box crosses tile borders is listed in each tile it
                        // touches, so a lookup in any of them finds it.
                        ids.add(e.getKey());
                    }
                }
            }
        }
    }

    public synchronized List<EdgeId> lookup(String quadkey) {
        // Null when no edge touches the tile; otherwise the index's own list, not a copy.
        return tiles.get(quadkey);
    }

    public synchronized RoadEdge get(EdgeId id) {
        return edges.get(id);
    }
}
