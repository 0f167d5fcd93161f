package com.draradex.locationengine.track;

/**
 * A road node: a point (radians) with its node id.
 */
public final class GeoPoint2 extends GeoPoint {

    public final long nodeId;

    public GeoPoint2(long nodeId, double lat, double lon) {
        super(lat, lon);
        this.nodeId = nodeId;
    }

    @Override
    public boolean equals(Object obj) {
        // Only nodeId counts, so coordinates are ignored. A GeoPoint2 never equals a plain
        // GeoPoint.
        return obj instanceof GeoPoint2 && ((GeoPoint2) obj).nodeId == nodeId;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(nodeId).hashCode();
    }
}
