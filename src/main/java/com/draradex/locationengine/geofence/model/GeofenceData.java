/*
 * Holds one geofence's position, radius, event code and runtime state as a serializable record
 * with public fields. getKey builds and caches a GeofenceKey from id and owner. copyChangesTo
 * merges position, radius, event, accuracy and duration from one record into another and reports
 * whether any of them differed.
 */
package com.draradex.locationengine.geofence.model;

import com.draradex.locationengine.core.geofence.model.GeofenceKey;
import com.draradex.locationengine.core.geofence.model.GeofenceProximity;

import java.io.Serializable;

public final class GeofenceData implements Serializable {
	public String id;
	public double latitude;
	public double longitude;
	public int radius;
	public int event;
	public GeofenceProximity trigger;
	public double accuracy;
	/**
	 * Set when the object is constructed, and copyChangesTo never copies it, so a merged record
	 * keeps its own time.
	 */
	public long timestamp = System.currentTimeMillis();
	public boolean inside;
	public boolean active;
	public long duration;

	public String owner;

	/**
	 * cached value
	 */
	private GeofenceKey cachedKey;

	public GeofenceData() {
	}

	public GeofenceData(String id, double latitude, double longitude, int radius, int event) {
		this.id = id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.event = event;
	}

	public GeofenceKey getKey() {
		// The key is built once, so later changes to id or owner do not reach the cached key and
		// both must be set before the first call. A null, empty or all-whitespace id or owner
		// throws NullPointerException naming the field.
		if (cachedKey == null) {
			if (id == null || id.trim().length() == 0) {
				throw new NullPointerException("id");
			}
			if (owner == null || owner.trim().length() == 0) {
				throw new NullPointerException("owner");
			}
			cachedKey = new GeofenceKey(id, owner);
		}
		return cachedKey;
	}

	// Copies the changed values into data and reports whether anything changed
	public boolean copyChangesTo(GeofenceData data) {
		int changes = 0;
		// Fields are compared with !=, so a NaN value always counts as a change. id, owner,
		// trigger, timestamp, inside and active are never copied.
		if (latitude != data.latitude) {
			data.latitude = latitude;
			++changes;
		}
		if (longitude != data.longitude) {
			data.longitude = longitude;
			++changes;
		}
		if (radius != data.radius) {
			data.radius = radius;
			++changes;
		}
		if (event != data.event) {
			data.event = event;
			++changes;
		}
		if (accuracy != data.accuracy) {
			data.accuracy = accuracy;
			++changes;
		}
		if (duration != data.duration) {
			data.duration = duration;
			++changes;
		}
		boolean result = (changes > 0);
		return result;
	}

	@Override
	public String toString() {
		return "ModelGeofenceData{" + "id='" + id + '\'' + ", latitude=" + latitude
				+ ", longitude=" + longitude + ", radius=" + radius + ", event=" + event + ", accuracy=" + accuracy
				+ ", timestamp=" + timestamp + ", duration=" + duration + ", owner='" + owner + '\'' + '}';
	}
}
