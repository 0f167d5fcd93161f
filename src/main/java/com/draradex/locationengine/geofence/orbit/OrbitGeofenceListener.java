/*
 * Ties an orbit to the geofence registry. On GEOFENCE_START it adds itself to the registry's
 * orbit, motion, ingress and passive listener queues, and to the egress queue when egress is
 * enabled, then acquires the registry. Registry callbacks forward ingress, egress and passive
 * locations to the parent, and raise GEOFENCE_END_ORBIT when no geofence is near or GEOFENCE_END
 * after a stationary spell. Either end event removes it from the same queues, releases the
 * registry and forwards the event. onDestroy releases only while this is still in the orbit queue,
 * which keeps acquire and release paired.
 */
package com.draradex.locationengine.geofence.orbit;

import com.draradex.locationengine.core.geofence.GeofenceManager;
import com.draradex.locationengine.core.geofence.GeofenceRegistry;
import com.draradex.locationengine.core.geofence.model.GeofenceLocation;
import com.draradex.locationengine.core.geofence.model.GeofenceProximity;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.stats.ListenerQueues;

public final class OrbitGeofenceListener extends MessageHandler<GeofenceManager>
		implements GeofenceRegistry.OrbitListener, GeofenceRegistry.MotionListener,
		GeofenceRegistry.EgressListener, GeofenceRegistry.IngressListener, GeofenceRegistry.PassiveListener {
	/**
	 * Read once from context.egressEnabled at construction, so start and end both act on the
	 * egress queue or both skip it.
	 */
	boolean hasExtraQueue;

	GeofenceRegistry manager;

	/**
	 * The time when the motion changed to stationary.  0 is not stationary
	 */
	long lastExitTime;

	public OrbitGeofenceListener(GeofenceManager parent) {
		super(parent);

		hasExtraQueue = parent.context.egressEnabled;
		manager = parent.registry;
	}

	@Override
	protected void onEvent(MessageHandler from, String event, Object param) {
		if (event == "GEOFENCE_START") {
			final GeofenceRegistry manager = this.manager;
			if (manager != null) {
				lastExitTime = 0;

				// Register this as a listener on the registry queues
				if (manager.orbitListeners != null) {
					// Each queue is used as its own lock around the add, and the removals below
					// lock the same objects.
					synchronized (manager.orbitListeners) {
						ListenerQueues.add(manager.orbitListeners, OrbitGeofenceListener.this);
					}
				}

				if (manager.motionListeners != null) {
					synchronized (manager.motionListeners) {
						ListenerQueues.add(manager.motionListeners, OrbitGeofenceListener.this);
					}
				}

				if (this.hasExtraQueue) {
					if (manager.egressListeners != null) {
						synchronized (manager.egressListeners) {
							ListenerQueues.add(manager.egressListeners, OrbitGeofenceListener.this);
						}
					}
				}

				if (manager.ingressListeners != null) {
					synchronized (manager.ingressListeners) {
						ListenerQueues.add(manager.ingressListeners, OrbitGeofenceListener.this);
					}
				}

				if (manager.passiveListeners != null) {
					synchronized (manager.passiveListeners) {
						ListenerQueues.add(manager.passiveListeners, OrbitGeofenceListener.this);
					}
				}

				// Paired with release() when the orbit ends; onDestroy releases only if the
				// orbit has not already ended.
				manager.acquire();

				setParent(from, event);
			}
		}
	}

	@Override
	protected void onChildEvent(MessageHandler from, String event, Object param) {
		// Both end events take the same path, and the removals match the additions made in
		// GEOFENCE_START queue for queue.
		if (event == "GEOFENCE_END" || event == "GEOFENCE_END_ORBIT") {
			// Once the orbit ends this is removed from the registry queues.
			final GeofenceRegistry manager = this.manager;
			if (manager != null) {
				if (manager.orbitListeners != null) {
					synchronized (manager.orbitListeners) {
						ListenerQueues.remove(manager.orbitListeners, OrbitGeofenceListener.this);
					}
				}

				if (manager.motionListeners != null) {
					synchronized (manager.motionListeners) {
						ListenerQueues.remove(manager.motionListeners, OrbitGeofenceListener.this);
					}
				}

				if (this.hasExtraQueue) {
					if (manager.egressListeners != null) {
						synchronized (manager.egressListeners) {
							ListenerQueues.remove(manager.egressListeners, OrbitGeofenceListener.this);
						}
					}
				}

				if (manager.ingressListeners != null) {
					synchronized (manager.ingressListeners) {
						ListenerQueues.remove(manager.ingressListeners, OrbitGeofenceListener.this);
					}
				}

				if (manager.passiveListeners != null) {
					synchronized (manager.passiveListeners) {
						ListenerQueues.remove(manager.passiveListeners, OrbitGeofenceListener.this);
					}
				}

				manager.release();

				setParent(null, null);

				// Forward the end event
				from.post(from, event, null);
			}
		}
	}

	@Override
	protected void onDestroy() {
		final GeofenceRegistry manager = this.manager;
		// An orbit that has ended has left the orbit queue and released already.
		if (manager != null && manager.orbitListeners != null && manager.orbitListeners.contains(this)) {
			manager.release();
		}
		this.manager = null;
	}

	@Override
	public void onOrbitLocationUpdate(GeofenceProximity geofence, GeofenceProximity nearest) {
		// && binds tighter than ||, so this fires when both are null, or when nearest is null and
		// geofence is farther than 1609.34. A non-null nearest never ends the orbit here.
		if (geofence == null && nearest == null || nearest == null
				&& (geofence != null && geofence.distance > 1609.34)) {
			// No geofence within 1609.34 meters
			post(this, "GEOFENCE_END_ORBIT", null);
		}
	}

	@Override
	public void onEgressLocation(GeofenceLocation egress) {
		if (this.parent != null) {
			this.parent.post(this, "GEOFENCE_EGRESS_LOCATION", egress);
		}
	}

	@Override
	public void onIngressLocation(GeofenceLocation ingress) {
		if (this.parent != null) {
			this.parent.post(this, "GEOFENCE_INGRESS_LOCATION", ingress);
		}
	}

	@Override
	public void onPassiveLocation(GeofenceLocation passive) {
		if (this.parent != null) {
			this.parent.post(this, "GEOFENCE_PASSIVE_LOCATION", passive);
		}
	}

	@Override
	public void onMotionStateChanged(boolean inMotion) {
		if (!inMotion) {
			// The first stationary report stores the wall-clock time. A later stationary report at
			// least 180000 ms after it ends the orbit: reports at t and t + 200000 post
			// GEOFENCE_END. Any moving report resets the stored time to 0.
			long elapsedTime = System.currentTimeMillis();
			if (lastExitTime == 0) {
				lastExitTime = elapsedTime;
			} else if ((elapsedTime - lastExitTime) >= 180000L) {
				// stationary for three minutes
				post(this, "GEOFENCE_END", null);
			}
		} else {
			lastExitTime = 0;
		}
	}
}
