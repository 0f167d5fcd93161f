package com.draradex.locationengine.core.matching.transition;

import com.draradex.locationengine.core.matching.index.EdgeIndex;
import com.draradex.locationengine.track.EdgeId;
import com.draradex.locationengine.track.Path;
import com.draradex.locationengine.track.RoadEdge;
import com.draradex.locationengine.track.TrackPoint;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes between road edges over the edges' outgoing links, within a length limit.
 */
public final class TransitionModel {

    /**
     * Metres. A path longer than this is kept but not extended further.
     */
    static final double MAX_ROUTE_LENGTH = 2000d;

    public final EdgeIndex edgeIndex;
    /** when true, a route longer than the matcher's limit is not cut */
    public boolean strict;
    /**
     * From-edge id to candidate id to the shortest path found; applyEdges replaces an edge's whole
     * entry.
     */
    final Map<EdgeId, Map<EdgeId, Path>> routes = new HashMap<>();

    public TransitionModel(EdgeIndex edgeIndex) {
        this.edgeIndex = edgeIndex;
    }

    /**
     * Finds the shortest routes from an edge to each of the candidate edges.
     */
    public void applyEdges(RoadEdge from, List<RoadEdge> candidates) {
        // A null edge leaves the known routes unchanged.
        if (from == null) {
            return;
        }
        Map<EdgeId, Path> best = new HashMap<>();
        ArrayDeque<Path> queue = new ArrayDeque<>();
        Path start = new Path(from);
        best.put(from.getId(), start);
        queue.add(start);
        // A path is queued again whenever it beats the known length, so an edge may be expanded
        // more than once.
        while (!queue.isEmpty()) {
            Path path = queue.poll();
            RoadEdge last = path.lastNode;
            long[] outgoing = last.outgoingIds;
            // The check is made before extending, so a route can exceed the limit by up to one
            // edge's length.
            if (outgoing == null || path.length > MAX_ROUTE_LENGTH) {
                continue;
            }
            for (long endNodeId : outgoing) {
                // The next edge is looked up by this edge's end node and the outgoing node id.
                // Edges not in the index are skipped.
                RoadEdge next = edgeIndex.get(new EdgeId(last.end.nodeId, endNodeId));
                if (next == null) {
                    continue;
                }
                Path longer = new Path(path, next);
                Path known = best.get(next.getId());
                if (known == null || longer.length < known.length) {
                    best.put(next.getId(), longer);
                    queue.add(longer);
                }
            }
        }
        Map<EdgeId, Path> routesFrom = new HashMap<>();
        for (RoadEdge candidate : candidates) {
            Path path = best.get(candidate.getId());
            // The starting edge is never listed as a route to itself.
            if (path != null && path != start) {
                routesFrom.put(candidate.getId(), path);
            }
        }
        routes.put(from.getId(), routesFrom);
    }

    /**
     * The route from the point's previous edge to its edge, or null when none is known.
     */
    public Path pathFor(TrackPoint point) {
        // Null at the first point of a track or when either point has no edge.
        if (point.previous == null || point.previous.segment == null || point.segment == null) {
            return null;
        }
        Map<EdgeId, Path> routesFrom = routes.get(point.previous.segment.getId());
        return routesFrom != null ? routesFrom.get(point.segment.getId()) : null;
    }

    /**
     * True when the gap is long enough that old candidates are doubtful but short of a reset.
     */
    public boolean isStale(double timeDelta, double softGap, double resetGap) {
        // Example: soft gap 10 and reset gap 60 give true for 30 and 60, and false for 10 and 61.
        return timeDelta > softGap && timeDelta <= resetGap;
    }
}
