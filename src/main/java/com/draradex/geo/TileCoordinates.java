package com.draradex.geo;

/**
 * A Web Mercator tile.
 */
public final class TileCoordinates {
    public int x;
    public int y;
    /**
     * When filled by latLongToTile, x and y lie in 0..2^level - 1.
     */
    public int level;
}
