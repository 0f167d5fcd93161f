package com.draradex.locationengine.threadpool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A named timer thread for delayed tasks. It takes tasks only between start (or reset) and stop;
 * cancel drops the pending ones, shutdown ends the thread for good.
 */
public final class Scheduler2 {
    public final String name;
    final ScheduledThreadPoolExecutor executor;
    final List<ScheduledFuture<?>> pending = new ArrayList<ScheduledFuture<?>>();
    boolean started;
    boolean shutdown;

    public Scheduler2(final String name) {
        this.name = name;
        this.executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name);
                // Daemon, so a pending task does not keep the process alive.
                thread.setDaemon(true);
                return thread;
            }
        });
        // Cancelled tasks leave the executor queue at once instead of waiting out their delay.
        this.executor.setRemoveOnCancelPolicy(true);
        // the thread ends when no task is due and comes back with the next one
        this.executor.setKeepAliveTime(30L, TimeUnit.SECONDS);
        this.executor.allowCoreThreadTimeOut(true);
    }

    public synchronized void start() {
        // After shutdown, start leaves the scheduler refusing tasks.
        started = !shutdown;
    }

    public synchronized void stop() {
        cancel();
        started = false;
    }

    /**
     * Drops pending tasks and makes the scheduler ready for new ones.
     */
    public synchronized void reset() {
        cancel();
        started = !shutdown;
    }

    public synchronized void cancel() {
        for (ScheduledFuture<?> future : pending) {
            // false lets a task that is already running finish; only pending ones are stopped.
            future.cancel(false);
        }
        pending.clear();
    }

    public synchronized void shutdown() {
        stop();
        shutdown = true;
        // Interrupts a running task; the executor takes no work after this.
        executor.shutdownNow();
    }

    public synchronized void schedule(Runnable task, long delayMillis) {
        // Tasks given before start, after stop or after shutdown are dropped silently.
        if (!started || task == null) {
            return;
        }
        // Finished futures are pruned here so pending does not grow with every call. Going
        // backwards keeps the indices still to visit valid.
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (pending.get(i).isDone()) {
                pending.remove(i);
            }
        }
        // Negative delays run at once.
        pending.add(executor.schedule(task, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS));
    }
}
