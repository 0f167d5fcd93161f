package com.draradex.locationengine.threadpool;

/**
 * Makes the engine's named worker threads: message queues and timers.
 */
public final class ThreadPoolFactory {

    /**
     * Every call builds a new pool, even for a name already in use.
     */
    public ThreadPool createThreadPool(String name) {
        return new ThreadPool(name);
    }

    public Scheduler2 createScheduler(String name) {
        return new Scheduler2(name);
    }
}
