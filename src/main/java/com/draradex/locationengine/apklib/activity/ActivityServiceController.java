/*
 * Relays activity-recognition results to client apps as explicit broadcasts. Clients register or
 * unregister through six public methods that validate the entry, return a ControllerResult at once
 * and queue a numbered message. handleMessage later applies that message through updateEntry or
 * removeEntry under one of three event types. The recognition manager calls onEvent with each
 * result, which turns it into a list of bundles, caches it with the stationary and holding flags,
 * and broadcasts to the registrants of each type. A new change or holding registrant gets the
 * cached snapshot at once when the manager is active and a snapshot exists, and onReset drops the
 * cache and the last sent activity.
 */
package com.draradex.locationengine.apklib.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.draradex.locationengine.core.ClientManager;
import com.draradex.locationengine.core.ClientSession;
import com.draradex.locationengine.core.activity.ActivityRecognitionManager;
import com.draradex.locationengine.core.activity.ActivityType;
import com.draradex.locationengine.core.activity.ServiceContext;
import com.draradex.locationengine.activity.model.ActivityData;
import com.draradex.locationengine.activity.model.ActivityDataArray;
import com.draradex.locationengine.stats.ListenerQueues;
import com.draradex.locationengine.apklib.ClientRegistry;
import com.draradex.locationengine.apklib.LocationEngineService;
import com.draradex.locationengine.apklib.client.ClientEntry;
import com.draradex.locationengine.apklib.client.ClientKey;
import com.draradex.locationengine.apklib.client.ControllerResult;
import com.draradex.logging.ErrorLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.Queue;
import java.util.TreeSet;

