package com.draradex.locationengine.track;

/**
 * The key of a track state: the edge it lies on.
 */
public final class TrackKey {

    public final EdgeId edgeId;

    public TrackKey(EdgeId edgeId) {
        this.edgeId = edgeId;
    }

    @Override
    public boolean equals(Object obj) {
        // Keys on the same directed edge are equal. A null edgeId throws here.
        return obj instanceof TrackKey && edgeId.equals(((TrackKey) obj).edgeId);
    }

    @Override
    public int hashCode() {
        return edgeId.hashCode();
    }

    @Override
    public String toString() {
        return edgeId.toString();
    }
}
