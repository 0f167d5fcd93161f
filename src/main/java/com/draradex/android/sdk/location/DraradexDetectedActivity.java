/*
 * Holds one entry of a detection as DraradexActivityRecognitionReceiver builds it from a broadcast
 * bundle. Each value is stored as given and read back unchanged, with no range check on the
 * confidence or the timestamp.
 */
package com.draradex.android.sdk.location;

/**
 * One detected activity with its confidence (0..1) and the time it was detected (ms).
 */
public final class DraradexDetectedActivity {
    private final DraradexDetectedActivityEnum detectedActivity;
    private final double confidence;
    private final long timestamp;

    public DraradexDetectedActivity(DraradexDetectedActivityEnum detectedActivity, double confidence, long timestamp) {
        this.detectedActivity = detectedActivity;
        this.confidence = confidence;
        this.timestamp = timestamp;
    }

    public DraradexDetectedActivityEnum getDetectedActivity() {
        return detectedActivity;
    }

    public double getConfidence() {
        return confidence;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
