/*
 * Candidate position on a road edge, optionally tied to the track sample it was matched from and
 * to a previous point. Distances to the sample and to the edge's start and end are computed on
 * first request and cached. Equality, hash and text all come from a key built from the edge id, so
 * points on the same edge count as equal wherever they lie.
 */
package com.draradex.locationengine.track;

import com.draradex.locationengine.core.matching.geometry.GeoDistance;

/**
* LocationPoint along path.
*/
public final class TrackPoint extends GeoPoint {

    private TrackKey key;
    public TrackSample sample;
    public Double weight;
    public Double distance;
    public TrackPoint previous;
    public Path path;
    public RoadEdge segment;

    /**
     * Once computed, these cached distances are not refreshed if segment or sample changes later.
     */
    private Double startValue;
    private Double endValue;
    private Double sampleValue;

    public TrackPoint(double lat, double lon) {
        super(lat, lon);
    }

    public TrackPoint(TrackSample sample) {
        super(sample);
        this.sample = sample;
    }

    public Double getSampleValue() {
        if (this.sampleValue == null && this.sample != null) {
            // The distance is computed only when a sample exists; otherwise null is returned each
            // time.
            this.sampleValue = GeoDistance.distance(this, this.sample);
        }
        return this.sampleValue;
    }

    public Double getStartValue() {
        if (this.startValue == null && this.segment != null) {
            // The result is null while no segment is set.
            this.startValue = GeoDistance.distance(this, this.segment.start);
        }
        return this.startValue;
    }

    public Double getEndValue() {
        if (this.endValue == null && this.segment != null) {
            this.endValue = GeoDistance.distance(this, this.segment.end);
        }
        return this.endValue;
    }

    public long getSampleTime(){
        // Returns 0 when no sample is attached.
        return this.sample != null ? this.sample.time : 0L;
    }

    public double getSampleDistance(){
        return this.sample != null ? this.sample.distance : 0d;
    }

    public TrackKey getKey() {
        // The key is built once from the segment's id and then cached. It stays null without a
        // segment.
        if (this.key == null && this.segment != null) {
            this.key = new TrackKey(this.segment.getId());
        }
        return this.key;
    }

    public boolean equals(Object obj) {
        // Only the edge keys are compared; coordinates, sample and weight are ignored.
        boolean result = obj instanceof TrackPoint;
        if (result) {
            result = getKey().equals(((TrackPoint) obj).getKey());
        }
        return result;
    }

    public int hashCode() {
        return getKey().hashCode();
    }

    public String toString() {
        return getKey().toString();
    }

    public boolean isContinuation() {
        boolean result;
        if (this.previous != null && this.segment != null) {
            // The point continues its predecessor when both lie on the same edge and its distance
            // from the edge start is not more than 1 smaller. For example, a start distance of 50
            // followed by 49.5 continues, but 50 followed by 48.9 does not.
            result = this.segment.equals(this.previous.segment)
                && this.getStartValue() - this.previous.getStartValue() > -1d;
        } else {
            result = false;
        }
        return result;
    }
}
