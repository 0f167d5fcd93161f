package com.draradex.locationengine.core.matching.geometry;

import com.draradex.locationengine.track.RoadEdge;

/**
 * Lengths and bearings of road edges.
 */
public final class EdgeGeometry {

    private EdgeGeometry() {
    }

    /** metres */
    public static double length(RoadEdge edge) {
        return GeoDistance.distance(edge.start, edge.end);
    }

    /** the bearing from start to end, radians clockwise from north */
    public static double bearing(RoadEdge edge) {
        double[] scale = GeoDistance.scaleFactors(edge.start);
        // atan2 of the east component over the north component: 0 is due north and pi/2 is due
        // east.
        return Math.atan2((edge.end.y - edge.start.y) * scale[1], (edge.end.x - edge.start.x) * scale[0]);
    }

    /** the gap between the end of one edge and the start of the next; 0 when they meet */
    public static double connectionLength(RoadEdge from, RoadEdge to) {
        // A missing edge on either side gives 0 rather than throwing.
        return from == null || to == null ? 0d : GeoDistance.distance(from.end, to.start);
    }
}
