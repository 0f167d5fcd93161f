package com.draradex.locationengine.threadpool;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A named single worker thread that runs posted work in order. acquire grants a run only while
 * the pool is open; after shutdown nothing runs any more.
 */
public final class ThreadPool {
    public final String name;
    final ExecutorService executor;
    /**
     * Tags are matched by reference, not by equals. The set is synchronized because acquire and
     * release may come from different threads.
     */
    final Set<Object> running = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
    volatile boolean shutdown;

    public ThreadPool(final String name) {
        this.name = name;
        // One thread and an unbounded queue: posted work runs one at a time in posting order. The
        // queue never fills, so rejection comes only after shutdown.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name);
                // A daemon worker never keeps the JVM alive on its own.
                thread.setDaemon(true);
                return thread;
            }
        });
        // the thread ends when idle and comes back with the next work
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    /**
     * Returns false once shutdown has begun. The tag is then not recorded.
     */
    public boolean acquire(Object tag) {
        if (shutdown) {
            return false;
        }
        running.add(tag);
        return true;
    }

    public void release(Object tag) {
        running.remove(tag);
    }

    public void execute(Runnable command) {
        if (shutdown) {
            return;
        }
        try {
            executor.execute(command);
        } catch (RejectedExecutionException e) {
            // shut down meanwhile: the work is dropped
        }
    }

    public void shutdown() {
        // The flag is raised first, so acquire and execute turn work away before the executor
        // stops.
        shutdown = true;
        running.clear();
        executor.shutdown();
    }
}
