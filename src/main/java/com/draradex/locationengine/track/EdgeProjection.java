package com.draradex.locationengine.track;

/**
 * A point projected onto an edge; node is the end node it was clamped to, or null.
 */
public final class EdgeProjection {

    public final RoadEdge edge;
    public final GeoPoint2 node;
    public final GeoPoint point;

    /**
     * Nothing is checked, so edge, node and point may each be null.
     */
    public EdgeProjection(RoadEdge edge, GeoPoint2 node, GeoPoint point) {
        this.edge = edge;
        this.node = node;
        this.point = point;
    }
}
