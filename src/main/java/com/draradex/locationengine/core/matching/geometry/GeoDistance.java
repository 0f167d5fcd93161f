package com.draradex.locationengine.core.matching.geometry;

import com.draradex.geo.QuadKeys;
import com.draradex.locationengine.track.GeoPoint;

/**
 * Short distances between points in radians, on a plane scaled at the first point.
 */
public final class GeoDistance {

    private GeoDistance() {
    }

    /**
     * Metres per radian of latitude (x) and of longitude (y) at the point.
     */
    public static double[] scaleFactors(GeoPoint point) {
        // At latitude pi/3 (60 degrees), a radian of longitude is half a radian of latitude.
        return new double[] {QuadKeys.EARTH_RADIUS, QuadKeys.EARTH_RADIUS * Math.cos(point.x)};
    }

    /**
     * The scale comes from a alone, so distance(a, b) and distance(b, a) can differ slightly.
     */
    public static double distance(GeoPoint a, GeoPoint b) {
        double[] scale = scaleFactors(a);
        double dx = (a.x - b.x) * scale[0];
        double dy = (a.y - b.y) * scale[1];
        return Math.sqrt(dx * dx + dy * dy);
    }
}
