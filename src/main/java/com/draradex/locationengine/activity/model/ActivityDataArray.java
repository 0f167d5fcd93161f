package com.draradex.locationengine.activity.model;

import com.draradex.locationengine.sensor.SensorBuffer;

import java.io.Serializable;
import java.util.TreeSet;

// data structure summarizing the confidence with which the classifier detected user activities within a time window
public final class ActivityDataArray implements Serializable {
	
	/**
	 * Because of ActivityData ordering, first() is the highest-confidence entry, with ties going
	 * to the lower activity id and then the newer timestamp.
	 */
	public TreeSet<ActivityData> activityDataSet;
	public SensorBuffer accel;
	public SensorBuffer gyro; 
	public SensorBuffer gravity; 
	public boolean stationary; // true, if the user is stationary
	public boolean deviceHolding; // true, if the user is holding the device
	/**
	 * Only held and printed here; nothing in this class updates it.
	 */
	public int numActivityWindows;

	// returns the first (lowest) element in the set, or null if the set is null or empty
	public final ActivityData firstActivityData() {
		// A null or empty set yields null, so callers must check the result before use.
		if (activityDataSet != null && activityDataSet.size() > 0) {
		    return activityDataSet.first();
		}
		return null;
	}

	@Override
	public final String toString() {
		return "ModelActivityDataArray{" +
				"activityDataSet=" + activityDataSet +
				", accel=" + accel +
				", gyro=" + gyro +
				", gravity=" + gravity +
				", stationary=" + stationary +
				", deviceHolding=" + deviceHolding +
				", numActivityWindows=" + numActivityWindows +
				"}";
	}
}
