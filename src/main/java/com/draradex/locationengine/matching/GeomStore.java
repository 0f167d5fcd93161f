/*
 * Declares a store of road tiles keyed by quad key: writes nodes and segments under integer node
 * indexes within a tile, deletes tiles, and reads back the stored tiles, the segments inside a
 * circle, or one segment by its id.
 */
package com.draradex.locationengine.matching;

import com.draradex.geo.GeoCircle;
import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.track.EdgeId;
import com.draradex.locationengine.track.GeoPoint2;
import com.draradex.locationengine.track.QuadTile;
import com.draradex.locationengine.track.RoadEdge;

import java.util.List;
import java.util.Map;

/**
 * Stores road tiles: their nodes and segments.
 */
public interface GeomStore {
    void setListener(Listener l);

    void putNode(GeoPoint2 node, int nodeIdx);

    void putSegment(RoadEdge segment, int startIdx, int endIdx);

    void beginTile(String quadKey);

    void deleteTile(String quadKey);

    void endTile(boolean successful);

    long getSize();

    List<QuadTile> getQuadTiles();

    /**
     * Keys the result by edge id, so each segment found can be fetched again through getSegment.
     */
    Map<EdgeId, RoadEdge> getSegments(GeoCircle region);

    RoadEdge getSegment(EdgeId edgeId);
}
