package com.draradex.locationengine.track;

import java.io.Serializable;

/**
 * A directed road segment between two nodes.
 */
public final class RoadEdge implements Serializable {

    public GeoPoint2 start;
    public GeoPoint2 end;
    public double speed;
    /** end node ids of the edges that leave this edge's end node */
    public long[] outgoingIds;
    /** divides route lengths on this edge */
    public double costFactor = 1d;

    /**
     * Builds a new EdgeId on each call. Needs start and end to be non-null.
     */
    public EdgeId getId() {
        return new EdgeId(start.nodeId, end.nodeId);
    }

    @Override
    public boolean equals(Object obj) {
        // Only the node ids count. Speed, costFactor and outgoingIds play no part in equality.
        return obj instanceof RoadEdge && getId().equals(((RoadEdge) obj).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
