package com.draradex.locationengine.activity.model;

import com.draradex.locationengine.core.activity.ActivityType;

import java.io.Serializable;

// data structure holding the confidence with which a user activity was detected at a given time
public final class ActivityData implements Serializable, Comparable {
	/**
	 * Two entries with equal confidence, activity id and timestamp compare as 0, so a TreeSet
	 * keeps only one of them.
	 */
	public long timestamp;
	public double confidence;
	public ActivityType activity;
		
	// compare by score (descending), then by activity id, then by timestamp (descending)
	@Override
	public final int compareTo(final Object object) {
		// Throws ClassCastException when the argument is not an ActivityData; activity must be
		// non-null on both sides.
		final ActivityData other = (ActivityData)object;
		int res = Double.compare(other.confidence, confidence);
		if (res == 0) {
			res = Integer.compare(activity.value, other.activity.value);
			if (res == 0) {
				res = Long.compare(other.timestamp, timestamp);
			}
		}
		return res;
	}	
	
	@Override
	public final String toString() {
		return "ModelActivityData{" +
				"detectedActivity=" + activity +
				", confidence=" + confidence +
				", timestamp=" + timestamp +
				"}";
	}
}
