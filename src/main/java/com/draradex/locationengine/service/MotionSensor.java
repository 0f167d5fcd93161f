/*
 * Keeps three listener queues and one motion check at a time. The check state (checking, readings
 * and the two sums) is guarded by this object's monitor. startCheck resets that state, arms the
 * timeout on the scheduler and registers the accelerometer. The check ends in finishCheck, reached
 * by enough readings, by the timeout, by removal of the last real motion listener, or by destroy.
 * initialize must run first, or no timeout is ever scheduled. wakeupRelay is queued among the
 * motion listeners but never counts as one that needs a check.
 */
package com.draradex.locationengine.service;

import com.draradex.locationengine.core.DataComponent;
import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.threadpool.Scheduler2;
import com.draradex.locationengine.sensor.SensorReading;
import com.draradex.locationengine.stats.ListenerQueues;
import com.draradex.logging.ErrorLog;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Answers two questions for the stationary detection. A motion check (while motion listeners
 * are registered) reads the accelerometer for CHECK_READINGS accumulated readings and tells the
 * motion listeners whether the device moves; if it cannot finish within CHECK_TIMEOUT the trigger
 * listeners get onTimeout. A wake-up request ("type" = "significantMotionWakeUp") arms the
 * hardware significant-motion trigger, whose firing wakes the wake-up listeners.
 */
public abstract class MotionSensor<T extends Listener> implements DataComponent<T> {

    /** accumulated readings (about 3 s at 15 Hz) a motion check looks at */
    static final int CHECK_READINGS = 45;
    /** a spread of the acceleration magnitude above this (m/s²) means the device moves */
    static final double MOVING_DEVIATION = 0.3;
    /**
     * 30 000 ms, so a check that is still running 30 s after it started is ended by timeoutTask.
     */
    static final long CHECK_TIMEOUT = 30000L;

    /**
     * Holds both the callers' listeners and wakeupRelay. onCheckReading skips the relay, so a
     * check's result never reaches the wake-up listeners through it.
     */
    public Queue<MotionEventListener> motionListeners = new ConcurrentLinkedQueue<MotionEventListener>();
    public Queue<MotionWakeupListener> wakeupListeners = new ConcurrentLinkedQueue<MotionWakeupListener>();
    Queue<MotionTriggerListener> triggerListeners = new ConcurrentLinkedQueue<MotionTriggerListener>();

    /** sits in motionListeners while the trigger is armed and passes its firing on as a wake-up */
    final MotionEventListener wakeupRelay = new MotionEventListener() {
        @Override
        public void onSignificantMotion(boolean moving) {
            if (moving) {
                for (MotionWakeupListener listener : wakeupListeners) {
                    // Each listener gets its own try, so one that throws does not stop the others
                    // from waking.
                    try {
                        listener.onWakeUp();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLog.log("MotionSensor", e);
                    }
                }
            }
        }
    };

