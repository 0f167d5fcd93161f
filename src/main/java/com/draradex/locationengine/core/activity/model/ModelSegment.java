package com.draradex.locationengine.core.activity.model;

import com.draradex.locationengine.activity.model.ModelFeatures;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded segment of the model: the features of its windows.
 */
public final class ModelSegment {
    /**
     * This segment's readings per second, held apart from the model's.
     */
    public int rate;
    public List<ModelFeatures> features = new ArrayList<ModelFeatures>();
}
