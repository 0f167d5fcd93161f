/*
 * Asynchronous message passing between linked handlers. post wraps a (source, event, payload)
 * triple in an envelope and runs it on this handler's own thread pool. The envelope's run calls
 * dispatch, then clears itself and returns to the queue for reuse. A handler that has been given a
 * parent with setParent reports back through notifyParent, finish or sendTo, which post to that
 * parent under the recorded event. destroy shuts the pool, destroys the recycled envelopes and
 * drops the parent link before calling the subclass hook onDestroy.
 */
package com.draradex.locationengine.handler;

import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.core.MessageTarget;
import com.draradex.locationengine.threadpool.ThreadPool;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class MessageHandler<T extends ClientConfig> implements MessageTarget {
    protected MessageHandler parent;
    protected String parentEvent;
    T context;
    /**
     * Holds idle envelopes waiting to be reused, not pending messages; pending work waits inside
     * the thread pool.
     */
    Queue<MessageEnvelope> queue = new ConcurrentLinkedQueue<MessageEnvelope>();
    ThreadPool threadPool;

    public MessageHandler(T context) {
        this.context = context;
        // Each instance gets its own pool, named after the concrete subclass.
        this.threadPool = context.engine.threadPoolFactory.createThreadPool(this.getClass().getName() + ":messageQueueThreadPool");
    }

    @Override
    public final void destroy() {
        this.context = null;

        if (this.threadPool != null) {
            this.threadPool.shutdown();
            this.threadPool = null;
        }
        if (this.queue != null) {
            // Each recycled envelope is destroyed so it no longer points at this handler. An
            // envelope still running when destroy happens finds the queue null afterwards and is
            // not put back.
            synchronized (this.queue) {
                Iterator<MessageEnvelope> iterator = this.queue.iterator();
                while (iterator.hasNext()) {
                    iterator.next().destroy();
                    iterator.remove();
                }
            }
            this.queue = null;
        }
        this.parent = null;
        this.parentEvent = null;
        onDestroy();
    }

    protected abstract void onDestroy();

    protected final void setParent(MessageHandler parent, String parentEvent) {
        this.parent = parent;
        this.parentEvent = parentEvent;
    }

    /**
     * While a parent is set, every message goes to onChildEvent, and that method receives the
     * parent, not the poster, as its source. Otherwise onEvent gets the real source.
     */
    public void dispatch(MessageHandler source, String event, Object payload) {
        if (this.parent != null) {
            onChildEvent(this.parent, event, payload);
        } else {
            onEvent(source, event, payload);
        }
    }

    protected final void notifyParent(Object payload) {
        sendTo(this.parent, this.parentEvent, payload);
    }

    protected abstract void onEvent(MessageHandler source, String event, Object payload);

    protected abstract void onChildEvent(MessageHandler source, String event, Object payload);

    /**
     * Fields are copied to locals so a concurrent destroy cannot null them between the check and
     * the use. After destroy, posts are dropped silently. Locking on this handler keeps two posts
     * from racing on the peek-then-remove pair.
     */
    public final synchronized void post(MessageHandler source, String event, Object payload) {

        Queue<MessageEnvelope> queue = this.queue;
        ThreadPool threadPool = this.threadPool;

        if (queue != null && threadPool != null) {
            MessageEnvelope envelope = queue.peek() != null
                ? queue.remove()
                : new MessageEnvelope(this);

            envelope.source = source;
            envelope.event = event;
            envelope.payload = payload;
            threadPool.execute(envelope);
        }
    }

    protected final void finish() {
        // Same as notifyParent but with a null payload.
        sendTo(this.parent, this.parentEvent, null);
    }

    protected final void sendTo(MessageHandler target, String event, Object payload) {
        // A null target, such as a handler with no parent, drops the message silently.
        if (target != null) {
            target.post(this, event, payload);
        }
    }

    static final class MessageEnvelope implements MessageTarget, Runnable {
        MessageHandler source;
        String event;
        Object payload;
        MessageHandler handler;

        MessageEnvelope(MessageHandler handler1) {
            this.handler = handler1;
        }

        @Override
        public final void destroy() {
            this.handler = null;
            this.payload = null;
            this.source = null;
            this.event = null;
        }

        /**
         * Handler, source and event must all be non-null for anything to run; the payload may be
         * null. The fields are cleared before the envelope goes back to the queue so a reused
         * envelope carries nothing from the previous message.
         */
        public final void run() {
            MessageHandler handler = this.handler;
            MessageHandler source = this.source;
            String event = this.event;

            if (handler != null && source != null && event != null) {

                handler.dispatch(source, event, this.payload);
                handler = this.handler;

                // The handler's queue is null once it has been destroyed, so the envelope is then
                // discarded instead of recycled.
                Queue<MessageEnvelope> queue = handler != null ? handler.queue : null;

                if (queue != null) {
                    this.source = null;
                    this.event = null;
                    this.payload = null;
                    queue.add(this);
                }
            }
        }
    }
}
