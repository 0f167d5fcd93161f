package com.draradex.geo;

/**
 * Quadkey tiles and distances on the globe.
 */
public final class QuadKeys {

    /** the mean earth radius in metres */
    public static final double EARTH_RADIUS = 6371008.8;

    private QuadKeys() {
    }

    /**
     * The great-circle distance in metres between two points given in degrees (haversine).
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        // a is the squared half-chord. The atan2 form stays well-conditioned near a = 1. For
        // example, (0,0) to (0,1) gives about 111195 m.
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The circle of the given radius (metres) around a point in degrees, with its bounding box.
     */
    public static GeoCircle createCircle(double lat, double lon, double radius) {
        return new GeoCircle(lat, lon, radius);
    }

    /**
     * The Web Mercator tile holding a point at a level, written into the given coordinates (a new
     * one when null).
     */
    public static TileCoordinates latLongToTile(double lat, double lon, int level, TileCoordinates out) {
        TileCoordinates tile = out != null ? out : new TileCoordinates();
        // 2^level tiles per side. level must be 0..30; from 31 on, the int shift wraps.
        double n = 1 << level;
        // Web Mercator's latitude limit. Beyond it the y formula leaves 0..n-1, or is infinite at
        // ±90°.
        double clampedLat = Math.max(-85.05112878, Math.min(85.05112878, lat));
        double sin = Math.sin(Math.toRadians(clampedLat));
        // Level 1 has n = 2: longitude 0 gives x = 1. Longitude 180 gives n and is clamped to n -
        // 1.
        tile.x = (int) Math.max(0, Math.min(n - 1, Math.floor((lon + 180.0) / 360.0 * n)));
        // y grows southward. The equator gives 0.5 * n, so y = 1 at level 1, and northern
        // latitudes give smaller y.
        tile.y = (int) Math.max(0, Math.min(n - 1, Math.floor((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * n)));
        tile.level = level;
        return tile;
    }

    /**
     * The tiles covering a circle's bounding box: min x, min y, max x, max y (inclusive) and the level.
     */
    public static int[] tileRange(GeoCircle circle, int level) {
        // The north-west corner has the smallest x and y, because y grows southward. A box past
        // ±180° longitude is clamped to the edge tiles, not wrapped.
        TileCoordinates northWest = latLongToTile(circle.maxLat, circle.minLon, level, null);
        TileCoordinates southEast = latLongToTile(circle.minLat, circle.maxLon, level, null);
        return new int[] {northWest.x, northWest.y, southEast.x, southEast.y, level};
    }

    /**
     * The quadkey of a tile: one digit per level, its length is the level.
     */
    public static String tileToQuadKey(int x, int y, int level) {
        StringBuilder key = new StringBuilder(level);
        for (int i = level; i > 0; i--) {
            int mask = 1 << (i - 1);
            // Bit i-1 of x adds 1 and the same bit of y adds 2, highest bit first. For example, x
            // = 3, y = 1, level 2 gives "13".
            key.append((char) ('0' + ((x & mask) != 0 ? 1 : 0) + ((y & mask) != 0 ? 2 : 0)));
        }
        return key.toString();
    }
}
