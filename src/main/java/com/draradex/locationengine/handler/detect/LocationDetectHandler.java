/*
 * Runs one GPS fix request at a time for a requesting handler. A LOCATION_DETECTION or
 * COARSE_LOCATION_DETECTION event records the requester as parent, resets the state, subscribes to
 * the GPS service and schedules the timeout task. onLocationData either accepts a sample at once
 * or counts a miss while keeping the best candidate. At state 3 the kept fix is checked again and
 * sent to the parent under the request's event, or LOCATION_DETECTION_TIMEOUT is sent instead.
 * Either outcome unsubscribes, cancels the timer and clears the parent, so later samples are
 * ignored.
 */
package com.draradex.locationengine.handler.detect;

import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.core.service.GpsLocationService;
import com.draradex.locationengine.threadpool.Scheduler2;

public final class LocationDetectHandler extends MessageHandler<ClientConfig> implements GpsLocationService.GpsLocationListener, GpsLocationService.GpsTimeoutListener {
    /**
     * This pair limits accuracy and age for COARSE_LOCATION_DETECTION requests. The tighter pair
     * below applies to LOCATION_DETECTION.
     */
    private static final double ACCURACY_THRESHOLD = 1350d;
    private static final double AGE_THRESHOLD = 20000d;

    private static final double ACCURACY_THRESHOLD_FINE = 150d;
    private static final double AGE_THRESHOLD_FINE = 5000d;

    GpsLocationService locationDetector;

    /**
     * Counts rejected samples from 0. Value 3 means detection is over, reached by a good sample, a
     * third miss or the timeout task.
     */
    int state;
    LocationFix lastFix;
    LocationFix previousFix;
    Runnable timeoutTask;
    Scheduler2 timeoutPool;

    public LocationDetectHandler(ClientConfig context) {
        super(context);
        this.timeoutPool = context.engine.threadPoolFactory.createScheduler("locationDetectTimeoutThreadPool");

        // When it fires, the task forces state 3 and passes a null sample, so the final check in
        // onLocationData runs on the best fix kept so far.
        this.timeoutTask = new Runnable() {
            public void run() {
                LocationDetectHandler.this.stopDetection();
                LocationDetectHandler.this.state = 3;
                LocationDetectHandler.this.onLocationData(null);
            }
        };

        this.locationDetector = context.engine.gpsLocationService;
    }

    @Override
    public void onLocationData(LocationFix gpsLocationData) {
        String parentEvent = this.parentEvent;
        LocationFix bestLocation = this.lastFix;
        MessageHandler parent = this.parent;

        if (parentEvent != null && bestLocation != null && parent != null) {
            // == compares references, so the event must be the same string instance as the
            // literal.
            boolean isLowAccuracy = parentEvent == "LOCATION_DETECTION";
            double accuracyThreshold = isLowAccuracy ? ACCURACY_THRESHOLD_FINE : ACCURACY_THRESHOLD;
            double ageThreshold = isLowAccuracy ? AGE_THRESHOLD_FINE : AGE_THRESHOLD;

            if (gpsLocationData != null) {
                LocationFix previousSample = this.previousFix;
                // The sample must be newer than the fix passed with the request. With no such fix,
                // any positive time passes. For example, a previous time of 1000 and a sample time
                // of 1000 counts as a miss.
                if (gpsLocationData.time - (previousSample != null ? previousSample.time : 0L) > 0L) {
                    double accuracy = gpsLocationData.accuracy;
                    long age = gpsLocationData.age;
                    if ((accuracy <= accuracyThreshold) && (age <= ageThreshold)) {
                        this.lastFix = gpsLocationData;
                        this.state = 3;
                    } else {
                        // A rejected sample still becomes the candidate when its accuracy is no
                        // worse and its age is strictly younger. The placeholder's maximal values
                        // let the first sample with any finite age win.
                        if ((accuracy <= bestLocation.accuracy) && (age < bestLocation.age)) {
                            this.lastFix = gpsLocationData;
                        }
                        this.state += 1;
                    }
                } else {
                    this.state += 1;
                }
            }
            if (this.state == 3) {
                LocationFix currentGpsLocation = this.lastFix;
                stopDetection();

                // The kept fix is reported only if it has a positive time and meets both limits;
                // otherwise the request ends as a timeout.
                if (currentGpsLocation.time > 0L) {
                    double accuracy = currentGpsLocation.accuracy;
                    long age = currentGpsLocation.age;
                    if ((accuracy <= accuracyThreshold) && (age <= ageThreshold)) {
                        // The parent is cleared before sending so a late sample or timer can no
                        // longer report a second result.
                        setParent(null, null);
                        sendTo(parent, parentEvent, currentGpsLocation);
                        return;
                    }

                    onTimeout();
                    return;
                }

                onTimeout();
            }
        }
    }

    @Override
    protected void onDestroy() {
        GpsLocationService locationDetector = this.locationDetector;
        if (locationDetector != null) {
            locationDetector.removeLocationListener(this);
            locationDetector.removeTimeoutListener(this);
            this.locationDetector = null;
        }

        this.lastFix = null;
        this.previousFix = null;
        this.timeoutTask = null;

        if (this.timeoutPool != null) {
            this.timeoutPool.shutdown();
            this.timeoutPool = null;
        }
    }

    @Override
    protected void onEvent(MessageHandler source, String event, Object payload) {
        if ((event == "LOCATION_DETECTION") || (event == "COARSE_LOCATION_DETECTION")) {

            Scheduler2 timeoutPool = this.timeoutPool;
            if (timeoutPool != null) {
                // The payload is the previous fix used for the newness test. It may be null, but
                // any other type fails the cast.
                this.previousFix = (LocationFix) payload;
                this.state = 0;

                // Placeholder best with the worst possible accuracy and age, so a real sample can
                // replace it.
                this.lastFix = new LocationFix();
                this.lastFix.accuracy = Double.MAX_VALUE;
                this.lastFix.age = Long.MAX_VALUE;

                setParent(source, event);
                timeoutPool.reset();

                GpsLocationService locationDetector = this.locationDetector;
                Scheduler2 timeoutPool1 = this.timeoutPool;
                Runnable timeoutTask = this.timeoutTask;

                if (locationDetector != null && timeoutPool1 != null && timeoutTask != null) {
                    locationDetector.addLocationListener(this);
                    locationDetector.addTimeoutListener(this);
                    // The delay is 180000 in the scheduler's units; the task is cancelled by
                    // stopDetection.
                    timeoutPool1.schedule(timeoutTask, 180000L);
                }
            }
        }
    }

    final void stopDetection() {
        GpsLocationService locationDetector = this.locationDetector;
        Scheduler2 timeoutPool = this.timeoutPool;

        // Does nothing after onDestroy has nulled the service and scheduler.
        if (locationDetector != null && timeoutPool != null) {
            locationDetector.removeLocationListener(this);
            locationDetector.removeTimeoutListener(this);
            timeoutPool.cancel();
        }
    }

    @Override
    protected void onChildEvent(MessageHandler source, String event, Object payload) {}

    @Override
    public void onTimeout() {
        MessageHandler parent = this.parent;
        if (parent != null) {
            stopDetection();
            setParent(null, null);
            sendTo(parent, "LOCATION_DETECTION_TIMEOUT", null);
        }
    }
}
