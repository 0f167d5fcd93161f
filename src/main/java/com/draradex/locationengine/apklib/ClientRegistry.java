/*
 * Keeps a per-type in-memory index of client entries that mirrors a SQLite client database, and
 * ties this component's start and stop to whether that index holds anything. Entries arrive
 * through loadEntries, or through saveEntry, updateEntry and deleteEntry, which each write in a
 * transaction and then call putEntry; the first entry into an empty index calls start(). onStart
 * adds this registry to the manager's listener queue and registers the owner session; onStop
 * reverses both once the index is empty or a shutdown is requested. removeEntry deletes rows and
 * the cached entry, stopping when the index empties. After clearState the null-guarded methods no
 * longer act.
 */
package com.draradex.locationengine.apklib;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.draradex.locationengine.apklib.client.ClientEntry;
import com.draradex.locationengine.apklib.client.ClientKey;
import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.core.ClientManager;
import com.draradex.locationengine.core.ClientSession;
import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.stats.ListenerQueues;
import com.draradex.locationengine.threadpool.ServiceComponent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * T is the configuration type and V the session that owns this registry; getOwner hands out that
 * session's config rather than the session itself.
 */
public abstract class ClientRegistry<
    T extends ClientConfig,
    V extends ClientSession<T, ? extends MessageHandler<T>>>
    extends ServiceComponent implements ClientManager.ClientListener {
    /**
     * The outer key is ClientEntry.type and the inner map is keyed by ClientKey; removeEntry drops
     * a type bucket when its last key goes, so an empty outer map means no clients. clearState
     * sets this to null.
     */
    protected Map<String, Map<ClientKey, ClientEntry>> entries = new ConcurrentHashMap<String, Map<ClientKey, ClientEntry>>();
    protected LocationEngineService service;
    protected V owner;
    protected ClientManager manager;
    /**
     * Passed to ClientDatabase.findClients in loadEntries; when null, nothing is loaded.
     */
    String[] tags;

    public ClientRegistry(String uType, T config, V owner, LocationEngineService service, ClientManager manager,
        String[] tags) {
        super(uType, true);

        this.owner = owner;
        this.service = service;
        this.manager = manager;
        this.tags = tags;

        setConfig(config);

    }

    /**
     * Emptiness is read before inserting so that start() fires only on the change from no types to
     * one; a repeated key simply replaces the earlier entry.
     */
    private void putEntry(ClientEntry entry) {
        Map<String, Map<ClientKey, ClientEntry>> map = entries;
        if (map != null) {
            boolean isEmpty = map.isEmpty();
            String type = entry.type;
            Map<ClientKey, ClientEntry> set = map.get(type);
            if (set == null) {
                set = new HashMap<ClientKey, ClientEntry>();
                map.put(type, set);
            }
            set.put(entry.getKey(), entry);
            if (isEmpty) start();
        }
    }

    /**
     * Returns the live inner map, or null when the type is unknown or after clearState.
     */
    protected final Map<ClientKey, ClientEntry> getEntries(String type) {
        Map<String, Map<ClientKey, ClientEntry>> map = entries;
        return map != null ? map.get(type) : null;
    }

    @Override
    public final void onSourceChanged(ClientManager.ClientListener listener,
        LocationFix sensorLocation) {
        // Only fixes addressed to this registry are passed on to onEvent; notifications for other
        // listeners are ignored.
        if (this == listener) {
            onEvent(sensorLocation);
        }
    }

    protected void onEvent(LocationFix sensorLocation) {

    }

    /**
     * Sessions are matched by identity, not equals, so a request already queued is neither added
     * twice nor reactivated; onRegistered runs in either case, before the lock is taken.
     */
    public void register(ClientManager manager, V request) {
        onRegistered(request);
        Queue<ClientSession> registrations = manager.sessions;
        if (registrations != null) {
            ClientSession current = null;
            boolean foundCurrent = false;
            synchronized (registrations) {
                int index = 0;
                for (ClientSession current0 : registrations) {
                    current = current0;
                    if (request == current) {
                        foundCurrent = true;
                        break;
                    }
                    index++;
                }
                if (!foundCurrent) {
                    registrations.add(request);
                    // With no match, index ends equal to the queue size before the add. An empty
                    // queue gives 0 and starts the manager, while one other session gives 1 and no
                    // start.
                    if (index == 0) {
                        manager.start();
                    }
                    request.activate();
                }
            }
        }
    }

    @Override
    protected final void loadEntries(Listener callback) {
        LocationEngineService service = this.service;
        ClientDatabase database = service != null ? ClientDatabase.getInstance(service) : null;
        String[] tags = this.tags;
        Map<String, Map<ClientKey, ClientEntry>> entries = this.entries;
        // Loaded rows are merged into any existing buckets grouped by type; unlike putEntry,
        // start() is called whenever at least one row was found, even if entries already existed.
        if (service != null && database != null && tags != null && entries != null) {
            Map<ClientKey, ClientEntry> entries0 = database.findClients(tags);
            if (entries0 != null && entries0.size() > 0) {
                for (ClientKey key : entries0.keySet()) {
                    ClientEntry entry = entries0.get(key);
                    String type = entry.type;
                    Map<ClientKey, ClientEntry> map = entries.get(type);
                    if (map == null) {
                        map = new HashMap<ClientKey, ClientEntry>();
                        entries.put(type, map);
                    }
                    map.put(key, entry);
                }
                start();
            }
        }
    }
    
    @Override
    protected final void onStart(Map parameters) {

        V owner = this.owner;
        Map<String, Map<ClientKey, ClientEntry>> entries = this.entries;
        ClientManager manager = this.manager;
        // Nothing is done when the owner is already active, which means registration has happened,
        // or when there are no entries to serve.
        if (owner == null || entries == null || manager == null || owner.isActive()
            || entries.size() <= 0)
            return;

        // The registry joins the listener queue under the queue's lock before the owner is
        // registered; onStop undoes these two steps in the same order.
        Queue listeners = manager.listeners;
        if (listeners != null) {
            synchronized (listeners) {
                ListenerQueues.add(listeners, this);
            }

        }

        register(manager, owner);
    }

    @Override
    protected final void clearState() {
        owner = null;
        service = null;
        manager = null;
        tags = null;
        Map<String, Map<ClientKey, ClientEntry>> entries = this.entries;

        if (entries != null) {
            Collection<Map<ClientKey, ClientEntry>> values = entries.values();
            synchronized (entries) {

                for (Iterator<Map<ClientKey, ClientEntry>> iterator = values.iterator(); iterator
                    .hasNext(); ) {
                    Map<ClientKey, ClientEntry> value = iterator.next();
                    value.clear();
                    iterator.remove();
                }

            }
        }
        this.entries = null;

        onReset();
    }

    /**
     * Mirrors register: the session is matched by identity and deactivated before removal.
     * manager.stop() runs only when this call removed the last session, so an unknown request
     * leaves the manager running. onUnregistered runs regardless, after the lock is released.
     */
    protected final void unregister(ClientManager manager, V request) {
        Queue<ClientSession> registrations = manager.sessions;
        if (registrations != null) {
            boolean foundCurrent = false;
            synchronized (registrations) {
                for (Iterator<ClientSession> iterator = registrations.iterator(); iterator.hasNext(); ) {
                    ClientSession current = iterator.next();
                    if (request == current) {
                        current.deactivate();
                        iterator.remove();
                        foundCurrent = true;
                        break;
                    }
                }

                if (foundCurrent && registrations.size() == 0) manager.stop();
            }
        }
        onUnregistered(request);
    }

    protected void onRegistered(V request) {
    }

    protected void onUnregistered(V request) {
    }

    protected void onReset() {

    }

    /**
     * The insert commits only if insertClient returns normally. The in-memory index is updated
     * even when the SQLiteDatabase handle is null, as long as a ClientDatabase instance exists.
     */
    protected final void saveEntry(ClientEntry entry) {
        LocationEngineService service = this.service;
        ClientDatabase database = service != null ? ClientDatabase.getInstance(service) : null;
        if (service != null && database != null) {
            {
                SQLiteDatabase database0 = database.database;
                if (database0 != null) {
                    database0.beginTransaction();
                    try {
                        ClientDatabase.insertClient(database0, entry);
                        database0.setTransactionSuccessful();
                    } finally {
                        database0.endTransaction();
                    }
                }
                putEntry(entry);
            }
        }
    }

    protected final void updateEntry(ClientEntry entry) {
        LocationEngineService service = this.service;
        ClientDatabase database = service != null ? ClientDatabase.getInstance(service) : null;

        if (service != null && database != null) {
            {
                SQLiteDatabase database0 = database.database;
                if (database0 != null) {
                    database0.beginTransaction();
                    try {
                        // The stored row is read inside the same transaction, so the comparison
                        // and any write that follows commit together.
                        ClientEntry entry0 = ClientDatabase.findClient(database0, entry.getKey());
                        if (entry0 != null) {
                            // Counts differences between the new and stored entry; any value above
                            // 0 leads to a rewrite. For example, the same receiverClass with tags
                            // {a=1} against {a=2} gives 1.
                            int newClient = 0;
                            String id = entry.receiverClass;
                            String id0 = entry0.receiverClass;
                            // entry.receiverClass must be non-null here.
                            if (!id.equals(id0)) newClient++;
                            // determine if the tags are identical
                            {
                                Map<String, String> entryTags = entry.tags;
                                Map<String, String> entry0Tags = entry0.tags;
                                int entryTagsSize = entryTags != null ? entryTags.size() : 0;
                                int entry0TagsSize = entry0Tags != null ? entry0Tags.size() : 0;
                                // A null or empty tag map on the new entry counts as a difference
                                // even when the stored one is also empty, so such entries are
                                // always rewritten. Values are compared with the new entry's value
                                // as the receiver, so those values are expected to be non-null.
                                if (entryTagsSize != entry0TagsSize || entryTagsSize <= 0) {
                                    newClient++;
                                } else {
                                    for (String key : entryTags.keySet()) {
                                        String value = entryTags.get(key);
                                        String value0 = entry0Tags.get(key);
                                        if (!value.equals(value0)) {
                                            newClient++;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (newClient > 0) {
                                ClientDatabase.updateClient(database0, entry);
                            }
                        } else {
                            // With no stored row for the key, the entry is inserted instead.
                            ClientDatabase.insertClient(database0, entry);
                        }
                        database0.setTransactionSuccessful();
                    } finally {
                        database0.endTransaction();
                    }
                }
                // Runs whether or not a rewrite happened, so the cached entry is always replaced
                // by the one passed in.
                putEntry(entry);
            }
        }
    }

    /**
     * Writes the entry through updateClient rather than removing rows, then caches it like
     * saveEntry; removing a client by key is done by removeEntry.
     */
    protected final void deleteEntry(ClientEntry entry) {
        LocationEngineService service = this.service;
        ClientDatabase database = service != null ? ClientDatabase.getInstance(service) : null;
        if (service != null && database != null) {
            {
                SQLiteDatabase database0 = database.database;
                if (database0 != null) {
                    database0.beginTransaction();
                    try {
                        ClientDatabase.updateClient(database0, entry);
                        database0.setTransactionSuccessful();
                    } finally {
                        database0.endTransaction();
                    }
                }
                putEntry(entry);
            }
        }
    }

    protected final void removeEntry(ClientKey key) {
        LocationEngineService service = this.service;
        ClientDatabase database = service != null ? ClientDatabase.getInstance(service) : null;
        Map<String, Map<ClientKey, ClientEntry>> entries = this.entries;
        if (service != null && database != null && entries != null) {
            {
                SQLiteDatabase database0 = database.database;
                if (database0 != null) {
                    database0.beginTransaction();
                    // Declared outside the try so the finally block can close whichever statement
                    // is still open; the first one is closed explicitly before the variable is
                    // reused.
                    SQLiteStatement statement = null;
                    try {
                        // delete existing client id
                        String type = key.type;
                        String packageName = key.packageName;
                        statement = database0
                            .compileStatement("delete from client where type = ? and package_name = ?");
                        com.draradex.locationengine.apklib.util.DbUtils.bind(statement, 1, type);
                        com.draradex.locationengine.apklib.util.DbUtils.bind(statement, 2, packageName);
                        statement.execute();
                        statement.close();
                        statement = database0
                            .compileStatement("delete from tags where type = ? and package_name = ?");
                        com.draradex.locationengine.apklib.util.DbUtils.bind(statement, 1, type);
                        com.draradex.locationengine.apklib.util.DbUtils.bind(statement, 2, packageName);
                        statement.execute();
                        database0.setTransactionSuccessful();
                    } finally {
                        if (statement != null) statement.close();
                        database0.endTransaction();
                    }
                }
                {
                    // The in-memory removal runs even if the database handle was null. stop() is
                    // reached only when the key's type bucket existed; removing the last key of
                    // the last type removes that bucket, leaves the outer map empty and stops the
                    // component.
                    String type = key.type;
                    Map<ClientKey, ClientEntry> set = entries.get(type);
                    if (set != null) {
                        if (set.remove(key) != null) {
                            if (set.isEmpty()) {
                                entries.remove(type);
                            }
                        }
                        if (entries.isEmpty()) stop();
                    }
                }
            }
        }
    }

    @Override
    protected final void onStop(Map parameters) {
        V owner = this.owner;
        Map<String, Map<ClientKey, ClientEntry>> entries = this.entries;
        ClientManager manager = this.manager;
        if (owner == null || entries == null || manager == null) return;

        // A "shutdown" value of "1" forces teardown even with entries left. A null map counts as
        // "0", and a missing key yields null, which also fails the "1" check.
        String shutdown = parameters != null ? (String) parameters.get("shutdown") : "0";
        // An active owner means onStart registered it, so teardown happens only after a matching
        // start.
        if (owner.isActive() && (entries.size() == 0 || "1".equals(shutdown))) {
            Queue listeners = manager.listeners;
            if (listeners != null) {
                synchronized (listeners) {
                    ListenerQueues.remove(listeners, this);
                }
            }

            unregister(manager, owner);
        }
    }

    /**
     * Returns the owner session's config, or null once clearState has run.
     */
    public final T getOwner() {
        V owner = this.owner;
        return owner != null ? owner.config : null;
    }

}
