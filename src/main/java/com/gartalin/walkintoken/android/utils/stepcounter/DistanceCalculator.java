package com.gartalin.walkintoken.android.utils.stepcounter;

public final class DistanceCalculator {

    /** Mean earth radius in metres. */
    private static final double EARTH_RADIUS_METERS = 6371008.8;

    private DistanceCalculator() {
    }

    /** Great-circle (haversine) distance in metres between two points given in degrees. */
    public static double greatCircleInMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // The atan2 form gives half the central angle. One degree of latitude comes out at about
        // 111,195 m.
        return 2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
