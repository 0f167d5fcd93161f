/*
 * Watches for the end of a stationary period and reports it as STATIONARY_END. A STATIONARY_START
 * event resets the shared state, links the sender as parent and starts four watchers: passive
 * location, proximity, Wi-Fi scan, and either hardware significant-motion wakeups or a 32-second
 * scheduled check. Watcher events come back through onChildEvent. Most paths stop all watchers and
 * ask motionDetector for CHECK_SIGNIFICANT_MOTION, then either end the stationary state or restart
 * the watchers. A location fix far from the fused position ends it directly. The proximity,
 * significant-motion wakeup, passive location and Wi-Fi paths share one 32-second throttle in
 * lastEventTime, so an accepted event of one kind also delays the others.
 */
package com.draradex.locationengine.stationary;

import com.draradex.geo.QuadKeys;
import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.handler.detect.PassiveLocationDetector;
import com.draradex.locationengine.handler.detect.ProximityHandler;
import com.draradex.locationengine.handler.detect.SignificantMotionHandler;
import com.draradex.locationengine.handler.detect.WifiScanDetector;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.sensor.WifiScanResult;
import com.draradex.locationengine.service.DataSource2;
import com.draradex.locationengine.service.MotionSensor;
import com.draradex.locationengine.service.Tracer;
import com.draradex.locationengine.stats.TimeWindow;
import com.draradex.locationengine.threadpool.Scheduler2;

