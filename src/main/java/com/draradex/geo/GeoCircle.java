package com.draradex.geo;

/**
 * A circle on the globe (centre in degrees, radius in metres) with its bounding box in degrees.
 */
public final class GeoCircle {

    public final double latitude;
    public final double longitude;
    public final double radius;
    /**
     * Boxed and public, but the constructor always sets them.
     */
    public Double minLat;
    public Double maxLat;
    public Double minLon;
    public Double maxLon;

    public GeoCircle(double latitude, double longitude, double radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        // Converts arc length to an angle, for example 1000 m / 6371008.8 m ≈ 1.57e-4 rad ≈
        // 0.00899°.
        double dLat = Math.toDegrees(radius / QuadKeys.EARTH_RADIUS);
        // A degree of longitude shrinks with cos(latitude), so at 60° dLon is twice dLat. The 1e-9
        // floor avoids dividing by zero at the poles and makes the box very wide there.
        double dLon = dLat / Math.max(1e-9, Math.cos(Math.toRadians(latitude)));
        this.minLat = latitude - dLat;
        this.maxLat = latitude + dLat;
        this.minLon = longitude - dLon;
        this.maxLon = longitude + dLon;
    }

    /**
     * The box is recomputed from centre and radius, so bounds changed on the other circle are not
     * copied.
     */
    public GeoCircle(GeoCircle other) {
        this(other.latitude, other.longitude, other.radius);
    }

    /**
     * The centre of the circle, whatever the tile level asked for.
     */
    public Center getCenter(int level) {
        return new Center(latitude, longitude);
    }

    public static final class Center {
        public final double latitude;
        public final double longitude;

        Center(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
