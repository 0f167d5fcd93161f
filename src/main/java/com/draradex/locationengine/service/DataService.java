/*
 * Base for a service that tracks one enabled flag and tells registered listeners when it changes.
 * start reads the configured flag through isEnabledByConfig, pushes it through setEnabled, then
 * hands off to onServiceStart. release drops the owner reference and the listener queue before
 * calling onReset, after which setEnabled does nothing.
 */
package com.draradex.locationengine.service;

import com.draradex.locationengine.core.DataComponent;
import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.core.ServiceBase;
import com.draradex.logging.ErrorLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class DataService<T extends Listener> extends ServiceBase implements DataComponent<T> {

	int initialState;
	/**
	 * -1 means not yet set, 0 disabled, 1 enabled; because of -1, the first setEnabled call always
	 * notifies.
	 */
	int enabledState;

	ServiceRef ownerRef;
	Queue<Object> listeners;

	public DataService() {
		this.initialState = -1;
		this.enabledState = -1;

		this.ownerRef = new ServiceRef(this);
		this.listeners = new ConcurrentLinkedQueue<Object>();
	}

	public final void setEnabled(final boolean enabled) {
		Queue<Object> listeners = this.listeners;

		if (listeners == null) {
			return;
		}

		int enabledState = this.enabledState;

		// Skips unchanged values: with state 1, setEnabled(true) returns here, while
		// setEnabled(false) goes on and notifies.
		if (enabledState != -1 && ((enabledState == 1) == enabled)) {
			return;
		}

		this.enabledState = enabled ? 1 : 0;

		synchronized (listeners) {
			Iterator<Object> iterator = listeners.iterator();

			while (iterator.hasNext()) {
				// Each queue element is cast to EnabledListener; an exception from one listener is
				// logged and the rest are still notified.
				try {
					((EnabledListener) iterator.next()).onEnabledChanged(enabled);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLog.log("BatteryDataService", e);
				}
			}
		}
	}

	public abstract boolean isEnabledByConfig();

	public interface EnabledListener {
		void onEnabledChanged(boolean enabled);
	}

	@Override
	public final void initialize(T listener) {
		// nop
	}

	public void onReset() {
		// nop
	}

	@Override protected final void release() {
		this.ownerRef = null;

		if (this.listeners != null) {
			this.listeners.clear();
			this.listeners = null;
		}

		onReset();
	}

	@Override
	public final void start(Map<String, Object> params) {
		setEnabled(isEnabledByConfig());

		onServiceStart(params);
	}

	static final class ServiceRef {
		DataService owner;

		ServiceRef(final DataService owner) {
			this.owner = owner;
		}
	}

}
