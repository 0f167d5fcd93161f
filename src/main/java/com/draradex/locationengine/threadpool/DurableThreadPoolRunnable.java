package com.draradex.locationengine.threadpool;

import com.draradex.locationengine.core.MessageTarget;
import com.draradex.logging.ErrorLog;

/**
 * Wraps a command so that it only runs while the pool grants acquire; after destroy it does nothing.
 */
public class DurableThreadPoolRunnable implements MessageTarget, Runnable {

	Runnable command;
	ThreadPool threadPool;
	Object tag;

	public DurableThreadPoolRunnable(final ThreadPool threadPool) {
		this.threadPool = threadPool;
	}

	@Override
	public final void destroy() {
		threadPool = null;
		command = null;
		tag = null;
	}

	@Override
	public final void run() {
		ThreadPool threadPool = this.threadPool;
		Runnable command = this.command;

		// Fields are read into locals once, so a concurrent destroy cannot null them halfway through
		// the run.
		boolean ok = threadPool != null && command != null;

		if (!ok) {
			if (threadPool != null) {
				// the thread pool is set, so the command is missing
			} else {
				// the thread pool is missing
			}

			if (command == null) {
				// the command is missing
			}

			return;
		}

		try {
			if (threadPool.acquire(this)) {
				try {
					command.run();
				} finally {
					threadPool.release(this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ErrorLog.log("DurableThreadPoolRunnable", e);
		}
	}

}
