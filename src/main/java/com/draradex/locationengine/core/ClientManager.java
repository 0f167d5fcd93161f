package com.draradex.locationengine.core;

import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.logging.ErrorLog;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The engine: runs the sessions the components register and hands source changes to its
 * listeners. While it runs, the engine's shared data services run.
 */
public final class ClientManager {

    /**
     * Callers pass the listener itself as the first argument.
     */
    public interface ClientListener {
        void onSourceChanged(ClientListener listener, LocationFix fix);
    }

    public final EngineConfig config;
    /**
     * Concurrent queues let components register while the engine iterates them.
     */
    public Queue<ClientSession> sessions = new ConcurrentLinkedQueue<ClientSession>();
    public Queue<ClientListener> listeners = new ConcurrentLinkedQueue<ClientListener>();
    boolean running;

    public ClientManager(EngineConfig config) {
        this.config = config;
    }

    /**
     * Starting twice does nothing. Each service gets its own empty map, and a failing service is
     * logged without keeping the rest from starting.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        for (ServiceBase service : config.dataServices) {
            try {
                service.start(new HashMap<String, Object>());
            } catch (Exception e) {
                ErrorLog.log("LocationEngine", e);
            }
        }
    }

    /**
     * Ends every session still running, then the shared data services.
     */
    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Sessions end before the services they use stop. The queue is emptied, so sessions must
        // register again after a restart.
        for (ClientSession session : sessions) {
            session.deactivate();
        }
        sessions.clear();
        for (ServiceBase service : config.dataServices) {
            try {
                service.stop(new HashMap<String, Object>());
            } catch (Exception e) {
                ErrorLog.log("LocationEngine", e);
            }
        }
    }
}
