/*
 * Accepts geofence requests from client packages, keeps them in a shared GeofenceRegistry, and
 * delivers geofence events back to each client as broadcasts. The public request methods check
 * their parameters at once and return a ControllerResult. The add and remove methods then pass the
 * work to sendMessage with a command code that handleMessage switches on. Clients holding
 * geofences are kept as entries of type "Geofence", which onEvent later looks up to find each
 * owner's receiver class. setActive attaches a source listener to the store and registers with the
 * client manager. onReset clears the registry and store fields, after which every request method
 * returns the not-running status.
 */
package com.draradex.locationengine.apklib.geofence;

import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.draradex.locationengine.apklib.ClientRegistry;
import com.draradex.locationengine.apklib.LocationEngineService;
import com.draradex.locationengine.apklib.client.ClientEntry;
import com.draradex.locationengine.apklib.client.ClientKey;
import com.draradex.locationengine.apklib.client.ControllerResult;
import com.draradex.locationengine.apklib.util.ReceiverHelper;
import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.core.ClientManager;
import com.draradex.locationengine.core.ClientSession;
import com.draradex.locationengine.core.ConfigStore;
import com.draradex.locationengine.core.geofence.GeofenceConfig;
import com.draradex.locationengine.core.geofence.GeofenceOwner;
import com.draradex.locationengine.core.geofence.GeofenceRegistry;
import com.draradex.locationengine.core.geofence.SourceListener;
import com.draradex.locationengine.core.geofence.keys.GeofenceKeyReader;
import com.draradex.locationengine.core.geofence.keys.GeofenceKeyWriter;
import com.draradex.locationengine.geofence.model.GeofenceData;
import com.draradex.locationengine.core.geofence.model.GeofenceFix;
import com.draradex.locationengine.core.geofence.model.GeofenceKey;
import com.draradex.locationengine.core.geofence.model.PendingEvent;
import com.draradex.locationengine.geofence.store.GeofenceStore;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.core.service.state.ActivationListener;
import com.draradex.locationengine.stats.ListenerQueues;
import com.draradex.logging.ErrorLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class GeofenceServiceController extends ClientRegistry implements ActivationListener, GeofenceRegistry.Listener {
    private static final String TAG = "LocationEngineGeofenceServiceController";

    /**
     * Taken from the config and set to null by onReset. Each method copies it to a local and
     * returns early on null, so a check that has already passed still holds if the field is
     * cleared during the call.
     */
    GeofenceRegistry registry;

    GeofenceStore store;

    /**
     * Command codes passed to sendMessage and matched in handleMessage.
     */
    protected final static int ADD_GEOFENCE = 0;

    protected final static int REMOVE_GEOFENCE = 1;

    protected final static int REMOVE_ALL_GEOFENCES = 2;

    public GeofenceServiceController(GeofenceConfig config, GeofenceOwner owner, LocationEngineService service,
            ClientManager manager) {
        // The single type name passed to the superclass is the same "Geofence" type that
        // handleMessage sets on entries and that onEvent uses in its lookup key.
        super(TAG, config, owner, service, manager, new String[] {
            "Geofence"
        });

        this.registry = config.geofenceRegistry;
        this.store = config.geofenceStore;

        // onReset removes this listener before it clears the registry field.
        this.registry.addListener(this);
    }

    @Override
    protected final void handleMessage(int command, Object o) {
        // In this class each queued message carries the ClientEntry given to putEntry,
        // removeGeofence or removeAllGeofences.
        final ClientEntry entry = (ClientEntry) o;

        switch (command) {
        case ADD_GEOFENCE: {
            GeofenceRegistry r = this.registry;

            if (r == null) {
                return;
            }

            try {
                // Strict getters are used because putEntry has already checked these fields. Any
                // exception here is only logged, and the caller has already received status 200.
                String id = entry.getString("geofenceId");
                double latitude = entry.getDouble("geofenceLatitude");
                double longitude = entry.getDouble("geofenceLongitude");
                int radiusMeters = entry.getInt("geofenceRadius");
                int event = entry.getInt("geofenceEvent");
                String owner = entry.packageName;

                GeofenceData n = new GeofenceData(id, latitude, longitude, radiusMeters, event);
                n.owner = owner;

                // When a geofence with the same key (id plus owner package) already exists, the
                // existing record is kept. It is replaced in the registry only when copyChangesTo
                // reports a change; otherwise a plain add is done.
                GeofenceData o1 = r.find(n.getKey());

                if (o1 != null) {
                    boolean needUpdate = n.copyChangesTo(o1);

                    if (needUpdate) {
                        r.replace(o1);
                    }
                } else {
                    r.add(n);
                }

                // The type is set before updateEntry so the stored client entry carries the
                // "Geofence" type that onEvent's ClientKey uses.
                entry.type = "Geofence";
                updateEntry(entry);
            } catch (Exception e) {
                e.printStackTrace();

                ErrorLog.log(TAG, e);
            }

            break;
        }

        case REMOVE_GEOFENCE: {
            GeofenceRegistry r = this.registry;

            if (r == null) {
                return;
            }

            try {
                String id = entry.getString("geofenceId");
                String owner = entry.packageName;

                // The key is built from the id and the calling package, matching the owner that
                // ADD_GEOFENCE sets from entry.packageName.
                GeofenceKey k = new GeofenceKey(id, owner);
                GeofenceData n = r.find(k);

                // Removing an id that is not present changes nothing, but the remaining-count
                // check below still runs.
                if (n != null) {
                    r.remove(n);
                }

                // The client entry is removed once the owner has no geofence left.
                int remaining = r.findByPackage(owner).size();

                if (remaining == 0) {
                    entry.type = "Geofence";
                    removeEntry(entry.getKey());
                }
            } catch (Exception e) {
                e.printStackTrace();

                ErrorLog.log(TAG, e);
            }

            break;
        }

        case REMOVE_ALL_GEOFENCES: {
            GeofenceRegistry r = this.registry;

            if (r == null) {
                return;
            }

            try {
                String owner = entry.packageName;

                // A null list is treated as empty; the client entry is removed either way.
                List<GeofenceData> list = r.findByPackage(owner);
                int size = list != null ? list.size() : 0;

                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        GeofenceData n = list.get(i);
                        r.remove(n);
                    }
                }

                entry.type = "Geofence";
                // Unlike REMOVE_GEOFENCE, the client entry is removed without checking how many
                // geofences remain.
                removeEntry(entry.getKey());
            } catch (Exception e) {
                e.printStackTrace();

                ErrorLog.log(TAG, e);
            }

            break;
        }

        default: {
            break;
        }
        }
    }

    /**
     * Status 200 only means the request passed these checks and was handed to sendMessage, not
     * that the registry accepted it. Every failure uses status 500 with a message naming the first
     * bad field, in the order checked below.
     */
    public final ControllerResult putEntry(ClientEntry entry) {
        GeofenceRegistry r = this.registry;

        ControllerResult result = new ControllerResult();

        if (r == null) {
            result.status = 500;
            result.message = "geofencer not running";

            return result;
        }

        String id = null;
        // The defaults lie outside the valid ranges, so a missing coordinate fails its check. With
        // no latitude, optDouble returns -91, which is below -90 and yields "Invalid parameter:
        // latitude".
        double latitude = -91d;
        double longitude = -181d;
        int radiusMeters = 0;
        int event = 0;
        String packageName = null;
        String receiverClass = null;

        try {
            id = entry != null ? entry.optString("geofenceId") : null;

            if (id == null || id.trim().length() == 0) {
                result.status = 500;
                result.message = "Missing parameter: id";

                return result;
            }

            latitude = entry != null ? entry.optDouble("geofenceLatitude", -91d) : -91d;

            if (latitude < -90d || latitude > 90d) {
                result.status = 500;
                result.message = "Invalid parameter: latitude";

                return result;
            }

            longitude = entry != null ? entry.optDouble("geofenceLongitude", -181d) : -181d;

            if (longitude < -180d || longitude > 180d) {
                result.status = 500;
                result.message = "Invalid parameter: longitude";

                return result;
            }

            // A missing radius defaults to 0 and is rejected. 50 is the smallest accepted value,
            // so 49 fails and 50 passes.
            radiusMeters = entry != null ? entry.optInt("geofenceRadius", 0) : 0;

            if (radiusMeters < 50) {
                result.status = 500;
                result.message = "radius cannot be less than 50m";

                return result;
            }

            // Unlike the other numeric fields, a missing event defaults to 0, which lies inside
            // the accepted range of 0 to 2 and so passes.
            event = entry != null ? entry.optInt("geofenceEvent", 0) : 0;

            if (event < 0 || event > 2) {
                result.status = 500;
                result.message = "Invalid parameter: event";

                return result;
            }

            packageName = entry != null ? entry.packageName : null;

            if (packageName == null) {
                result.status = 500;
                result.message = "Missing parameter: packageName";

                return result;
            }

            // onEvent addresses broadcasts to this class name inside the owner package, so a
            // request without it is refused here.
            receiverClass = entry != null ? entry.receiverClass : null;

            if (receiverClass == null) {
                result.status = 500;
                result.message = "Missing parameter: receiverClass";

                return result;
            }

            result.status = 200;

            sendMessage(ADD_GEOFENCE, entry);
        } catch (Exception e) {
            // An exception from a getter is reported with its own message rather than a
            // field-specific one.
            result.status = 500;
            result.message = e.getMessage();

            e.printStackTrace();

            ErrorLog.log(TAG, e);

            return result;
        }

        return result;
    }

    /**
     * Runs the lookup directly on the registry rather than through sendMessage. found reports
     * whether a geofence with this id exists for the calling package at the moment of the call.
     */
    public final ControllerResult hasGeofence(ClientEntry entry) {
        GeofenceRegistry r = this.registry;

        ControllerResult result = new ControllerResult();

        if (r == null) {
            result.status = 500;
            result.message = "geofencer not running";

            return result;
        }

        String id = null;
        String packageName = null;

        try {
            id = entry != null ? entry.optString("geofenceId") : null;

            if (id == null || id.trim().length() == 0) {
                result.status = 500;
                result.message = "Missing parameter: id";

                return result;
            }

            packageName = entry != null ? entry.packageName : null;

            if (packageName == null) {
                result.status = 500;
                result.message = "Missing parameter: packageName";

                return result;
            }

            GeofenceKey key = new GeofenceKey(id, packageName);
            GeofenceData data = r.find(key);

            result.status = 200;
            result.found = data != null;
        } catch (Exception e) {
            result.status = 500;
            result.message = e.getMessage();

            e.printStackTrace();

            ErrorLog.log(TAG, e);

            return result;
        }

        return result;
    }

    /**
     * Only id and packageName are checked. Whether the geofence exists is decided in
     * handleMessage, so an unknown id still returns 200.
     */
    public final ControllerResult removeGeofence(ClientEntry entry) {
        GeofenceRegistry r = this.registry;

        ControllerResult result = new ControllerResult();

        if (r == null) {
            result.status = 500;
            result.message = "geofencer not running";

            return result;
        }

        String id = null;
        String packageName = null;

        try {
            id = entry != null ? entry.optString("geofenceId") : null;

            if (id == null || id.trim().length() == 0) {
                result.status = 500;
                result.message = "Missing parameter: id";

                return result;
            }

            packageName = entry != null ? entry.packageName : null;

            if (packageName == null) {
                result.status = 500;
                result.message = "Missing parameter: packageName";

                return result;
            }

            result.status = 200;

            sendMessage(REMOVE_GEOFENCE, entry);
        } catch (Exception e) {
            result.status = 500;
            result.message = e.getMessage();

            e.printStackTrace();

            ErrorLog.log(TAG, e);

            return result;
        }

        return result;
    }

    /**
     * Needs only packageName, since handleMessage removes every geofence found for that package.
     */
    public final ControllerResult removeAllGeofences(ClientEntry entry) {
        GeofenceRegistry r = this.registry;

        ControllerResult result = new ControllerResult();

        if (r == null) {
            result.status = 500;
            result.message = "geofencer not running";

            return result;
        }

        String packageName = null;

        try {
            packageName = entry != null ? entry.packageName : null;

            if (packageName == null) {
                result.status = 500;
                result.message = "Missing parameter: packageName";

                return result;
            }

            result.status = 200;

            sendMessage(REMOVE_ALL_GEOFENCES, entry);
        } catch (Exception e) {
            result.status = 500;
            result.message = e.getMessage();

            e.printStackTrace();

            ErrorLog.log(TAG, e);

            return result;
        }

        return result;
    }

    @Override
    protected final void onRegistered(ClientSession session) {
        // The config is read as a GeofenceConfig to reach engine.state, the ConfigStore that holds
        // the saved geofence keys and the process-killed flag.
        ClientConfig config = (GeofenceConfig) getConfig();
        ConfigStore configStore = config != null ? config.engine.state : null;

        GeofenceStore store = this.store;

        if (config == null || configStore == null || store == null) {
            return;
        }

        List<GeofenceKey> keys = null;
        Map<String, Object> appData = null;

        String keysString = configStore.getValue("ingressGeofenceKeys");

        // keys are only handed back after the process was killed
        if (keysString != null && "1".equals(configStore.getValue("processKilled"))) {
            keys = GeofenceKeyReader.read(keysString);

            if (keys != null) {
                // appData stays null unless the saved keys and the process-killed flag are both
                // present and the keys read as a non-null list. In every other case store.start
                // receives null.
                appData = new HashMap<String, Object>();
                appData.put("ingressGeofenceKeys", keys);
            }
        }

        Queue queue = store.eventQueue;

        if (queue != null) {
            // The controller is added as a listener on the store's event queue while holding the
            // queue's lock, and this happens before store.start is called.
            synchronized (queue) {
                ListenerQueues.add(queue, this);
            }
        }

        store.start(appData);
    }

    @Override
    public final void setActive(boolean active) {
        GeofenceStore store = this.store;
        ClientManager manager = this.manager;
        GeofenceOwner owner = (GeofenceOwner) this.owner;

        // A false value does nothing here. Only a true value with store, manager and owner all
        // present attaches the source listener and registers.
        if (store == null || manager == null || owner == null || !active) {
            return;
        }

        // The store receives a source listener built from the engine and this controller's
        // registry before register is called with the manager and owner.
        store.attach(new SourceListener(((GeofenceConfig) getConfig()).engine, registry));

        register(manager, owner);
    }

    /**
     * Groups a fix's pending geofence events by owner package and broadcasts them to each owner's
     * receiver class. Fixes that are not a GeofenceFix, or that carry no pending events, are
     * ignored.
     */
    @Override
    protected final void onEvent(LocationFix f) {
        LocationEngineService s = this.service;

        if (s == null) {
            return;
        }

        try {
            if (!(f instanceof GeofenceFix)) {
                return;
            }

            GeofenceFix fix = (GeofenceFix) f;
            Queue<PendingEvent> queue = fix.pendingEvents;

            // peek() returning null means the queue is empty. The loop below reads the events
            // without removing them.
            if (queue == null || queue.peek() == null) {
                return;
            }

            Map<String, Object[]> ownerIntentMap = new HashMap<String, Object[]>();

            for (PendingEvent e : queue) {
                GeofenceData n = e.geofence;

                String id = n.id;

                // The pipe character separates the fields of the value string, so any pipe inside
                // the id is rewritten as %7C. For example, id a|b is sent as a%7Cb; the other
                // fields are written unchanged.
                if (id.indexOf("|") != -1) {
                    id = id.replaceAll("\\|", "%7C");
                }

                // Each value is a bracketed list of eight quoted fields joined by pipes: id,
                // latitude, longitude, radius, event, owner, event type and transition.
                String value = "[\"" + id + "\"|\"" + n.latitude + "\"|\"" + n.longitude + "\"|\"" + n.radius + "\"|\""
                        + n.event + "\"|\"" + n.owner + "\"|\"" + e.eventType + "\"|\"" + e.transition + "\"]";

                String owner = n.owner;
                Object[] intentData = ownerIntentMap.get(owner);

                if (intentData == null) {
                    // For each owner, slot 0 holds the event count and slot 1 the list of value
                    // strings. Two events for the same owner leave the count at 2, with both
                    // strings in queue order.
                    intentData = new Object[2];
                    intentData[0] = 0;
                    intentData[1] = new ArrayList<String>();

                    ownerIntentMap.put(owner, intentData);
                }

                int num = (int) intentData[0];
                List<String> list = (List<String>) intentData[1];

                list.add(value);

                intentData[0] = num + 1;
            }

            for (String owner : ownerIntentMap.keySet()) {
                ClientKey key = new ClientKey("Geofence", owner);
                ClientEntry entry = null;

                Map<String, Map<ClientKey, ClientEntry>> entries = this.entries;

                if (entries != null) {
                    Map<ClientKey, ClientEntry> map = entries.get(key.type);

                    if (map != null) {
                        entry = map.get(key);
                    }
                }

                // Owners with no client entry get no broadcast, for example after
                // REMOVE_ALL_GEOFENCES has removed theirs.
                if (entry == null) {
                    continue;
                }

                Object[] intentData = ownerIntentMap.get(owner);
                int num = (int) intentData[0];
                List<String> list = (List<String>) intentData[1];

                String receiverClass = entry.receiverClass;

                Class<?> c;
                Class<?> c2;

                // If either class cannot be loaded, the error is logged and only this owner is
                // skipped.
                try {
                    c = Class.forName("com.draradex.android.sdk.location.DraradexGeofenceEventsReceiver");
                    c2 = Class.forName(receiverClass);
                } catch (Exception exception) {
                    exception.printStackTrace();

                    ErrorLog.log(TAG, exception);

                    continue;
                }

                if (c.isAssignableFrom(c2)) { // all geofences of the fix in one broadcast
                    Location loc = ReceiverHelper.createLocation(fix);

                    Bundle bundle = new Bundle();
                    bundle.putString("context", fix.context);
                    // numGeofences tells the receiver how many g_ keys follow. With three events,
                    // the bundle holds g_0, g_1 and g_2.
                    bundle.putString("numGeofences", String.valueOf(num));

                    for (int i = 0; i < num; i++) {
                        String value = list.get(i);
                        bundle.putString("g_" + i, value);
                    }

                    loc.setExtras(bundle);

                    Intent intent = new Intent();
                    // The explicit component addresses the intent to the receiver class inside the
                    // owner package.
                    intent.setComponent(new ComponentName(owner, receiverClass));
                    intent.putExtra("location", loc);

                    // An exception in this branch reaches the outer catch and ends delivery for
                    // any owners not yet handled.
                    s.sendBroadcast(intent);
                } else { // one broadcast per geofence

                    for (int i = 0; i < num; i++) {

                        // Each per-event broadcast has its own try, so a failure for one event
                        // does not stop the rest for this owner.
                        try {
                            Location loc = ReceiverHelper.createLocation(fix);

                            Bundle bundle = new Bundle();
                            bundle.putString("context", fix.context);
                            bundle.putString("numGeofences", "1");
                            bundle.putString("g_0", list.get(i));

                            loc.setExtras(bundle);

                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(owner, receiverClass));
                            intent.putExtra("location", loc);

                            s.sendBroadcast(intent);
                        } catch (Exception exception) {
                            exception.printStackTrace();

                            ErrorLog.log(TAG, exception);
                        }

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            ErrorLog.log(TAG, e);
        }
    }

    @Override
    public final void onGeofenceAdded(GeofenceData n) {

    }

    @Override
    public final void onGeofenceRemoved(GeofenceData n) {

    }

    @Override
    protected final void onUnregistered(ClientSession session) {
        GeofenceStore store = this.store;

        if (store != null) {
            // Stops the store; a null map is a plain stop, not a shutdown.
            store.stop(null);
        }
    }

    /**
     * Removes the first saved key equal to this geofence's key from the ingressGeofenceKeys value,
     * and writes the list back only when a key was removed. A missing value, or a list that reads
     * as null or empty, leaves the store untouched. For example, saved keys [A, B, A] with request
     * A are written back as [B, A].
     */
    @Override
    public final void removePersistedGeofence(GeofenceData n) {
        ClientConfig config = (GeofenceConfig) getConfig();
        ConfigStore configStore = config != null ? config.engine.state : null;

        if (config == null || configStore == null) {
            return;
        }

        String keysString = configStore.getValue("ingressGeofenceKeys");

        if (keysString == null) {
            return;
        }

        List<GeofenceKey> list = GeofenceKeyReader.read(keysString);
        int size = list != null ? list.size() : 0;

        if (size <= 0) {
            return;
        }

        GeofenceKey requestKey = n.getKey();
        int removed = 0;

        Iterator<GeofenceKey> i = list.iterator();

        while (i.hasNext()) {
            GeofenceKey key = i.next();

            if (requestKey.equals(key)) {
                removed = 1;
                i.remove();

                break;
            }
        }

        if (removed > 0) {
            String value = GeofenceKeyWriter.write(list);
            configStore.setValue("ingressGeofenceKeys", value);
        }
    }

    @Override
    protected final void onReset() {
        // The listener added in the constructor is removed and the registry field cleared. After
        // this, every request method reports "geofencer not running".
        GeofenceRegistry r = this.registry;

        if (r != null) {
            r.removeListener(this);
            this.registry = null;
        }

        GeofenceStore store = this.store;

        if (store != null) {
            store.attach(new SourceListener(((GeofenceConfig) getConfig()).engine, registry));
            // With the store field cleared, setActive and onRegistered return early, and
            // onUnregistered skips stopping the store.
            this.store = null;
        }
    }
}
