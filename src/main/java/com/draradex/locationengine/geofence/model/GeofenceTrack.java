/*
 * Holds a track of location fixes around a circular position, together with its start time, length
 * and min and max values. The accessors read the circle's center and the fix count, falling back
 * to fixed values when position or locations is null.
 */
package com.draradex.locationengine.geofence.model;

import com.draradex.geo.GeoCircle;
import com.draradex.locationengine.sensor.LocationFix;

import java.io.Serializable;
import java.util.ArrayList;

public final class GeofenceTrack implements Serializable {
	public long startTime;

	public GeoCircle position;

	public double length;

	public double maxValue = Double.MIN_VALUE;

	public double minValue = Double.MAX_VALUE;

	public ArrayList<LocationFix> locations = new ArrayList<LocationFix>();

	/**
	 * Default constructor
	 */
	public GeofenceTrack() {
	}

	/**
	 * Copy constructor
	 */
	public GeofenceTrack(GeofenceTrack input) {
		// Copies only startTime and position, so length, min and max values and the location list
		// keep their initial values.
		startTime = input.startTime;
		position = new GeoCircle(input.position);
	}

	// Double.MAX_VALUE when there is no position
	public final double getLatitude() {
		double result;
		if (position != null) {
			result = position.getCenter(14).latitude;
		} else {
			result = Double.MAX_VALUE;
		}
		return result;
	}

	public final double getLongitude() {
		double result;
		if (position != null) {
			result = position.getCenter(14).longitude;
		} else {
			result = Double.MAX_VALUE;
		}
		return result;
	}

	public final int getLocationCount() {
		int result;
		if (locations != null) {
			result = locations.size();
		} else {
			result = 0;
		}
		return result;
	}
}