    Scheduler2 timeoutPool;
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // finishCheck returns false when the check already ended through its readings or
            // through listener removal, so a timeout racing a finish reports nothing.
            if (finishCheck()) {
                for (MotionTriggerListener listener : triggerListeners) {
                    try {
                        listener.onTimeout();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLog.log("MotionSensor", e);
                    }
                }
            }
        }
    };

    /**
     * These four fields are touched only while holding this object's lock, and startCheck zeroes
     * them for each new check.
     */
    boolean checking;
    int readings;
    double sum;
    double sumSquares;

    @Override
    public void initialize(T config) {
        this.timeoutPool = config.getThreadPoolFactory().createScheduler("significantMotionCheckThreadPool");
    }

    public final void addMotionListener(MotionEventListener listener) {
        // Only a successful add of a listener other than the relay asks for a check. While a check
        // runs, startCheck returns at once, so a late listener shares the running check's result.
        if (ListenerQueues.add(motionListeners, listener) && listener != wakeupRelay) {
            startCheck();
        }
    }

    public final void removeMotionListener(MotionEventListener listener) {
        ListenerQueues.remove(motionListeners, listener);
        // The check is ended only when nothing but the relay is left; with [relay, A], removing A
        // leaves only the relay and finishCheck runs.
        for (MotionEventListener l : motionListeners) {
            if (l != wakeupRelay) {
                return;
            }
        }
        finishCheck();
    }

    public final void addTriggerListener(MotionTriggerListener listener) {
        ListenerQueues.add(triggerListeners, listener);
    }

    public final void removeTriggerListener(MotionTriggerListener listener) {
        ListenerQueues.remove(triggerListeners, listener);
    }

    /**
     * The trigger is disarmed when the last wake-up listener goes.
     */
    public final void removeWakeupListener(MotionWakeupListener listener) {
        synchronized (wakeupListeners) {
            // The trigger is disarmed only when this removal empties the queue; removing an absent
            // listener, or leaving others behind, keeps it armed.
            if (ListenerQueues.remove(wakeupListeners, listener) && wakeupListeners.isEmpty()) {
                stopSignificantMotion();
                ListenerQueues.remove(motionListeners, wakeupRelay);
            }
        }
    }

    public final void submitRequest(Map<String, Object> request) {
        // A request of another type, or on a device without the hardware trigger, is ignored.
        // addIfAbsent keeps repeated requests from queuing the relay twice.
        if ("significantMotionWakeUp".equals(request.get("type")) && hasSignificantMotionSensor()) {
            ListenerQueues.addIfAbsent(motionListeners, wakeupRelay);
            startSignificantMotion();
        }
    }

    public final void destroy() {
        // The check is ended and its timeout cancelled before the scheduler is shut down.
        finishCheck();
        stopSignificantMotion();
        if (timeoutPool != null) {
            timeoutPool.shutdown();
            timeoutPool = null;
        }
        motionListeners.clear();
        wakeupListeners.clear();
        triggerListeners.clear();
        onDestroy();
    }

    private synchronized void startCheck() {
        if (checking) {
            return;
        }
        checking = true;
        readings = 0;
        sum = 0;
        sumSquares = 0;
        Scheduler2 pool = timeoutPool;
        if (pool != null) {
            // Scheduler2.schedule drops tasks unless the scheduler is started, so start must come
            // before the timeout is scheduled.
            pool.start();
            pool.schedule(timeoutTask, CHECK_TIMEOUT);
        }
        // without an accelerometer the check cannot finish and the timeout answers it
        if (hasAccelerometer()) {
            // Each check registers a new accumulator whose accumulated readings feed
            // onCheckReading.
            registerAccelerometer(new SampleAccumulator(new SampleAccumulator.AccumulatedSampleListener() {
                @Override
                public void onAccumulated(SensorReading reading) {
                    onCheckReading(reading);
                }
            }));
        }
    }

    /**
     * Ends a running check; false when none was running.
     */
    final synchronized boolean finishCheck() {
        if (!checking) {
            return false;
        }
        checking = false;
        // Runs even when no accelerometer was registered.
        unregisterAccelerometer();
        Scheduler2 pool = timeoutPool;
        if (pool != null) {
            pool.cancel();
        }
        return true;
    }

    final void onCheckReading(SensorReading r) {
        boolean moving;
        synchronized (this) {
            // A reading that arrives after the check has ended is dropped.
            if (!checking) {
                return;
            }
            // The length of the acceleration vector; only its spread over the check matters, so
            // the running sums of m and m² are all that is kept.
            double m = Math.sqrt(r.xValue * r.xValue + r.yValue * r.yValue + r.zValue * r.zValue);
            sum += m;
            sumSquares += m * m;
            if (++readings < CHECK_READINGS) {
                return;
            }
            // Sample variance from the running sums, (Σm² − (Σm)²/n)/(n−1) with n = 45; if all 45
            // magnitudes are 9.81 it is 0, which is below 0.3, so the result is not moving.
            double variance = (sumSquares - sum * sum / readings) / (readings - 1);
            // Clamping to 0 keeps a slightly negative variance from rounding out of Math.sqrt,
            // where it would give NaN.
            moving = Math.sqrt(Math.max(variance, 0)) > MOVING_DEVIATION;
            finishCheck();
        }
        // Listeners are told outside the lock and after the check has ended, so a listener that
        // starts a new check gets a fresh one.
        for (MotionEventListener listener : motionListeners) {
            if (listener == wakeupRelay) {
                continue;
            }
            try {
                listener.onSignificantMotion(moving);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLog.log("MotionSensor", e);
            }
        }
    }

    protected abstract boolean registerAccelerometer(SampleAccumulator accumulator);

    protected abstract void unregisterAccelerometer();

    protected abstract boolean hasAccelerometer();

    public abstract boolean hasSignificantMotionSensor();

    protected abstract void startSignificantMotion();

    protected abstract void stopSignificantMotion();

    protected abstract void onDestroy();

    public interface MotionEventListener {
        void onSignificantMotion(boolean moving);
    }

    public interface MotionTriggerListener {
        void onTimeout();
    }

    public interface MotionWakeupListener {
        void onWakeUp();
    }
}
