/*
 * Decides when an orbit around geofences ends. GEOFENCE_ORBIT_START resets state, starts the
 * scheduler and asks ProximityDetector for proximities. Each GEOFENCE_PROXIMITY result either ends
 * the orbit, when a geofence is inside or within 1609.34, or schedules a timeout sized by the
 * distance to the nearest one. When that timeout fires or a passive fix arrives, a network or
 * coarse fix is requested or the fix is fused in updateOrbit and sent back for proximity, which
 * closes the loop. The Tracer is acquired on each wake-up and released once the next timeout is
 * scheduled or the orbit ends.
 */
package com.draradex.locationengine.geofence.orbit;

import com.draradex.geo.QuadKeys;
import com.draradex.locationengine.core.geofence.GeofenceManager;
import com.draradex.locationengine.core.geofence.detection.proximity.ProximityDetector;
import com.draradex.locationengine.core.geofence.model.GeofenceProximity;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.handler.detect.LocationDetectHandler;
import com.draradex.locationengine.handler.detect.NetworkLocationHandler;
import com.draradex.locationengine.handler.detect.PassiveLocationDetector;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.core.service.GpsLocationService;
import com.draradex.locationengine.service.NetworkLocationService;
import com.draradex.locationengine.service.Tracer;
import com.draradex.locationengine.core.stats.Backoff;
import com.draradex.locationengine.stats.TimeWindow;
import com.draradex.locationengine.core.threadpool.LocationTask;
import com.draradex.locationengine.threadpool.Scheduler2;

import java.util.List;

public final class OrbitEndDetector extends MessageHandler<GeofenceManager> {
	/**
	 * Computes the geofence proximity of locations.
	 */
	ProximityDetector proximityDetector;

	/**
	 * coarse detector.
	 */
	LocationDetectHandler coarseDetector;

	/**
	 * network detector.
	 */
	NetworkLocationHandler networkDetector;

	/**
	 * passive detector.
	 */
	PassiveLocationDetector passiveDetector;

	/**
	 * The number of timeouts that have occurred since a detection has been made.
	 */
	int timeoutCount;

	/**
	 * Holds the context's gpsLocationService. Its isEnabled result gates coarse detection in
	 * evaluateDetection and in the network timeout handler.
	 */
	GpsLocationService networkStatus;

	/**
	 * Holds the context's networkLocationService. Its isEnabled result selects network detection
	 * in evaluateDetection.
	 */
	NetworkLocationService gpsStatus;

	/**
	 * Schedules the detection timeouts.
	 */
	Scheduler2 executor;

	/**
	 * Acquired under one tag on every wake-up path and released in scheduleTimeout or at orbit
	 * end. onDestroy nulls it, after which the timer callbacks do nothing.
	 */
	Tracer wakeLock;
	/**
	 * Fused position
	 */
	LocationFix fusedLocation;

	/**
	 * The last location that was received by the detector.
	 */
	LocationFix lastLocation;

	/**
	 * Counts network detection timeouts; reset by a network detection.
	 */
	int stationaryCount;

	/**
	 * Listens for location timeouts and processes the result.
	 */
	LocationTask timeoutListener;

	public OrbitEndDetector(GeofenceManager parent) {
		super(parent);

		executor = parent.context.threadPoolFactory.createScheduler("geofenceOrbitEndDetectThreadPool");
		// Runs on the scheduler when a timeout fires: onLocation is given a fix and run is given
		// none.
		timeoutListener = new LocationTask() {
			@Override
			public void onLocation(LocationFix location) {
				final Tracer wakeLock = OrbitEndDetector.this.wakeLock;
				if (wakeLock != null) {
					wakeLock.acquire("DetectTerminationGeofenceOrbit");
					if (location != null) {
						LocationFix lastLocation = OrbitEndDetector.this.lastLocation;
						// With no previous fix the elapsed time is measured from 0, so any
						// positive fix time passes this part of the test.
						long elapsedTime = location.time - (lastLocation != null ? lastLocation.time : 0);
						final double accuracy = location.accuracy;
						final long age = location.age;
						// A fix is used only if it is newer than the last one, has accuracy of at
						// most 1350 and has age of at most 20000; otherwise a fresh detection is
						// requested.
						if (!(elapsedTime > 0 && accuracy <= 1350.0 && age <= 20000L)) {
							evaluateDetection();
						} else {
							updateOrbit(location);
						}
					} else {
						evaluateDetection();
					}
				}
			}

			@Override
			public void run() {
				final Tracer wakeLock = OrbitEndDetector.this.wakeLock;
				if (wakeLock != null) {
					wakeLock.acquire("DetectTerminationGeofenceOrbit");
					evaluateDetection();
				}
			}
		};

		proximityDetector = new ProximityDetector(parent);
		coarseDetector = new LocationDetectHandler(parent);
		networkDetector = new NetworkLocationHandler(parent);
		passiveDetector = new PassiveLocationDetector(parent);
		networkStatus = parent.context.gpsLocationService;
		gpsStatus = parent.context.networkLocationService;
		wakeLock = parent.context.tracer;
	}

