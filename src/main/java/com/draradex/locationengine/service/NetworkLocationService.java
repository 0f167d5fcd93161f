/*
 * Base for a network location provider that delivers fixes to registered listeners and gives up
 * after a fixed timeout. initialize builds the timeout scheduler, the timeout task and the tracer,
 * and must run before start and stop, which return early while any of these is null. Adding the
 * first location listener calls startUpdates and removing the last calls stopUpdates.
 * broadcastLocation cancels the timeout scheduler and sends each fix to location listeners, then
 * data listeners; if the timeout task runs instead, it removes every location listener and
 * notifies timeout listeners. release nulls all queues and the scheduler, turning every public
 * method into a no-op.
 */
package com.draradex.locationengine.service;

import com.draradex.locationengine.core.DataComponent;
import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.core.ServiceBase;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.stats.ListenerQueues;
import com.draradex.locationengine.threadpool.Scheduler2;
import com.draradex.logging.ErrorLog;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class NetworkLocationService<T extends Listener> extends ServiceBase implements DataComponent<T> {
	
	/**
	 * Each queue is locked on itself while it is iterated or changed; release sets all four to
	 * null.
	 */
	Queue<LocationListener> locationListeners = new ConcurrentLinkedQueue<LocationListener>();
	Queue<StopListener> stopListeners = new ConcurrentLinkedQueue<StopListener>();
	Queue<TimeoutListener> timeoutListeners = new ConcurrentLinkedQueue<TimeoutListener>();
	Queue<NetworkLocationListener> dataListeners = new ConcurrentLinkedQueue<NetworkLocationListener>();
	
	Scheduler2 timeoutPool;
	Runnable timeoutTask;
	Tracer timer;
	
	public NetworkLocationService() {
	}
	
	public final void removeLocationListener(final LocationListener listener) {
		Queue<LocationListener> locationListeners = this.locationListeners;
		
		if (locationListeners == null) {
			return;
		}
		
		synchronized (locationListeners) {
			boolean removed = ListenerQueues.remove(locationListeners, listener);
			
			if (!removed) {
				return;
			}

			// A null head means the queue is now empty, so the provider is stopped; removing a
			// listener that was not registered returns above without touching the provider.
			LocationListener first = locationListeners.peek();
			
			// last listener gone
			if (first == null) {
				stopUpdates();
			}
		}
	}
	
	public final void addTimeoutListener(final TimeoutListener listener) {
		Queue<TimeoutListener> timeoutListeners = this.timeoutListeners;

		if (timeoutListeners == null) {
			return;
		}
		
		synchronized (timeoutListeners) {
			ListenerQueues.add(timeoutListeners, listener);
		}
	}
	
	public final void broadcastLocation(final LocationFix location) {
		Scheduler2 timeoutPool = this.timeoutPool;
		Queue<LocationListener> locationListeners = this.locationListeners;
		Queue<NetworkLocationListener> dataListeners = this.dataListeners;

		if (timeoutPool == null || locationListeners == null || dataListeners == null) {
			return;
		}

		// The timeout scheduler is cancelled before the listener check, so this happens even when
		// the fix is then dropped.
		timeoutPool.cancel();

		synchronized (locationListeners) {
			LocationListener first = locationListeners.peek();

			// With no location listener left, the provider is stopped and the fix is not passed to
			// data listeners either.
			if (first == null) {
				stopUpdates();

				return;
			}

			for (LocationListener listener : locationListeners) {
				try {
					listener.onLocationData(location);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLog.log("NetworkLocationDataService", e);
				}
			}
		}

		synchronized (dataListeners) {
			for (NetworkLocationListener listener : dataListeners) {
				try {
					listener.onLocation(location);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLog.log("NetworkLocationDataService", e);
				}
			}
		}
	}
	
	public void onConfigure(T config) {
		// nop
	}
	
	public void onReset() {
		// nop
	}
	
	public final void addLocationListener(final LocationListener listener) {
		Queue<LocationListener> locationListeners = this.locationListeners;
		
		if (locationListeners == null) {
			return;
		}
		
		synchronized (locationListeners) {
			boolean added = ListenerQueues.add(locationListeners, listener);
			
			if (!added) {
				return;
			}
			
			// If the new listener is now the head of the queue it is treated as the first one and
			// the provider is started; a rejected add returns above.
			LocationListener first = locationListeners.peek();
			
			// first listener registered
			if (first == listener) {
				startUpdates();
			}
		}
	}

	public final void removeTimeoutListener(final TimeoutListener listener) {
		Queue<TimeoutListener> timeoutListeners = this.timeoutListeners;

		if (timeoutListeners == null) {
			return;
		}

		synchronized (timeoutListeners) {
			ListenerQueues.remove(timeoutListeners, listener);
		}
	}

	@Override
	protected final void release() {
		if (this.locationListeners != null) {
			this.locationListeners.clear();
			this.locationListeners = null;
		}
		
		if (this.stopListeners != null) {
			this.stopListeners.clear();
			this.stopListeners = null;
		}
		
		if (this.timeoutListeners != null) {
			this.timeoutListeners.clear();
			this.timeoutListeners = null;
		}
		
		if (this.dataListeners != null) {
			this.dataListeners.clear();
			this.dataListeners = null;
		}
		
		this.timeoutTask = null;

		if (this.timeoutPool != null) {
			this.timeoutPool.shutdown();
			this.timeoutPool = null;
		}
		
		this.timer = null;
		
		onReset();
	}
	
	@Override
	public final void start(Map<String, Object> params) {
		Tracer timer = this.timer;
		Scheduler2 timeoutPool = this.timeoutPool;
		Runnable timeoutTask = this.timeoutTask;
		Queue<StopListener> stopListeners = this.stopListeners;

		if (timer == null || timeoutPool == null || timeoutTask == null || stopListeners == null) {
			return;
		}

		// Acquired under the same tag string that stop releases it with.
		timer.acquire("NetworkLocationDataService");

		onServiceStart(params);

		timeoutPool.start();
		// The timeout task is scheduled 60000 ms, that is 60 seconds, out, and the scheduler is
		// started only after onServiceStart returns.
		timeoutPool.schedule(timeoutTask, 60000L);
	}
	
	@Override
	public final void initialize(T config) {
		// Built here rather than in the constructor because the scheduler factory and the tracer
		// come from the config passed in.
		this.timeoutPool = config.getThreadPoolFactory().createScheduler("networkLocationUpdateTimeoutThreadPool");
		
		this.timeoutTask = new Runnable() {
			@Override
			public final void run() {
				Queue<LocationListener> locationListeners = NetworkLocationService.this.locationListeners;
				Queue<TimeoutListener> timeoutListeners = NetworkLocationService.this.timeoutListeners;

				if (locationListeners == null || timeoutListeners == null) {
					return;
				}
				
				// on timeout every location listener is dropped
				synchronized (locationListeners) {
					// removeLocationListener takes this same lock again, which Java allows because
					// monitors are reentrant, and ConcurrentLinkedQueue iterators are weakly
					// consistent, so removing during the loop does not throw; removing the last
					// listener makes it call stopUpdates.
					for (LocationListener listener : locationListeners) {
						NetworkLocationService.this.removeLocationListener(listener);
					}
				}
				
				synchronized (timeoutListeners) {
					for (TimeoutListener listener : timeoutListeners) {
						try {
							listener.onTimeout();
						} catch (Exception e) {
							e.printStackTrace();
							ErrorLog.log("NetworkLocationDataService", e);
						}
					}
				}
			}
		};
		
		this.timer = config.getTracer();

		onConfigure(config);
	}

	@Override
	public final void stop(Map<String, Object> params) {
		Scheduler2 timeoutPool = this.timeoutPool;
		Queue<LocationListener> locationListeners = this.locationListeners;
		Queue<StopListener> stopListeners = this.stopListeners;
		Tracer timer = this.timer;

		if (timeoutPool == null || locationListeners == null || stopListeners == null || timer == null) {
			return;
		}

		// The subclass hook runs first, then the scheduler stops and location listeners are
		// cleared before the stop listeners are told.
		onServiceStop(params);

		timeoutPool.stop();
		locationListeners.clear();

		synchronized (stopListeners) {
			for (StopListener listener : stopListeners) {
				try {
					listener.onStop();
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLog.log("NetworkLocationDataService", e);
				}
			}
		}

		timer.release("NetworkLocationDataService");
	}
	
	public interface LocationListener {
		void onLocationData(LocationFix locationData);
	}
	
	public interface StopListener {
		void onStop();
	}
	
	public interface TimeoutListener {
		void onTimeout();
	}
	
	public interface NetworkLocationListener {
		void onLocation(LocationFix location);
	}
	
	public abstract boolean isActive();

	/** whether the provider is on */
	public abstract boolean isEnabled();

	/** asks the provider for fixes */
	protected abstract void startUpdates();

	/** stops the provider's fixes */
	protected abstract void stopUpdates();
	
}
