package com.draradex.locationengine.core.activity;

import com.draradex.locationengine.activity.model.ActivityDataArray;
import com.draradex.locationengine.activity.tracking.StillnessTracker;
import com.draradex.locationengine.core.ClientSession;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.stationary.StationaryDetector;
import com.draradex.logging.ErrorLog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The activity recognition session. While active it senses: the StillnessTracker runs the
 * ActivityDetector and hands each result to the listeners in queue; after a long still period
 * (ACTIVITY_END) sensing stops and the StationaryDetector watches for the end of the stationary
 * state (STATIONARY_END), after which sensing starts again.
 */
public final class ActivityRecognitionManager extends ClientSession<ServiceContext, ActivityRecognitionManager.Handle> {

    public interface ActivityListener {
        void onEvent(ActivityDataArray data);
    }

    /**
     * Concurrent, so listeners may be added while results are being delivered.
     */
    public Queue<ActivityListener> queue = new ConcurrentLinkedQueue<ActivityListener>();
    final StillnessTracker tracker;
    final StationaryDetector stationaryDetector;

    public ActivityRecognitionManager(ServiceContext context) {
        super(context);
        this.handle = new Handle(context, this);
        this.tracker = new StillnessTracker(context);
        this.stationaryDetector = new StationaryDetector(context);
    }

    @Override
    protected void onActivate() {
        tracker.post(handle, "ACTIVITY_START", null);
    }

    /**
     * Ends sensing or stationary watching, whichever runs; each handler ignores the end of a state
     * it is not in.
     */
    @Override
    protected void onDeactivate() {
        tracker.post(tracker, "ACTIVITY_END", null);
        stationaryDetector.post(stationaryDetector, "STATIONARY_END", null);
    }

    /**
     * The session's own handler: the parent the tracker and the stationary detector report to.
     */
    static final class Handle extends MessageHandler<ServiceContext> {
        ActivityRecognitionManager manager;

        Handle(ServiceContext context, ActivityRecognitionManager manager) {
            super(context);
            this.manager = manager;
        }

        @Override
        protected void onEvent(MessageHandler source, String event, Object payload) {
            ActivityRecognitionManager manager = this.manager;
            // Events arriving after deactivation or destroy are dropped. So an ACTIVITY_END caused
            // by onDeactivate does not start stationary watching.
            if (manager == null || !manager.isActive()) {
                return;
            }
            // Events are matched by reference, so senders must pass these literals; an equal
            // string built at run time does not match.
            if (event == "ACTIVITY_DATA_UPDATE") {
                for (ActivityListener listener : manager.queue) {
                    try {
                        listener.onEvent((ActivityDataArray) payload);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLog.log("ActivityRecognitionManager", e);
                    }
                }
            } else if (event == "ACTIVITY_END") {
                // Sensing and stationary watching hand over to each other; only one runs at a
                // time.
                manager.stationaryDetector.post(this, "STATIONARY_START", null);
            } else if (event == "STATIONARY_END") {
                manager.tracker.post(this, "ACTIVITY_START", null);
            }
        }

        @Override
        protected void onChildEvent(MessageHandler source, String event, Object payload) {
        }

        @Override
        protected void onDestroy() {
            // Later events find no manager and return.
            manager = null;
        }
    }
}
