/*
 * Immutable route made of road edge ids in order. It also keeps the last edge object and the
 * accumulated length. Routes grow one edge at a time through the extending constructor. getBounds
 * lazily builds a first/last id pair from the ids and caches it.
 */
package com.draradex.locationengine.track;

import com.draradex.locationengine.core.matching.geometry.EdgeGeometry;

import java.io.Serializable;

public final class Path implements Serializable {

    /**
     * Shared empty route with no ids, no last edge and length 0.
     */
    public static final Path EMPTY;

    public final EdgeId[] nodes;
    public final RoadEdge lastNode;
    public final double length;
    public PathSegment cachedBounds;

    static {
        EMPTY = new Path();
    }

    private Path() {
        this.nodes = null;
        this.lastNode = null;
        this.length = 0d;
    }

    /**
     * The constructor copies the existing ids and appends the new edge's id. The length adds the
     * connection from the old last edge to the new one. The old last edge's own length is added
     * only when the old path already had more than one id. For example, A then B gives
     * connectionLength(A,B). Extending to C adds connectionLength(B,C) plus length(B), while
     * length(A) is never counted.
     */
    public Path(Path startFrom, RoadEdge endAt) {

        EdgeId[] startFromNodes = startFrom.nodes;
        int startFromSegmentCount = startFromNodes != null ? startFromNodes.length : 0;
        int segmentCount = startFromSegmentCount + 1;
        EdgeId[] nodes = new EdgeId[segmentCount];
        if (startFromSegmentCount > 0) {
            for (int i = 0; i < startFromSegmentCount; i++) {
                nodes[i] = startFromNodes[i];
            }
        }
        nodes[startFromSegmentCount] = endAt.getId();
        double length = startFrom.length + EdgeGeometry.connectionLength(startFrom.lastNode, endAt);
        if (startFromSegmentCount > 1) {
            length += EdgeGeometry.length(startFrom.lastNode);
        }
        this.nodes = nodes;
        this.lastNode = endAt;
        this.length = length;
    }

    public Path(RoadEdge node) {
        this.nodes = new EdgeId[] {node.getId()};
        this.lastNode = node;
        this.length = 0d;
    }

    /**
     * The first call computes and caches the pair. A path with no ids returns null and recomputes
     * on each call.
     */
    public PathSegment getBounds() {
        if (this.cachedBounds == null) {
            int len = this.nodes != null ? nodes.length : 0;
            this.cachedBounds = len > 0 ? new PathSegment(this.nodes[0], this.nodes[len - 1]) : null;
        }
        return this.cachedBounds;
    }
}