	/**
	 * Returns the orbit end timeout delay value.
	 */
	private long computeTimeoutDelay() {
		// timeoutCount rises with each timeout that brings no usable fix and is reset to 0 in
		// updateOrbit, so the delay returns to its first value after every accepted fix.
		long result = 600000L - Backoff.compute(600000L, 0.015, timeoutCount);
		return result;
	}

	private void scheduleTimeout(long delayTime) {
		final Scheduler2 executor = this.executor;
		final LocationTask coordinateTask = timeoutListener;
		final PassiveLocationDetector passiveDetector = this.passiveDetector;
		final Tracer wakeLock = this.wakeLock;
		// Once onDestroy has nulled these fields, a late call schedules nothing.
		if (executor != null && coordinateTask != null && passiveDetector != null && wakeLock != null) {
			// schedule a location detection timeout
			executor.schedule(coordinateTask, delayTime);
			// Start a passive location sampler
			passiveDetector.post(OrbitEndDetector.this, "PASSIVE_LOCATION_DETECTION", true);
			// Released only after the timeout and the passive sampler are in place; the timer
			// callback reacquires it.
			wakeLock.release("DetectTerminationGeofenceOrbit");
		}
	}

	/**
	 * Folds a new fix into fusedLocation or starts a new fused position, records the fix as
	 * lastLocation, resets timeoutCount and asks for its proximity. A fix that is still consistent
	 * with the fused position 600000 ms after it began ends the orbit as stationary instead.
	 */
	final void updateOrbit(LocationFix location) {
		ProximityDetector proximityDetector = this.proximityDetector;
		if (proximityDetector != null) {
			// Test to see if this is something that we should incorporate.
			LocationFix fused = this.fusedLocation;
			if (fused != null) {
				// based on the current fused position, test to see if we should update it or not
				double lat1 = fused.latitude;
				double lon1 = fused.longitude;
				double accuracy1 = fused.accuracy;
				double lat2 = location.latitude;
				double lon2 = location.longitude;
				double accuracy2 = location.accuracy;
				// The distance is divided by the combined uncertainty sqrt(a1² + a2²). With
				// accuracies 30 and 40 that is 50, so a fix 100 or more away starts a new fused
				// position.
				double d = QuadKeys.distance(lat1, lon1, lat2, lon2);
				final double fusedAccuracy = accuracy1 * accuracy1;
				double updateAccuracy = accuracy2 * accuracy2;
				double SQ = fusedAccuracy + updateAccuracy;
				// a location two combined sigmas away replaces the fused position
				if (d / Math.sqrt(SQ) >= 2.0) {
					fused = null;
				} else {
					long elapsedTime = location.time - fused.time;

					if (elapsedTime < 600000L) {
						// compute fusion weights
						double sigma = Math.sqrt(fusedAccuracy * accuracy2 * accuracy2 / SQ);
						double inverseFusedWeight = sigma * sigma;
						double inverseUpdateWeight = sigma * sigma;
						double fusedWeight = inverseFusedWeight / fusedAccuracy;
						double updateWeight = inverseUpdateWeight / updateAccuracy;
						lat1 = lat1 * fusedWeight + lat2 * updateWeight;
						lon1 = lon1 * fusedWeight + lon2 * updateWeight;
						// fused is the same object as fusedLocation, so it is updated in place.
						// Its time is left unchanged, which is why the 600000 ms stay is measured
						// from the fix that started the fused position.
						fused.latitude = lat1;
						fused.longitude = lon1;
						fused.accuracy = sigma;
					} else {
						// the user has stayed near the fused position for ten minutes
						post(this, "GEOFENCE_ORBIT_END_STATIONARY", null);
						// Returns before lastLocation, timeoutCount or the proximity request
						// change, leaving the end to the GEOFENCE_ORBIT_END_STATIONARY handler.
						return;
					}
				}
			}
			if (fused == null) {
				// Reached when there was no fused position or the fix was too far from it. The fix
				// object itself is stored, and later fused values are written into it.
				fusedLocation = location;
			}
			lastLocation = location;
			this.timeoutCount = 0;

			// Request the geofence proximity of the new location
			proximityDetector.post(OrbitEndDetector.this, "GEOFENCE_PROXIMITY", location);
		}
	}