public class ActivityServiceController extends ClientRegistry implements
        com.draradex.locationengine.core.activity.ActivityRecognitionManager.ActivityListener {

    /**
     * Stationary flag of the last non-empty event. It is sent with change and update broadcasts
     * and with the snapshot a new change registrant receives. onReset does not clear it, so it
     * keeps its value until the next non-empty event.
     */
    boolean stationary;
    /**
     * Holding flag of the last non-empty event, sent only to device-holding registrants. Like
     * stationary, it survives onReset.
     */
    boolean deviceHolding;
    /**
     * Leading activity last broadcast to change registrants. It is null at first and again after
     * onReset, and null makes the next non-empty event notify change registrants whatever its
     * activity.
     */
    ActivityType lastState;
    /**
     * The last non-empty result as bundles. It is null until the first event and again after
     * onReset. Written by the detector's thread and read by the component's, hence volatile.
     */
    volatile ArrayList<Bundle> detectedActivities;

    public ActivityServiceController(ServiceContext context,
            ActivityRecognitionManager manager, LocationEngineService service,
            ClientManager clientManager) {

        // The three type names are the same strings handleMessage assigns to entry.type and
        // onEvent passes to getEntries, so renaming one means renaming it in every place.
        super("LocationEngineActivityServiceController", context, manager,
                service, clientManager, new String[] { "ActivityChange",
                        "ActivityUpdate", "DeviceHolding" });
    }

    /**
     * Runs the work queued by sendMessage. The message codes are 0 to register for changes, 1 to
     * register for updates, 2 to register for device holding, and 3, 4 and 5 to remove the
     * caller's registration for changes, updates and device holding. obj must be a ClientEntry.
     */
    @Override
    protected final void handleMessage(int what,
            Object obj) {

        // The cast comes before the switch, so every code expects obj to be a ClientEntry or null,
        // and an unknown code does nothing. A null obj passes the cast but throws when type is
        // set, and each case's try catches and logs that.
        ClientEntry entry = (ClientEntry) obj;

        switch (what) {
        case 0:
        {
            // register for activity changes and send the current state right away

            try {

                // Both references are read into locals and checked first. If either the manager or
                // the service is gone, the method returns before updateEntry, so the registration
                // is dropped rather than stored.
                ActivityRecognitionManager manager = (ActivityRecognitionManager) owner;
                LocationEngineService service = this.service;

                if ((manager == null) || (service == null)) {

                    return;
                }

                entry.type = "ActivityChange";

                // The entry is stored even when no snapshot follows, in which case the client
                // waits for the next non-empty onEvent.
                updateEntry(entry);

                if (manager.isActive()) {

                    // A null or empty cache means no non-empty event has been seen since start or
                    // since onReset, so nothing is sent now.
                    int activityDataCount = detectedActivities != null ? detectedActivities.size() : 0;

                    if (activityDataCount > 0) {

                        try {

                            String packageName = entry.packageName;
                            String activityReceiverClass = entry.receiverClass;

                            // An explicit component intent reaches only the registering app's
                            // named receiver. It carries the same extras onEvent sends change
                            // registrants: the bundle list and the stationary flag.
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(packageName, activityReceiverClass));
                            intent.putParcelableArrayListExtra("detectedActivities", detectedActivities);
                            intent.putExtra("stationary", stationary);
                            service.sendBroadcast(intent);

                        }
                        catch (Exception e) {
                            // A failed snapshot broadcast is logged, but the registration stays
                            // because updateEntry has already run.
                            e.printStackTrace();
                            ErrorLog.log("LocationEngineActivityServiceController", e);
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                ErrorLog.log("LocationEngineActivityServiceController", e);
            }

            break;
        }
        // Codes 3, 4 and 5 set an event type on the entry and then remove the caller's
        // registration of that type.
        case 3:
        {

            try {

                entry.type = "ActivityChange";

                removeEntry(entry.getKey());
            }
            catch (Exception e) {
                e.printStackTrace();
                ErrorLog.log("LocationEngineActivityServiceController", e);
            }

            break;
        }
        case 4:
        {
            try {

                entry.type = "ActivityUpdate";

                removeEntry(entry.getKey());
            }
            catch (Exception e) {
                e.printStackTrace();
                ErrorLog.log("LocationEngineActivityServiceController", e);
            }

            break;
        }
        case 5:
        {
            try {

                entry.type = "DeviceHolding";

                removeEntry(entry.getKey());
            }
            catch (Exception e) {
                e.printStackTrace();
                ErrorLog.log("LocationEngineActivityServiceController", e);
            }

            break;
        }
        case 1:
        {
            try {

                // Update registrants get no snapshot. Their first broadcast comes from the next
                // non-empty onEvent.
                entry.type = "ActivityUpdate";

                updateEntry(entry);
            }
            catch (Exception e) {
                e.printStackTrace();
                ErrorLog.log("LocationEngineActivityServiceController", e);
            }

            break;
        }
        case 2:
        {
            try {

                // Same guard as code 0: with no manager or service, the holding registration is
                // not stored.
                ActivityRecognitionManager manager = (ActivityRecognitionManager) owner;
                LocationEngineService service = this.service;

                if ((manager == null) || (service == null)) {

                    return;
                }

                entry.type = "DeviceHolding";

                updateEntry(entry);

                if (manager.isActive()) {

                    // The extras differ from code 0. The holding flag takes the place of
                    // stationary, which matches what onEvent sends holding registrants.
                    Boolean holding = deviceHolding;

                    int activityDataCount = detectedActivities != null ? detectedActivities.size() : 0;

                    if ((holding != null) && (activityDataCount > 0)) {

                        try {

                            String packageName = entry.packageName;
                            String activityReceiverClass = entry.receiverClass;

                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(packageName, activityReceiverClass));
                            intent.putExtra("deviceHolding", holding.booleanValue());
                            intent.putParcelableArrayListExtra("detectedActivities", detectedActivities);
                            service.sendBroadcast(intent);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            ErrorLog.log("LocationEngineActivityServiceController", e);
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                ErrorLog.log("LocationEngineActivityServiceController", e);
            }

            break;
        }
        }
    }

    /**
     * Called by the recognition manager with each result. A non-empty event builds a fresh bundle
     * list and replaces the cached reference instead of editing the previous list.
     */
    @Override
    public final void onEvent(
            ActivityDataArray da) {

        // With no service there is nothing to broadcast through, so the event is discarded without
        // touching the cache, the flags or lastState.
        LocationEngineService service = this.service;

        if (service == null) {
            return;
        }

        try {

            // A null result or an empty set leaves all cached state as it was and sends nothing,
            // so registrants keep the previous snapshot.
            TreeSet<ActivityData> activities = da != null ? da.activityDataSet
                    : null;

            int activityDataCount = activities != null ? activities.size() : 0;

            if (activityDataCount > 0) {

                ArrayList<Bundle> detectedActivities = new ArrayList<Bundle>(
                        activityDataCount);

                // Bundles follow the TreeSet's iteration order, so the list keeps the set's
                // ordering of ActivityData. Each bundle carries the activity's int value, the
                // confidence and the timestamp; for example, a set of three entries becomes a list
                // of three bundles in that order.
                for (ActivityData ad : activities) {
                    Bundle value = new Bundle();
                    value.putInt("type", ad.activity.value);
                    value.putDouble("confidence", ad.confidence);
                    value.putLong("timestamp", ad.timestamp);
                    detectedActivities.add(value);
                }

                // The flags are written before the list field, so the volatile write of the list
                // is the last cached value to change.
                this.stationary = da.stationary;
                this.deviceHolding = da.deviceHolding;

                this.detectedActivities = detectedActivities;

                // Only this leading activity decides whether change registrants hear of the event.
                // A shift in confidence, or in any activity after the first, does not count as a
                // change.
                ActivityType activity = da.firstActivityData().activity;

                // change listeners are only notified when the leading activity differs from the last one sent
                if ((lastState == null) || (lastState != activity)) {

                    Map<ClientKey, ClientEntry> entries = this
                            .getEntries("ActivityChange");

                    if ((entries != null) && (entries.size() > 0)) {

                        for (ClientEntry entry : entries.values()) {

                            try {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName(
                                        entry.packageName,
                                        entry.receiverClass));
                                intent.putParcelableArrayListExtra(
                                        "detectedActivities", detectedActivities);
                                // This reads the instance field, which already holds this event's
                                // value from the assignment above.
                                intent.putExtra("stationary", stationary);
                                service.sendBroadcast(intent);
                            }
                            catch (Exception e) {
                                // Each broadcast has its own try, so one failing recipient does
                                // not stop delivery to the rest.
                                e.printStackTrace();
                                ErrorLog.log("LocationEngineActivityServiceController", e);
                            }
                        }

                        // lastState moves only when at least one change registrant exists, even if
                        // some of their broadcasts failed. Example: with none registered, two
                        // events led by activity A leave it null; a client that registers
                        // afterwards still receives the next A event, because null differs from A.
                        lastState = activity;
                    }
                }

                // Update registrants get every non-empty event, whether or not the leading
                // activity changed.
                Map<ClientKey, ClientEntry> entries = this
                        .getEntries("ActivityUpdate");

                if ((entries != null) && (entries.size() > 0)) {

                    for (ClientEntry entry : entries.values()) {

                        try {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(
                                    entry.packageName,
                                    entry.receiverClass));
                            intent.putParcelableArrayListExtra(
                                    "detectedActivities", detectedActivities);
                            intent.putExtra("stationary", stationary);
                            service.sendBroadcast(intent);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            ErrorLog.log("LocationEngineActivityServiceController", e);
                        }
                    }
                }

                // Holding registrants also get every non-empty event, with the holding flag and
                // the list but without the stationary flag.
                Map<ClientKey, ClientEntry> entriesx = this
                        .getEntries("DeviceHolding");

                if ((entriesx != null) && (entriesx.size() > 0)) {

                    for (ClientEntry entry : entriesx.values()) {

                        try {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(
                                    entry.packageName,
                                    entry.receiverClass));
                            intent.putExtra("deviceHolding", deviceHolding);
                            intent.putParcelableArrayListExtra(
                                    "detectedActivities", detectedActivities);
                            service.sendBroadcast(intent);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            ErrorLog.log("LocationEngineActivityServiceController", e);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any other failure here, such as one while building bundles, ends this event's
            // handling after it is logged. Fields already written keep their new values.
            e.printStackTrace();
            ErrorLog.log("LocationEngineActivityServiceController", e);
        }
    }

    /**
     * Adds this controller to the manager's listener queue under the queue's own lock, the same
     * lock onUnregistered uses, so adding and removing do not interleave. A null queue skips
     * registration.
     */
    @Override
    protected final void onRegistered(
            ClientSession owner) {

        Queue queue = ((ActivityRecognitionManager) owner).queue;

        if (queue != null) {
            synchronized (queue) {
                ListenerQueues.add(queue, this);
            }
        }
    }

    @Override
    protected final void onUnregistered(
            ClientSession owner) {

        // Removal takes the same queue lock as onRegistered and is skipped when the queue is null.
        Queue queue = ((ActivityRecognitionManager) owner).queue;

        if (queue != null) {
            synchronized (queue) {
                ListenerQueues.remove(queue, this);
            }
        }
    }

    @Override
    protected final void onReset() {

        // Once the cache is gone, codes 0 and 2 send no snapshot until the next non-empty event.
        // The stationary and deviceHolding flags are left as they were.
        if (detectedActivities != null) {

            detectedActivities.clear();
            detectedActivities = null;
        }

        // With lastState null, change registrants are notified on the next non-empty event even if
        // its leading activity matches the one before the reset.
        lastState = null;
    }

    /**
     * Queues the removal of the caller's activity changes registration. Only packageName is
     * checked, because this entry is not stored as a receiver.
     */
    public final ControllerResult unregisterActivityChange(
            ClientEntry entry) {

        LocationEngineService service = this.service;

        // Status 500 covers a missing packageName, a stopped service and an exception while
        // queuing, and message tells which.
        ControllerResult result = new ControllerResult();

        if (service != null) {

            try {

                String packageName = entry != null ? entry.packageName : null;
                if (packageName == null) {

                    result.status = 500;
                    result.message = "Missing parameter: packageName";

                    return result;
                }

                result.status = 200;

                // A 200 here only reports that the removal was queued. The removal itself runs
                // later in handleMessage under the ActivityChange type.
                sendMessage(3, entry);
            }
            catch (Exception e) {

                result.status = 500;
                result.message = e.getMessage();

                e.printStackTrace();
                ErrorLog.log("LocationEngineActivityServiceController", e);
            }
        }
        else {

            result.status = 500;
            result.message = "activity recognition not running";
        }

        return result;
    }

    /**
     * Requires both packageName and receiverClass, because the broadcasts are addressed to that
     * component. Status 200 means message 0 was queued; handleMessage stores the entry later and
     * can still drop it if the manager or service is gone by then.
     */
    public final ControllerResult registerActivityChange(
            ClientEntry entry) {

        LocationEngineService service = this.service;

        ControllerResult result = new ControllerResult();

        if (service != null) {

            try {

                String packageName = entry != null ? entry.packageName : null;
                if (packageName == null) {

                    result.status = 500;
                    result.message = "Missing parameter: packageName";

                    return result;
                }

                String receiverClass = entry != null ? entry.receiverClass
                        : null;
                if (receiverClass == null) {

                    result.status = 500;
                    result.message = "Missing parameter: receiverClass";

                    return result;
                }

                result.status = 200;

                // Queuing moves the registration onto the handler, where code 0 sets the type,
                // stores the entry and may send the cached snapshot.
                sendMessage(0, entry);
            }
            catch (Exception e) {

                result.status = 500;
                // The message comes from the exception and can be null, while the status is still
                // 500.
                result.message = e.getMessage();

                e.printStackTrace();
                ErrorLog.log("LocationEngineActivityServiceController", e);
            }
        }
        else {

            result.status = 500;
            result.message = "activity recognition not running";
        }

        return result;
    }

    /**
     * Same checks and statuses as registerActivityChange, but queued as code 1, which stores the
     * entry without sending a snapshot.
     */
    public final ControllerResult registerActivityUpdate(
            ClientEntry entry) {

        LocationEngineService service = this.service;

        ControllerResult result = new ControllerResult();

        if (service != null) {

            try {

                String packageName = entry != null ? entry.packageName : null;
                if (packageName == null) {

                    result.status = 500;
                    result.message = "Missing parameter: packageName";

                    return result;
                }

                String receiverClass = entry != null ? entry.receiverClass
                        : null;
                if (receiverClass == null) {

                    result.status = 500;
                    result.message = "Missing parameter: receiverClass";

                    return result;
                }

                result.status = 200;

                // No snapshot is involved, so the client hears nothing until the next non-empty
                // event after the handler stores the entry.
                sendMessage(1, entry);
            }
            catch (Exception e) {

                result.status = 500;
                result.message = e.getMessage();

                e.printStackTrace();
                ErrorLog.log("LocationEngineActivityServiceController", e);
            }
        }
        else {

            result.status = 500;
            result.message = "activity recognition not running";
        }

        return result;
    }

    /**
     * Only packageName is required here. The entry goes out as message 4, which removes the
     * caller's activity updates registration.
     */
    public final ControllerResult unregisterActivityUpdate(
            ClientEntry entry) {

        // Same service check and status pattern as the other methods. Without a running service
        // nothing is queued and the caller gets 500.
        LocationEngineService service = this.service;

        ControllerResult result = new ControllerResult();

        if (service != null) {

            try {

                String packageName = entry != null ? entry.packageName : null;
                if (packageName == null) {

                    result.status = 500;
                    result.message = "Missing parameter: packageName";

                    return result;
                }

                result.status = 200;

                // 200 means only that message 4 was queued. The registration stays active, and can
                // still receive broadcasts, until the handler removes it.
                sendMessage(4, entry);
            }
            catch (Exception e) {

                result.status = 500;
                result.message = e.getMessage();

                e.printStackTrace();
                ErrorLog.log("LocationEngineActivityServiceController", e);
            }
        }
        else {

            result.status = 500;
            result.message = "activity recognition not running";
        }

        return result;
    }

    /**
     * Same checks as the other register methods, queued as code 2. Its handler stores the entry
     * and, when the manager is active and a snapshot is cached, sends the holding flag and list at
     * once.
     */
    public final ControllerResult registerDeviceHolding(
            ClientEntry entry) {

        LocationEngineService service = this.service;

        ControllerResult result = new ControllerResult();

        if (service != null) {

            try {

                String packageName = entry != null ? entry.packageName : null;
                if (packageName == null) {

                    result.status = 500;
                    result.message = "Missing parameter: packageName";

                    return result;
                }

                String receiverClass = entry != null ? entry.receiverClass
                        : null;
                if (receiverClass == null) {

                    result.status = 500;
                    result.message = "Missing parameter: receiverClass";

                    return result;
                }

                result.status = 200;

                // Queued as code 2, which checks the manager and service again before storing the
                // entry.
                sendMessage(2, entry);
            }
            catch (Exception e) {

                result.status = 500;
                result.message = e.getMessage();

                e.printStackTrace();
                ErrorLog.log("LocationEngineActivityServiceController", e);
            }
        }
        else {

            result.status = 500;
            result.message = "activity recognition not running";
        }

        return result;
    }

    /**
     * Only packageName is required. The entry goes out as message 5, which removes the caller's
     * device-holding registration.
     */
    public final ControllerResult unregisterDeviceHolding(
            ClientEntry entry) {

        // Same status pattern as unregisterActivityUpdate. A stopped service returns 500 without
        // queuing anything.
        LocationEngineService service = this.service;

        ControllerResult result = new ControllerResult();

        if (service != null) {

            try {

                String packageName = entry != null ? entry.packageName : null;
                if (packageName == null) {

                    result.status = 500;
                    result.message = "Missing parameter: packageName";

                    return result;
                }

                result.status = 200;

                // 200 means only that message 5 was queued. The handler sets the DeviceHolding
                // type before removing the entry.
                sendMessage(5, entry);
            }
            catch (Exception e) {

                result.status = 500;
                result.message = e.getMessage();

                e.printStackTrace();
                ErrorLog.log("LocationEngineActivityServiceController", e);
            }
        }
        else {

            result.status = 500;
            result.message = "activity recognition not running";
        }

        return result;
    }
}
