package com.draradex.locationengine.activity.classifier;

import com.draradex.locationengine.activity.model.ActivityDataArray;
import com.draradex.locationengine.core.activity.ServiceContext;

import java.util.List;

/**
 * A stage of activity classification: looks at the recent windows and writes its finding into
 * the result array.
 */
public abstract class Classifier {

    protected final ServiceContext context;

    public Classifier(final ServiceContext context) {
        this.context = context;
    }

    public abstract void reset();

    /**
     * result is read as well as written. ModelClassifier takes the holding state and the last
     * sample time from it.
     */
    public abstract void classify(List<ActivityDataArray> windows, ActivityDataArray result);

    public abstract void clear();
}