	/**
	 * Destroys the owned child handlers, shuts down the scheduler and nulls the reference fields,
	 * so the null checks in the timer and event paths skip their work afterwards.
	 */
	@Override
	protected void onDestroy() {
		if (proximityDetector != null) {
			proximityDetector.destroy();
			proximityDetector = null;
		}
		networkStatus = null;

		if (coarseDetector != null) {
			coarseDetector.destroy();
			coarseDetector = null;
		}

		lastLocation = null;
		fusedLocation = null;

		gpsStatus = null;

		if (networkDetector != null) {
			networkDetector.destroy();
			networkDetector = null;
		}

		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
		timeoutListener = null;

		if (passiveDetector != null) {
			passiveDetector.destroy();
			passiveDetector = null;
		}
		wakeLock = null;
	}

	@Override
	protected void onEvent(MessageHandler from, String event, Object param) {
		// Only the start event is handled here. It needs the wake lock, scheduler and proximity
		// detector, and it resets both counters and both fixes so a new orbit does not inherit the
		// previous one's state.
		if (event == "GEOFENCE_ORBIT_START") {
			final Tracer wakeLock = OrbitEndDetector.this.wakeLock;
			final Scheduler2 executor = this.executor;
			final ProximityDetector proximityDetector = this.proximityDetector;
			if (wakeLock != null && executor != null && proximityDetector != null) {
				timeoutCount = 0;
				stationaryCount = 0;
				lastLocation = null;
				fusedLocation = null;
				wakeLock.acquire("DetectTerminationGeofenceOrbit");
				setParent(from, event);
				executor.start();

				// Request the geofence proximity without a location
				proximityDetector.post(OrbitEndDetector.this,
						"GEOFENCE_PROXIMITY", null);
			}
		}
	}

	// Prefers a network detection, then a coarse detection, otherwise schedules another timeout
	final void evaluateDetection() {
		final NetworkLocationService gpsStatus = this.gpsStatus;
		final GpsLocationService networkStatus = this.networkStatus;
		final PassiveLocationDetector passiveDetector = this.passiveDetector;
		final NetworkLocationHandler networkDetector = this.networkDetector;
		final LocationDetectHandler coarseDetector = this.coarseDetector;
		if (gpsStatus != null && networkStatus != null && passiveDetector != null && networkDetector != null && coarseDetector != null) {
			boolean networkEnabled = gpsStatus.isEnabled();
			boolean coarseEnabled = networkStatus.isEnabled();
			// With neither service enabled no fix can be requested, so the timeout count rises and
			// computeTimeoutDelay sets the next wait.
			if (!networkEnabled && !coarseEnabled) {
				this.timeoutCount++;
				scheduleTimeout(computeTimeoutDelay());
				return;
			}
			if (networkEnabled) {
				// Posting false to the passive detector, the counterpart of the true posted in
				// scheduleTimeout, comes before each active request.
				passiveDetector.post(OrbitEndDetector.this, "PASSIVE_LOCATION_DETECTION", false);
				networkDetector.post(OrbitEndDetector.this, "NETWORK_LOCATION_DETECTION", this.lastLocation);
				return;
			}
			passiveDetector.post(OrbitEndDetector.this, "PASSIVE_LOCATION_DETECTION", false);
			coarseDetector.post(OrbitEndDetector.this, "COARSE_LOCATION_DETECTION", this.lastLocation);
		}
	}

