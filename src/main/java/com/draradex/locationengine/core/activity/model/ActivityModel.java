package com.draradex.locationengine.core.activity.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity model: labelled feature segments, sampled at rate readings per second.
 */
public final class ActivityModel {
    /**
     * Readings per second, as in ActivityDetector.features.
     */
    public int rate;
    public List<ModelSegment> segments = new ArrayList<ModelSegment>();
}
