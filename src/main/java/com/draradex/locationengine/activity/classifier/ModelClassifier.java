/*
 * Classifies activity by finding, for each class label in the model, the nearest labelled feature
 * entry to the features of the recent windows. A few steps work together to do this.
 * ActivityDetector.features condenses the windows, distance scores them against each entry, and
 * typeOf maps each label to an ActivityType. The result's activity set, and its stationary flag,
 * are then replaced with the scaled scores. reset and clear do nothing, because the classifier
 * keeps no state between calls.
 */
package com.draradex.locationengine.activity.classifier;

import com.draradex.locationengine.activity.model.ActivityData;
import com.draradex.locationengine.activity.model.ActivityDataArray;
import com.draradex.locationengine.activity.model.ModelFeatures;
import com.draradex.locationengine.core.activity.ActivityDetector;
import com.draradex.locationengine.core.activity.ActivityType;
import com.draradex.locationengine.core.activity.ServiceContext;
import com.draradex.locationengine.core.activity.model.ActivityModel;
import com.draradex.locationengine.core.activity.model.ModelSegment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Compares the features of the recent windows with the labelled features of the model. Each
 * label scores exp(-distance) to its nearest model entry; the scores, scaled to sum to 1, are
 * the confidences of the result.
 */
public final class ModelClassifier extends Classifier {

    final ActivityModel model;

    public ModelClassifier(final ServiceContext context, final ActivityModel model) {
        super(context);
        this.model = model;
    }

    @Override
    public void reset() {
    }

    @Override
    public void clear() {
    }

    @Override
    public void classify(final List<ActivityDataArray> windows, final ActivityDataArray result) {
        // Without windows or a model, the result is left as it was.
        if (windows == null || windows.isEmpty() || model == null) {
            return;
        }
        final ModelFeatures features = ActivityDetector.features(windows, model.rate, result.deviceHolding);
        // This keeps only the smallest distance per label, in the order the labels are first met.
        final Map<Integer, Double> nearest = new LinkedHashMap<Integer, Double>();
        for (ModelSegment segment : model.segments) {
            for (ModelFeatures entry : segment.features) {
                double d = distance(features, entry);
                Double best = nearest.get(entry.classLabel);
                if (best == null || d < best) {
                    nearest.put(entry.classLabel, d);
                }
            }
        }
        double total = 0;
        for (Double d : nearest.values()) {
            // For example, distances 0 and 1 give scores 1 and 0.368, so the total is 1.368, and
            // the confidences come out as about 0.73 and 0.27.
            total += Math.exp(-d);
        }
        // The total is 0 when the model has no entries, or when every exponential underflows. In
        // that case the result is left as it was.
        if (total <= 0) {
            return;
        }
        // Every entry gets the time of the last accelerometer sample. If there are no samples, it
        // gets the current wall-clock time.
        final long timestamp = result.accel != null && result.accel.size > 0
                ? result.accel.getSample(result.accel.size - 1).timestamp : System.currentTimeMillis();
        final TreeSet<ActivityData> set = new TreeSet<ActivityData>();
        for (Map.Entry<Integer, Double> e : nearest.entrySet()) {
            ActivityType type = typeOf(e.getKey());
            if (type == null) {
                // Labels with no matching ActivityType are skipped, but their scores still count
                // in the total. The remaining confidences then sum to less than 1.
                continue;
            }
            ActivityData data = new ActivityData();
            data.activity = type;
            data.confidence = Math.exp(-e.getValue()) / total;
            data.timestamp = timestamp;
            set.add(data);
        }
        result.activityDataSet = set;
        ActivityData top = result.firstActivityData();
        // The device counts as stationary only when the first entry of the new set is STILL.
        result.stationary = top != null && top.activity == ActivityType.STILL;
    }

    /**
     * The distance of two feature sets: variance on a log scale, the counts per their usual
     * spread, the mean magnitude in m/s², the spectra by their summed differences and a fixed
     * amount when the holding differs.
     */
    static double distance(final ModelFeatures a, final ModelFeatures b) {
        // The 1e-4 keeps log10 finite at zero variance. For example, variances 1 and 0.01 differ
        // by about 2.
        double d = Math.abs(Math.log10(a.variance + 1e-4) - Math.log10(b.variance + 1e-4));
        d += Math.abs(a.stepCount - b.stepCount) / 3.0;
        d += Math.abs(a.peakCount - b.peakCount) / 5.0;
        d += Math.abs(a.zeroCrossings - b.zeroCrossings) / 6.0;
        d += Math.abs(a.meanMagnitude - b.meanMagnitude);
        // Spectra are compared only when both are present and of equal length. Otherwise they add
        // nothing.
        if (a.spectrum != null && b.spectrum != null && a.spectrum.length == b.spectrum.length) {
            for (int i = 0; i < a.spectrum.length; i++) {
                d += Math.abs(a.spectrum[i] - b.spectrum[i]);
            }
        }
        if (a.holding != b.holding) {
            d += 0.5;
        }
        return d;
    }

    static ActivityType typeOf(final int label) {
        for (ActivityType type : ActivityType.values()) {
            if (type.value == label) {
                return type;
            }
        }
        return null;
    }
}