	@Override
	protected void onChildEvent(MessageHandler from, String event, Object param) {
		// A passive fix is used only while the scheduler exists. It must be valid, better than
		// lastLocation within a 15000 ms window according to TimeWindow.isBetterLocation, and pass
		// the same newer, accuracy 1350 and age 20000 test as the timer path.
		if (event == "PASSIVE_LOCATION_DETECTION") {
			final Scheduler2 executor = this.executor;
			if (executor != null) {
				final LocationFix location = (LocationFix) param;
				final LocationFix lastLocation = this.lastLocation;
				if (location.isValid() && (lastLocation == null || TimeWindow.isBetterLocation(lastLocation, location, 15000L))) {
					long et = location.time - (lastLocation != null ? lastLocation.time : 0);
					final double ham = location.accuracy;
					final long age = location.age;
					if (!(et > 0 && ham <= 1350.0 && age <= 20000L)) {
						// the fix is filtered out
					} else {
						// Cancelling the pending timeout and reacquiring the wake lock matches the
						// timer path, because updateOrbit leads to another scheduleTimeout that
						// releases it.
						executor.cancel();
						final Tracer wakeLock = this.wakeLock;
						if (wakeLock != null) {
							wakeLock.acquire("DetectTerminationGeofenceOrbit");
						}
						updateOrbit(location);
					}
				} else {
					// the passive fix is filtered out
				}
			}
		} else if ((event == "NETWORK_LOCATION_DETECTION" || event == "COARSE_LOCATION_DETECTION")) {
			final LocationFix location = (LocationFix) param;
			if (event == "NETWORK_LOCATION_DETECTION") {
				// Only a network fix clears stationaryCount, which restarts the alternation in the
				// network timeout branch.
				this.stationaryCount = 0;
			}
			updateOrbit(location);
		} else if (event == "NETWORK_LOCATION_DETECTION_TIMEOUT") {
			final GpsLocationService networkStatus = this.networkStatus;
			final LocationDetectHandler coarseDetector = this.coarseDetector;
			final Scheduler2 executor = this.executor;
			final LocationTask coordinateTask = timeoutListener;
			final PassiveLocationDetector passiveDetector = this.passiveDetector;
			final Tracer wakeLock = this.wakeLock;
			if (networkStatus != null && coarseDetector != null && executor != null && coordinateTask != null && passiveDetector != null &&
					wakeLock != null) {
				// Both counters rise: timeoutCount lengthens the next delay and stationaryCount
				// drives the choice below. If the service is enabled, the first timeout (count 1)
				// tries a coarse fix and the second (count 2) schedules a wait.
				this.timeoutCount++;
				this.stationaryCount++;
				// on every other network timeout try a coarse detection instead of waiting for the next timeout
				if (networkStatus.isEnabled() && (this.stationaryCount % 2) == 1) {
					coarseDetector.post(OrbitEndDetector.this, "COARSE_LOCATION_DETECTION", this.lastLocation);
				} else {
					scheduleTimeout(computeTimeoutDelay());
				}
			}
		} else if (event == "LOCATION_DETECTION_TIMEOUT") {
			this.timeoutCount++;
			scheduleTimeout(computeTimeoutDelay());
		} else if (event == "GEOFENCE_PROXIMITY") {
			// The list holds GeofenceProximity entries; any entry that is not outside, or that
			// lies within 1609.34, ends the orbit at once.
			List result = (List) param;
			int size;
			if (result != null) {
				size = result.size();
			} else {
				size = 0;
			}
			long delay;
			if (size > 0) {
				int i = 0;
				double distance = Double.MAX_VALUE;
				GeofenceProximity proximity;
				double proximityDistance;
				while (i < size) {
					proximity = (GeofenceProximity) result.get(i);
					if (!proximity.outside) {
						post(this, "GEOFENCE_ORBIT_END", null);
						return;
					}
					proximityDistance = proximity.distance;
					if (proximityDistance <= 1609.34) {
						post(this, "GEOFENCE_ORBIT_END", null);
						return;
					}
					if (proximityDistance < distance) {
						distance = proximityDistance;
					}
					i++;
				}
				// time in milliseconds to cover the remaining distance at 34.7215968 meters per second
				distance -= 1609.34;
				distance /= 34.7215968;
				distance *= 1000;
				// For a nearest distance of 5000: (5000 - 1609.34) / 34.7215968 * 1000 ≈ 97652, so
				// the next check comes after about 97.7 seconds. The cast truncates, and the
				// result is capped at 3600000, one hour.
				delay = (long) distance;
				delay = Math.min(delay, 3600000L);
			} else {
				// A null or empty result waits the full hour.
				delay = 3600000L;
			}
			// check again after at least 15 seconds
			delay = Math.max(delay, 15000L);
			scheduleTimeout(delay);
		} else if (event == "GEOFENCE_ORBIT_END" || event == "GEOFENCE_ORBIT_END_STATIONARY") {
			final PassiveLocationDetector passiveDetector = this.passiveDetector;
			final Scheduler2 executor = this.executor;
			final Tracer wakeLock = this.wakeLock;
			// Both end events take this path. It stops the passive sampler and the scheduler,
			// clears the parent and passes the event on through from, then releases the wake lock
			// held since the last wake-up.
			if (passiveDetector != null && executor != null && wakeLock != null) {
				// Stop the passive listener
				passiveDetector.post(OrbitEndDetector.this, "PASSIVE_LOCATION_DETECTION", false);
				// Remove any scheduled timeout detections.
				executor.stop();
				setParent(null, null);
				from.post(from, event, param);
				wakeLock.release("DetectTerminationGeofenceOrbit");
			}
		}
	}
}
