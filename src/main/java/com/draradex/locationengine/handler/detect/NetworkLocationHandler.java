/*
 * Runs one network or Wi-Fi location request at a time for a requesting handler. A
 * NETWORK_LOCATION_DETECTION or WIFI_LOCATION_DETECTION event stores the requester as parent,
 * subscribes to the network location service and schedules the timeout task. Each sample is
 * accepted outright or counted as a miss while the best candidate is kept. At state 3 the kept fix
 * is sent to the parent under the request's event if it passes, otherwise
 * NETWORK_LOCATION_DETECTION_TIMEOUT is sent. Both paths unsubscribe, cancel the timer and clear
 * the parent.
 */
package com.draradex.locationengine.handler.detect;

import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.service.NetworkLocationService;
import com.draradex.locationengine.threadpool.Scheduler2;

public final class NetworkLocationHandler extends MessageHandler<ClientConfig> implements NetworkLocationService.LocationListener, NetworkLocationService.TimeoutListener {
    /**
     * This is the base accuracy limit. Wi-Fi requests use it as is (450), and network requests use
     * three times it (1350).
     */
    private static final double ACCURACY_THRESHOLD = 450d;

    NetworkLocationService locator;
    /**
     * Rejected-sample counter starting at 0. Value 3 ends detection.
     */
    int state;
    LocationFix bestFix;
    LocationFix previousFix;
    Runnable timeoutTask;
    Scheduler2 timeoutPool;

    public NetworkLocationHandler(ClientConfig context) {
        super(context);
        this.timeoutPool = context.engine.threadPoolFactory.createScheduler("networkLocationDetectTimeoutThreadPool");

        // Forces state 3 and feeds a null sample so the final check runs on whatever fix is kept.
        this.timeoutTask = new Runnable() {
            public void run() {
                NetworkLocationHandler.this.stopDetection();
                NetworkLocationHandler.this.state = 3;
                NetworkLocationHandler.this.onLocationData(null);
            }
        };

        this.locator = context.engine.networkLocationService;
    }

    @Override
    protected void onDestroy() {
        this.bestFix = null;
        this.previousFix = null;

        NetworkLocationService locator = this.locator;
        if (locator != null) {
            locator.removeLocationListener(this);
            locator.removeTimeoutListener(this);
            this.locator = null;
        }
        this.timeoutTask = null;

        if (this.timeoutPool != null) {
            this.timeoutPool.shutdown();
            this.timeoutPool = null;
        }
    }

    @Override
    protected void onEvent(MessageHandler source, String event, Object payload) {
        if ((event == "NETWORK_LOCATION_DETECTION") || (event == "WIFI_LOCATION_DETECTION")) {
            Scheduler2 timeoutPool = this.timeoutPool;
            if (timeoutPool != null) {
                // Stored for the newness test in onLocationData. null is accepted, but a
                // non-LocationFix payload fails the cast.
                this.previousFix = (LocationFix) payload;
                this.state = 0;

                // Placeholder with maximal accuracy and age, so any real sample with a finite age
                // can replace it.
                this.bestFix = new LocationFix();
                this.bestFix.accuracy = Double.MAX_VALUE;
                this.bestFix.age = Long.MAX_VALUE;

                setParent(source, event);
                timeoutPool.reset();

                NetworkLocationService locator = this.locator;
                Scheduler2 timeoutPool1 = this.timeoutPool;
                Runnable timeoutTask = this.timeoutTask;

                if (locator != null && timeoutPool1 != null && timeoutTask != null) {
                    locator.addLocationListener(this);
                    locator.addTimeoutListener(this);
                    // Timeout delay of 180000 in the scheduler's units.
                    timeoutPool1.schedule(timeoutTask, 180000L);
                }
            }
        }
    }

    @Override
    public void onLocationData(LocationFix networkLocationData) {
        String parentEvent = this.parentEvent;
        LocationFix bestLocation = this.bestFix;
        MessageHandler parent = this.parent;

        if (parentEvent != null && bestLocation != null && parent != null) {
            // This is a reference comparison, so it only matches the identical string instance.
            boolean isWifiEvent = parentEvent == "WIFI_LOCATION_DETECTION";

            double accuracyTimes = isWifiEvent ? 1d : 3d;
            double accuracyThreshold = ACCURACY_THRESHOLD * accuracyTimes;

            // The age limit is the same for both request kinds.
            double ageThreshold = 20000d;

            if (networkLocationData != null) {
                LocationFix previousSample = this.previousFix;
                // A sample is judged only if its time is after the previous fix's, or after 0 when
                // none was given. Otherwise it simply counts as a miss.
                if (networkLocationData.time - (previousSample != null ? previousSample.time : 0L) > 0L) {
                    double accuracy = networkLocationData.accuracy;
                    long age = networkLocationData.age;
                    if ((accuracy <= accuracyThreshold) && (age <= ageThreshold)) {
                        this.bestFix = networkLocationData;
                        this.state = 3;
                    } else {
                        // The candidate is replaced only by a sample with no worse accuracy and a
                        // strictly smaller age.
                        if ((accuracy <= bestLocation.accuracy) && (age < bestLocation.age)) {
                            this.bestFix = networkLocationData;
                        }
                        this.state += 1;
                    }
                } else {
                    this.state += 1;
                }
            }
            if (this.state == 3) {
                LocationFix currentNetworkLocation = this.bestFix;
                stopDetection();

                // The kept fix must have a positive time and meet both limits; otherwise the
                // request ends as a timeout. For example, a Wi-Fi fix with accuracy 600 fails
                // against 450, whereas a network fix passes against 1350.
                if (currentNetworkLocation.time > 0L) {
                    double accuracy = currentNetworkLocation.accuracy;
                    long age = currentNetworkLocation.age;
                    if ((accuracy <= accuracyThreshold) && (age <= ageThreshold)) {
                        // Clearing the parent first stops late samples or the timer from reporting
                        // again.
                        setParent(null, null);
                        sendTo(parent, parentEvent, currentNetworkLocation);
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
    protected void onChildEvent(MessageHandler source, String event, Object payload) {}

    @Override
    public void onTimeout() {
        MessageHandler parent = this.parent;
        if (parent != null) {
            stopDetection();
            setParent(null, null);
            sendTo(parent, "NETWORK_LOCATION_DETECTION_TIMEOUT", null);
        }
    }

    final void stopDetection() {
        NetworkLocationService locator = this.locator;
        Scheduler2 timeoutPool = this.timeoutPool;
        // Skipped after onDestroy has nulled the locator and scheduler.
        if (locator != null && timeoutPool != null) {
            locator.removeLocationListener(this);
            locator.removeTimeoutListener(this);
            timeoutPool.cancel();
        }
    }
}
