package com.draradex.locationengine.threadpool;

import com.draradex.locationengine.core.Listener;
import com.draradex.logging.ErrorLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * An engine component whose lifecycle hooks and messages all run in order on one worker thread:
 * its own thread, or the engine's shared component thread. loadEntries runs on attach, onStart on
 * the first start, onStop on a stop after a start, and shutdown stops with "shutdown"="1", then
 * runs clearState and ends the component.
 */
public abstract class ServiceComponent {

    /**
     * Created on the first use by a component without its own thread; nothing here ever shuts it
     * down.
     */
    static ExecutorService sharedWorker;

    final String name;
    final ExecutorService worker;
    final boolean ownThread;
    /**
     * volatile so a config set from another thread is seen by the hooks on the worker.
     */
    volatile Object config;
    /**
     * Read and written only inside posted work, all on the worker thread.
     */
    boolean started;
    volatile boolean shutdown;

    public ServiceComponent(String name) {
        this(name, false);
    }

    public ServiceComponent(String name, boolean ownThread) {
        this.name = name;
        this.ownThread = ownThread;
        // Components on the shared worker run in one order with each other, and a slow hook delays
        // them all.
        this.worker = ownThread ? newWorker(name) : sharedWorker();
    }

    static ExecutorService newWorker(final String name) {
        // One thread over an unbounded queue, so posted work runs in posting order and never in
        // parallel.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            }
        });
        // the thread ends when idle and comes back with the next work
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Synchronized so components created at the same time get the same worker.
     */
    static synchronized ExecutorService sharedWorker() {
        if (sharedWorker == null) {
            sharedWorker = newWorker("LocationEngineComponents");
        }
        return sharedWorker;
    }

    public final void setConfig(Object config) {
        this.config = config;
    }

    public final Object getConfig() {
        return config;
    }

    /**
     * Hands the component its environment; it then loads what it keeps.
     */
    public final void attach(final Listener environment) {
        post(new Runnable() {
            public void run() {
                loadEntries(environment);
            }
        });
    }

    public final void start() {
        start(null);
    }

    public final void start(final Map<String, Object> parameters) {
        post(new Runnable() {
            public void run() {
                // A start while started is ignored, so onStart runs once per start-stop cycle.
                if (!started) {
                    started = true;
                    onStart(parameters);
                }
            }
        });
    }

    public final void stop() {
        stop(null);
    }

    public final void stop(final Map<String, Object> parameters) {
        post(new Runnable() {
            public void run() {
                // A stop without a start before it is ignored.
                if (started) {
                    started = false;
                    onStop(parameters);
                }
            }
        });
    }

    public final void shutdown() {
        post(new Runnable() {
            public void run() {
                Map<String, Object> parameters = new HashMap<String, Object>();
                // Lets onStop tell a shutdown from a plain stop.
                parameters.put("shutdown", "1");
                if (started) {
                    started = false;
                    onStop(parameters);
                }
                // Runs even when the component was never started.
                clearState();
            }
        });
        // Set after the hook is queued, so the shutdown work itself is still posted; whatever is
        // posted later is dropped.
        shutdown = true;
        if (ownThread) {
            // Work already queued, the shutdown hook included, still runs. The shared worker stays
            // up for the other components.
            worker.shutdown();
        }
    }

    /**
     * Queues a message for handleMessage on the component's thread.
     */
    protected final void sendMessage(final int what, final Object obj) {
        post(new Runnable() {
            public void run() {
                handleMessage(what, obj);
            }
        });
    }

    final void post(final Runnable hook) {
        // Work posted after shutdown is ignored rather than queued.
        if (shutdown) {
            return;
        }
        try {
            worker.execute(new Runnable() {
                public void run() {
                    // A failing hook is logged, and the thread goes on with the next one.
                    try {
                        hook.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLog.log(name, e);
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            // shut down meanwhile: the work is dropped
        }
    }

    protected void handleMessage(int what, Object obj) {
    }

    protected void loadEntries(Listener environment) {
    }

    protected void onStart(Map parameters) {
    }

    protected void onStop(Map parameters) {
    }

    protected void clearState() {
    }
}
