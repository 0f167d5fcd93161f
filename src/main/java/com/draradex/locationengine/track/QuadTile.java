package com.draradex.locationengine.track;

/**
 * A stored road tile.
 */
public final class QuadTile {
    public String quadKey;
    /**
     * Boxed, so it stays null until set.
     */
    public Long createDate;
}
