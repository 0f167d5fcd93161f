/*
 * Passes a network fix to the wrapped handler only while the thread pool grants acquire, as run
 * does in the parent class, and calls release in a finally block even if the handler throws.
 */
package com.draradex.locationengine.threadpool;

import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.logging.ErrorLog;

public final class NetworkLocationDurableRunnable extends DurableThreadPoolRunnable implements NetworkLocationHandler {

	public NetworkLocationDurableRunnable(final ThreadPool threadPool) {
		super(threadPool);
	}

	@Override
	public final void onNetworkLocation(final LocationFix location) {
		ThreadPool threadPool = this.threadPool;
		// command must hold a NetworkLocationHandler; the cast runs before the try, so any other
		// type throws to the caller, while null returns below.
		NetworkLocationHandler handler = (NetworkLocationHandler) command;

		boolean ok = threadPool != null && handler != null;

		if (!ok) {
			if (threadPool != null) {
				// the thread pool is set, so the handler is missing
			} else {
				// the thread pool is missing
			}

			if (handler == null) {
				// the handler is missing
			}

			return;
		}

		try {
			// If acquire refuses, the fix is dropped without notice.
			if (threadPool.acquire(this)) {
				try {
					handler.onNetworkLocation(location);
				} finally {
					threadPool.release(this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ErrorLog.log("NetworkLocationDurableThreadPoolRunnable", e);
		}
	}

}
