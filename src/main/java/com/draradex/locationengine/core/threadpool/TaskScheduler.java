package com.draradex.locationengine.core.threadpool;

/**
 * Runs tasks now or after a delay; schedule returns a token that cancel takes.
 */
public interface TaskScheduler {
    void shutdown();

    Object schedule(Runnable task);

    Object schedule(Runnable task, long delay);

    /**
     * Takes the token that schedule returned for the task to be dropped.
     */
    void cancel(Object token);
}
