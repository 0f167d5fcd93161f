/*
 * Base for a service that drives up to three sensor feeds through SampleAccumulator and relays
 * their averaged readings to listeners. On start, onServiceStart asks which feeds are on, wraps a
 * callback of kind 1, 2 or 3 in a new accumulator and passes it to handleSample, acceptSample or
 * isRecording for the subclass to feed. Each averaged reading then reaches every sample listener
 * through the method that matches its kind, followed by onUpdate on each pending entry. Update
 * listeners are told after every start and stop. release detaches the callbacks from this service
 * and nulls the queues, so late callbacks return without effect.
 */
package com.draradex.locationengine.service;

import com.draradex.locationengine.core.DataComponent;
import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.core.ServiceBase;
import com.draradex.locationengine.sensor.SensorReading;
import com.draradex.logging.ErrorLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class SensorDataService<T extends Listener> extends ServiceBase implements DataComponent<T> {

	/*
	 * -1: not yet determined
	 * 0: not enabled
	 * 1: enabled
	 */
	int sensorAState;
	int sensorBState;
	int sensorCState;
	int sensorDState;
	
	/**
	 * Each callback keeps a plain back-reference to this service; release clears it, so an
	 * accumulator still held elsewhere no longer reaches any listener.
	 */
	SensorSampleCallback firstCallback = new SensorSampleCallback(this, 1);
	SensorSampleCallback secondCallback = new SensorSampleCallback(this, 2);
	SensorSampleCallback thirdCallback = new SensorSampleCallback(this, 3);
	
	FlushCallback flushCallback = new FlushCallback(this);
	
	/**
	 * Entries are cast to SensorUpdateListener whenever FlushCallback or SensorSampleCallback
	 * notifies them, so only such listeners belong here.
	 */
	Queue<Object> pendingSamples = new ConcurrentLinkedQueue<Object>();

	public Queue<SensorSampleListener> sampleListeners = new ConcurrentLinkedQueue<SensorSampleListener>();
	Queue<SensorUpdateListener> updateListeners = new ConcurrentLinkedQueue<SensorUpdateListener>();

	public SensorDataService() {
		this.sensorAState = -1;
		this.sensorBState = -1;
		this.sensorCState = -1;
		this.sensorDState = -1;
	}

	@Override
	protected final void onServiceStart(Map<String, Object> params) {
		SensorSampleCallback firstCallback = this.firstCallback;
		SensorSampleCallback secondCallback = this.secondCallback;
		SensorSampleCallback thirdCallback = this.thirdCallback;
		FlushCallback flushCallback = this.flushCallback;

		if (firstCallback == null || secondCallback == null || thirdCallback == null || flushCallback == null) {
			return;
		}

		// Each check is cached after its first call, so these choices stay fixed for the life of
		// the instance, even across restarts.
		if (isFirstSensorEnabled()) {
			// A fresh accumulator on each start, so its first 66 ms window begins at the current
			// time.
			SampleAccumulator accumulator = new SampleAccumulator(firstCallback);
			
			handleSample(accumulator);
		}

		if (isSecondSensorEnabled()) {
			SampleAccumulator accumulator = new SampleAccumulator(secondCallback);

			acceptSample(accumulator);
		}

		if (isThirdSensorEnabled()) {
			SampleAccumulator accumulator = new SampleAccumulator(thirdCallback);

			isRecording(accumulator);
		}
	}

	@Override
	public final void initialize(final T config) {
	}
	
	public void onReset() {
		// nop
	}

	@Override
	protected final void release() {
		if (firstCallback != null) {
			firstCallback.owner = null;
			firstCallback = null;
		}

		if (secondCallback != null) {
			secondCallback.owner = null;
			secondCallback = null;
		}
		
		if (thirdCallback != null) {
			thirdCallback.owner = null;
			thirdCallback = null;
		}
		
		if (flushCallback != null) {
			flushCallback.owner = null;
			flushCallback = null;
		}

		if (pendingSamples != null) {
			pendingSamples.clear();
			pendingSamples = null;
		}

		if (this.sampleListeners != null) {
			this.sampleListeners.clear();
			this.sampleListeners = null;
		}

		if (this.updateListeners != null) {
			this.updateListeners.clear();
			this.updateListeners = null;
		}

		onReset();
	}

	@Override
	protected final void onServiceStop(Map<String, Object> params) {
		// Subclass shutdown hooks, called in this fixed order.
		stopCollecting();
		stopListening();
		stopMonitoring();
		stopTimers();
	}

	static final class FlushCallback implements SensorTimer.Callback {

		SensorDataService owner;
		int state;

		FlushCallback(final SensorDataService owner) {
			this.owner = owner;
			this.state = 4;
		}

		@Override
		public final void onCallback() {
			SensorDataService owner = this.owner;
			Queue<SensorSampleListener> sampleListeners = owner != null ? owner.sampleListeners : null;
			Queue<Object> pendingSamples = owner != null ? owner.pendingSamples : null;

			// Also returns once release has run, because owner or the queues are then null.
			if (owner == null || sampleListeners == null || pendingSamples == null) {
				return;
			}

			synchronized (pendingSamples) {
				Iterator<Object> iterator = pendingSamples.iterator();

				while (iterator.hasNext()) {
					try {
						((SensorUpdateListener) iterator.next()).onUpdate();
					} catch (Exception e) {
						e.printStackTrace();
						ErrorLog.log("SensorDataService", e);
					}
				}
			}
		}

	}

	static final class SensorSampleCallback implements SampleAccumulator.AccumulatedSampleListener {

		SensorDataService owner;
		int kind;

		SensorSampleCallback(final SensorDataService owner, int kind) {
			this.owner = owner;
			this.kind = kind;
		}

		@Override
		public final void onAccumulated(SensorReading reading) {
			SensorDataService owner = this.owner;
			Queue<SensorSampleListener> sampleListeners = owner != null ? owner.sampleListeners : null;
			Queue<Object> pendingSamples = owner != null ? owner.pendingSamples : null;

			if (owner == null || sampleListeners == null || pendingSamples == null) {
				return;
			}

			synchronized (sampleListeners) {
				Iterator<SensorSampleListener> iterator = sampleListeners.iterator();

				while (iterator.hasNext()) {
					try {
						SensorSampleListener listener = iterator.next();

						// kind is fixed at construction: 1 for the feed chosen by
						// isFirstSensorEnabled, 2 for the second, 3 for the third; any other value
						// notifies no sample listener but still reaches the pending entries below.
						switch (kind) {
						case 1:
							listener.onSampleStart(reading);
							break;
						case 2:
							listener.onSampleEnd(reading);
							break;
						case 3:
							listener.onSampleUpdate(reading);
							break;
						}

					} catch (Exception e) {
						e.printStackTrace();
						ErrorLog.log("SensorDataService", e);
					}
				}
			}

			// Pending entries are notified after every accumulated reading, once all sample
			// listeners have run.
			synchronized (pendingSamples) {
				Iterator<Object> iterator = pendingSamples.iterator();

				while (iterator.hasNext()) {
					try {
						((SensorUpdateListener) iterator.next()).onUpdate();
					} catch (Exception e) {
						e.printStackTrace();
						ErrorLog.log("SensorDataService", e);
					}
				}
			}
		}

	}

	@Override
	public final void start(Map<String, Object> params) {
		Queue<SensorUpdateListener> updateListeners = this.updateListeners;

		if (updateListeners == null) {
			return;
		}

		// Called first, so the sensor feeds are set up before update listeners are told.
		onServiceStart(params);

		synchronized (updateListeners) {
			for (SensorUpdateListener listener : updateListeners) {
				try {
					listener.onUpdate();
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLog.log("SensorDataService", e);
				}
			}
		}
	}

	@Override
	public final void stop(Map<String, Object> params) {
		Queue<SensorSampleListener> sampleListeners = this.sampleListeners;
		Queue<SensorUpdateListener> updateListeners = this.updateListeners;

		if (sampleListeners == null || updateListeners == null) {
			return;
		}

		onServiceStop(params);
		
		// Sample listeners are dropped on stop and have to register again before the next start.
		sampleListeners.clear();
		
		synchronized (updateListeners) {
			for (SensorUpdateListener listener : updateListeners) {
				try {
					listener.onUpdate();
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLog.log("SensorDataService", e);
				}
			}
		}
	}

	public interface SensorSampleListener {
		public void onSampleStart(SensorReading reading);
		public void onSampleEnd(SensorReading reading);
		public void onSampleUpdate(SensorReading reading);
	}

	public interface SensorUpdateListener {
		public void onUpdate();
	}
	
	public abstract boolean acceptSample(SampleAccumulator accumulator);
	
	public abstract boolean handleSample(SampleAccumulator accumulator);
	
	public abstract boolean isRecording(SampleAccumulator accumulator);
	
	public abstract boolean isSensorAvailable();
	
	public abstract boolean needsFirstSensor();
	
	public abstract boolean needsSecondSensor();
	
	public abstract void stopCollecting();
	public abstract void stopListening();
	public abstract void stopMonitoring();
	public abstract void stopTimers();
	
	public final boolean isFirstSensorEnabled() {
		int availabilityState = this.sensorAState;
		
		// -1 means not yet asked; isSensorAvailable runs once and its answer is stored as 1 or 0.
		if (availabilityState == -1) {
			availabilityState = isSensorAvailable() ? 1 : 0;
			
			this.sensorAState = availabilityState;
		}
		
		boolean isSensorAvailable = availabilityState == 1;
		
		return isSensorAvailable;
	}
	
	public final boolean isSecondSensorEnabled() {
		int needsState = this.sensorBState;

		if (needsState == -1) {
			// The second feed follows needsFirstSensor and the third follows needsSecondSensor,
			// each cached the same way.
			needsState = needsFirstSensor() ? 1 : 0;

			this.sensorBState = needsState;
		}

		boolean needsFirstSensor = needsState == 1;
		
		return needsFirstSensor;
	}
	
	public final boolean isThirdSensorEnabled() {
		int needsState = this.sensorCState;
		
		if (needsState == -1) {
			needsState = needsSecondSensor() ? 1 : 0;
			
			this.sensorCState = needsState;
		}
		
		boolean needsSecondSensor = needsState == 1;
		
		return needsSecondSensor;
	}

}
