package com.draradex.locationengine.core.matching.store;

import com.draradex.locationengine.track.GeoPoint2;
import com.draradex.locationengine.track.RoadEdge;

/**
 * Writes one road tile: beginTile, its nodes and segments, endTile.
 */
public interface GeomWriter {
    void beginTile(String quadKey);

    void endTile(boolean successful);

    /**
     * The node index given here is what writeSegment's startIdx and endIdx refer to.
     */
    void writeNode(GeoPoint2 node, int nodeIdx);

    void writeSegment(RoadEdge segment, int startIdx, int endIdx);
}
