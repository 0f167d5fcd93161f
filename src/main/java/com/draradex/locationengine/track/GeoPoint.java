package com.draradex.locationengine.track;

import java.io.Serializable;

/**
 * A point on the globe: x is the latitude and y the longitude, both in radians.
 */
public class GeoPoint implements Serializable {

    public double x;
    public double y;

    /**
     * Leaves x and y at 0.0 for subclasses to fill in.
     */
    protected GeoPoint() {
    }

    public GeoPoint(double lat, double lon) {
        this.x = lat;
        this.y = lon;
    }

    /**
     * The sample's x and y are copied as they stand, with no unit conversion.
     */
    public GeoPoint(TrackSample sample) {
        this(sample.x, sample.y);
    }

    /**
     * Example: x = PI/2 gives 90.
     */
    public double getLatitude() {
        return Math.toDegrees(x);
    }

    public double getLongitude() {
        return Math.toDegrees(y);
    }
}
