/*
 * Value key for a directed road edge: two keys are equal only when both node ids match, and order
 * matters, so 3-7 and 7-3 are different keys.
 */
package com.draradex.locationengine.track;

import java.io.Serializable;

/**
 * Identifies a road edge by its start and end node ids.
 */
public final class EdgeId implements Serializable {

    public final long startNodeId;
    public final long endNodeId;

    public EdgeId(long startNodeId, long endNodeId) {
        this.startNodeId = startNodeId;
        this.endNodeId = endNodeId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EdgeId && ((EdgeId) obj).startNodeId == startNodeId && ((EdgeId) obj).endNodeId == endNodeId;
    }

    @Override
    public int hashCode() {
        // Example: start 2 and end 5 give 2*31+5 = 67; a larger long sum is cut to its low 32
        // bits.
        return (int) (startNodeId * 31 + endNodeId);
    }

    @Override
    public String toString() {
        return startNodeId + "-" + endNodeId;
    }
}
