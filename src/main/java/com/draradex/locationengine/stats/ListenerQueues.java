package com.draradex.locationengine.stats;

import java.util.Queue;

/**
 * Listener queue helpers; callers hold the queue's lock while they use them.
 */
public final class ListenerQueues {

    private ListenerQueues() {
    }

    public static boolean add(Queue queue, Object listener) {
        // Gives false for a null queue or listener. There is no duplicate check here; addIfAbsent
        // has one.
        return queue != null && listener != null && queue.add(listener);
    }

    /**
     * Adds the listener unless it is already queued; true when it was added.
     */
    public static boolean addIfAbsent(Queue queue, Object listener) {
        // contains and add are two steps, so only the caller's lock keeps a second add from
        // slipping between them.
        if (queue == null || listener == null || queue.contains(listener)) {
            return false;
        }
        return queue.add(listener);
    }

    public static boolean remove(Queue queue, Object listener) {
        // Takes out one occurrence, and gives false when the listener was not queued.
        return queue != null && listener != null && queue.remove(listener);
    }
}