import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class StationaryDetector extends MessageHandler<ClientConfig> {
    DataSource2 dataSource;
    ProximityHandler proximityDetector;
    PassiveLocationDetector passiveDetector;
    /**
     * Access points seen at the last accepted WIFI_SCAN_WAKEUP; each accepted wakeup empties it
     * and refills it with the new scan, under a lock on the queue itself.
     */
    Queue<WifiScanResult> wifiScans = new ConcurrentLinkedQueue<WifiScanResult>();
    WifiScanDetector wifiDetector;
    /**
     * Runs the CHECK_SIGNIFICANT_MOTION check that decides whether the stationary state has ended.
     */
    SignificantMotionHandler motionDetector;
    SignificantMotionHandler significantMotionDetector;
    MotionSensor motionSensor;
    Scheduler2 scheduler;
    Tracer tracer;
    Runnable stationaryEndCheck;
    /**
     * Time in ms of the last accepted throttled event; it is reset to 0 on STATIONARY_START, so
     * the first event after a start always passes the 32000 ms test.
     */
    long lastEventTime;
    /**
     * Last fix accepted by the passive location path, used to make sure time has moved forward.
     */
    LocationFix lastLocation;
    /**
     * Running accuracy-weighted average of accepted fixes; the first accepted fix is stored as is.
     */
    LocationFix fusedLocation;
    /**
     * we have multiple detectors that can end the stationary state:
     * when the significant motion sensor is available:
     *     1. passive location changes, within tolerable accuracy
     *     2. proximity changes
     *     3. wifi scans change
     *     4. occurrence of significant motion
     * when the significant motion sensor is not available:
     *     1. passive location changes, within tolerable accuracy
     *     2. proximity changes
     *     3. wifi scans change
     *     4. scheduled checks for significant motion.
     *
     * the detectors are stopped while significant motion is checked and started again afterwards.
     */
    public StationaryDetector(ClientConfig config) {
        super(config);
        this.scheduler = config.engine.threadPoolFactory.createScheduler("stationaryEndDetectThreadPool");

        // Each run takes a "DetectTerminationStationary" hold on the tracer and posts
        // CHECK_STATIONARY_END to this handler; after onDestroy the tracer is null and the run
        // does nothing.
        this.stationaryEndCheck = new Runnable() {
            @Override
            public final void run() {
                Tracer tracer = StationaryDetector.this.tracer;
                if(tracer != null){
                    tracer.acquire("DetectTerminationStationary");
                    StationaryDetector.this.post(StationaryDetector.this,"CHECK_STATIONARY_END",null);
                }
            }
        };

        {
            this.passiveDetector = new PassiveLocationDetector(config);
            this.proximityDetector = new ProximityHandler(config);
            this.motionDetector = new SignificantMotionHandler(config);

            //used only when a significant motion sensor is available to wake up the motion detector to start looking.
            this.significantMotionDetector = new SignificantMotionHandler(config);

            this.wifiDetector = new WifiScanDetector(config);
            this.motionSensor = config.engine.motionSensor;
            this.tracer = config.engine.tracer;
            this.dataSource = config.engine.dataSource;
        }
    }

    private void startDetectors() {
        MotionSensor motionSensor = this.motionSensor;
        SignificantMotionHandler significantMotionDetector = this.significantMotionDetector;
        Scheduler2 scheduler = this.scheduler;
        Runnable checkStaionaryEnd = this.stationaryEndCheck;
        ProximityHandler proximityDetector = this.proximityDetector;
        PassiveLocationDetector passiveDetector = this.passiveDetector;
        WifiScanDetector wifiDetector = this.wifiDetector;
        // Once onDestroy has nulled these fields, the call does nothing, so late events cannot
        // restart watchers.
        if (motionSensor != null && significantMotionDetector != null && scheduler != null && checkStaionaryEnd != null && proximityDetector != null && passiveDetector != null && wifiDetector != null) {
            // With a hardware significant-motion sensor its wakeup is used; otherwise periodic
            // scheduled checks stand in for it, one per 32-second throttle.
            if (motionSensor.hasSignificantMotionSensor()) {
                significantMotionDetector.post(this, "CHECK_SIGNIFICANT_MOTION_WAKEUP", true);
            } else {
                // A single check 32000 ms out; stopDetectors cancels it, and the next
                // startDetectors schedules it again.
                scheduler.schedule(checkStaionaryEnd, 32000l);
            }
            proximityDetector.post(this, "CHECK_PROXIMITY_CHANGE", true);
            passiveDetector.post(this, "PASSIVE_LOCATION_DETECTION", true);
            wifiDetector.post(this, "WIFI_SCAN_WAKEUP", true);
        }
    }
    /**
     * Mirror of startDetectors: posts false to switch each watcher off and cancels the pending
     * scheduled check when there is no hardware sensor.
     */
    private void stopDetectors() {
        MotionSensor motionSensor = this.motionSensor;
        SignificantMotionHandler significantMotionDetector = this.significantMotionDetector;
        Scheduler2 scheduler = this.scheduler;
        ProximityHandler proximityDetector = this.proximityDetector;
        PassiveLocationDetector passiveDetector = this.passiveDetector;
        WifiScanDetector wifiDetector = this.wifiDetector;
        if (motionSensor != null && significantMotionDetector != null && scheduler != null && proximityDetector != null && passiveDetector != null && wifiDetector != null) {
            if (motionSensor.hasSignificantMotionSensor()) {
                significantMotionDetector.post(this, "CHECK_SIGNIFICANT_MOTION_WAKEUP", false);
            } else {
                scheduler.cancel();
            }
            proximityDetector.post(this, "CHECK_PROXIMITY_CHANGE", false);
            passiveDetector.post(this, "PASSIVE_LOCATION_DETECTION", false);
            wifiDetector.post(this, "WIFI_SCAN_WAKEUP", false);
        }
    }
    @Override
    protected final void onDestroy() {
        // Every field is nulled so that events arriving after destruction fail the null checks in
        // the handlers and are dropped.
        this.lastLocation = this.fusedLocation = null;
        if (this.passiveDetector != null) {
            this.passiveDetector.destroy();
            this.passiveDetector = null;
        }
        if (this.proximityDetector != null) {
            this.proximityDetector.destroy();
            this.proximityDetector = null;
        }
        if(this.wifiScans != null){
            this.wifiScans.clear();
            this.wifiScans = null;
        }
        this.stationaryEndCheck = null;
        if (this.scheduler != null) {
            this.scheduler.shutdown();
            this.scheduler = null;
        }
        if (this.motionDetector != null) {
            this.motionDetector.destroy();
            this.motionDetector = null;
        }
        if (this.significantMotionDetector != null) {
            this.significantMotionDetector.destroy();
            this.significantMotionDetector = null;
        }
        this.motionSensor = null;
        this.tracer = null;
        this.dataSource = null;
        if(this.wifiDetector != null){
            this.wifiDetector.destroy();
            this.wifiDetector = null;
        }
    }
    @Override
    protected final void onEvent(MessageHandler source, String event, Object data){
        if(event == "STATIONARY_START"){
            Queue<WifiScanResult> wifiScans = this.wifiScans;
            Scheduler2 scheduler = this.scheduler;
            if(wifiScans != null && scheduler != null){
                // Clears all state from a previous stationary period before the watchers start.
                this.lastEventTime = 0l;
                wifiScans.clear();
                this.lastLocation = null;
                this.fusedLocation = null;
                this.setParent(source,event);
                scheduler.start();
                startDetectors();
            }
        }
    }
    @Override
    protected final void onChildEvent(final MessageHandler source, String event, Object data) {
        // A hardware wakeup or a proximity change is only a hint; after the throttle, the watchers
        // are paused and a full significant-motion check decides.
        if(event == "CHECK_SIGNIFICANT_MOTION_WAKEUP" || event == "CHECK_PROXIMITY_CHANGE"){
            final SignificantMotionHandler motionDetector = this.motionDetector;
            if (motionDetector != null) {
                long now = System.currentTimeMillis();
                if (now - this.lastEventTime > 32000l) {
                    this.lastEventTime = now;
                    stopDetectors();
                    motionDetector.post(this, "CHECK_SIGNIFICANT_MOTION", true);
                } else {
                    // the event is throttled
                }
            }
        }else if(event == "CHECK_STATIONARY_END"){
            final SignificantMotionHandler motionDetector = this.motionDetector;
            if (motionDetector != null) {
                stopDetectors();
                motionDetector.post(this, "CHECK_SIGNIFICANT_MOTION", true);
            }
        }else if(event == "CHECK_SIGNIFICANT_MOTION"){
            final SignificantMotionHandler motionDetector = this.motionDetector;
            Tracer tracer = this.tracer;
            if (motionDetector != null && tracer != null) {
                // The check is switched off before its boolean result is used; true ends the
                // stationary state, false resumes watching and drops the tracer hold.
                motionDetector.post(this, "CHECK_SIGNIFICANT_MOTION", false);
                if ((boolean) data) {
                    this.post(this, "STATIONARY_END", null);
                }else {
                    startDetectors();
                    tracer.release("DetectTerminationStationary");
                }
            }
        }else if(event == "SIGNIFICANT_MOTION_TIMEOUT"){
            this.post(this, "STATIONARY_END", null);
        }else if(event == "PASSIVE_LOCATION_DETECTION"){
            long now = System.currentTimeMillis();
            //throttle
            if (now - this.lastEventTime > 32000) {
                this.lastEventTime = now;
                LocationFix newLocation = (LocationFix) data;
                LocationFix lastLocation = this.lastLocation;
                // A fix is used when there is no earlier one or when TimeWindow.isNewer, with a
                // 32000 ms window, accepts it as newer than lastLocation.
                if(lastLocation == null || TimeWindow.isNewer(lastLocation, newLocation, 32000l)){
                    // With no earlier fix the elapsed time is the fix's own time value, so only a
                    // positive time passes the test below.
                    long elapsedTime = newLocation.time - (lastLocation != null ? lastLocation.time : 0l);
                    double accuracy = newLocation.accuracy;
                    long age = newLocation.age;
                    //if it's old or the time has not advanced, discard it.
                    if (elapsedTime > 0l && accuracy <= 450.0 && age <= 20000) {
                        //fuse the positions weighted by their uncertainty
                        stopDetectors();
                        LocationFix fusedLocation = this.fusedLocation;
                        if(fusedLocation == null) {
                            this.fusedLocation = newLocation;
                        } else {
                            double lat1 = fusedLocation.latitude;
                            double lng1 = fusedLocation.longitude;
                            double r1 = fusedLocation.accuracy;
                            double lat2 = newLocation.latitude;
                            double lng2 = newLocation.longitude;
                            double r2 = newLocation.accuracy;
                            double d = QuadKeys.distance(lat1,lng1,lat2,lng2);
                            // The distance is scaled by the combined radius; with r1 = 30 and r2 =
                            // 40 the combined radius is 50, so a distance of 50 or more ends the
                            // stationary state.
                            if(d / Math.sqrt(r1*r1+r2*r2) >= 1.0){
                                //stop detecting. We probably moved from location 1 to another
                                this.post(this, "STATIONARY_END", null);
                                return;
                            }
                            // r3 is smaller than both radii: with r1 = 30 and r2 = 40, r3 =
                            // sqrt(900*1600/2500) = 24, w1 = 576/900 = 0.64 and w2 = 576/1600 =
                            // 0.36, so the more accurate fix weighs more and the weights sum to 1.
                            double r3 = Math.sqrt(r1*r1 * r2*r2 / (r1*r1+r2*r2));
                            double w1 = r3*r3/(r1*r1);
                            double w2 = r3*r3/(r2*r2);
                            fusedLocation.latitude = lat1 * w1 + lat2 * w2;
                            fusedLocation.longitude = lng1 * w1 + lng2 * w2;;
                            fusedLocation.accuracy = r3;
                        }
                        this.lastLocation = newLocation;
                        startDetectors();
                    } else {
                        // the fix is filtered out
                    }
                }
            } else {
                // the event is throttled
            }
        } else if (event == "WIFI_SCAN_WAKEUP"){
            //compares apscans, if more than 50% of the access points are in common, it is around the same place.
            Queue<WifiScanResult> scans1 = this.wifiScans;
            SignificantMotionHandler motionDetector = this.motionDetector;
            if (scans1 != null && motionDetector != null) {
                long now = System.currentTimeMillis();
                if (now - this.lastEventTime > 32000l) {
                    this.lastEventTime = now;
                    // The event data is read as the list of access points found by the new scan.
                    List<WifiScanResult> scans2 = (List<WifiScanResult>) data;
                    int listSize2 = scans2.size();
                    int matches = 0;
                    // number of scans kept from the previous wakeup
                    int listSize1 = 0;
                    synchronized (scans1) {
                        Iterator<WifiScanResult> iterator = scans1.iterator();
                        while (iterator.hasNext()) {
                            WifiScanResult scan1 = iterator.next();
                            if (listSize2 > 0) {
                                // An access point is matched by primaryId, or by fallbackId when
                                // primaryId is null or blank; entries with no usable id never
                                // count as matches.
                                String id = scan1.primaryId == null || scan1.primaryId.trim().length() == 0 ? scan1.fallbackId : scan1.primaryId;
                                if (id != null && id.trim().length() > 0) {
                                    for (int i2 = 0; i2 < listSize2; i2++) {
                                        WifiScanResult scan2 = scans2.get(i2);
                                        String id2 = scan2.primaryId == null || scan2.primaryId.trim().length() == 0 ? scan2.fallbackId : scan2.primaryId;
                                        if (id.equals(id2)) {
                                            matches++;
                                            break;
                                        }
                                    }
                                }
                            }
                            // Every old entry is removed and counted, whether or not it matched,
                            // so listSize1 is the size of the previous scan.
                            iterator.remove();
                            listSize1++;
                        }
                        // The new scan becomes the reference for the next wakeup.
                        for (int i = 0; i < listSize2; i++) {
                            scans1.add(scans2.get(i));
                        }
                    }
                    // If 2 of 4 old access points reappear, the ratio is 0.5 and a motion check
                    // starts; 3 of 4 (0.75) keeps the watchers running. An empty previous scan, as
                    // on the first wakeup after a start, always starts a check.
                    if (listSize1 == 0 || matches * 1.0 / listSize1 <= 0.5f) {
                        stopDetectors();
                        motionDetector.post(this, "CHECK_SIGNIFICANT_MOTION", true);
                    }
                } else {
                    // the event is throttled
                }
            }
        } else if (event == "STATIONARY_END") {
            Scheduler2 scheduler = this.scheduler;
            Tracer tracer = this.tracer;
            if(scheduler != null && tracer != null){
                stopDetectors();
                scheduler.stop();
                this.setParent(null,null);
                source.post(source, event, data);
                tracer.release("DetectTerminationStationary");
            }
        }
    }
}
