/*
 * Keeps a quadkey index of geofences and tests location fixes against it. quadkeyFor files each
 * fence under one quadkey: the key at the finest level, from 15 down to 1, whose single tile
 * covers the fence's circle. loadEntries must supply the source before onStart can load fences,
 * restore fences listed in the saved state into activeQueue and subscribe a ForwardingListener,
 * whose add, remove and replace callbacks come back as messages that handleMessage applies to the
 * index. updateLocation tests active fences and fences indexed near the fix, rebuilds breachQueue
 * and moves fences into or out of activeQueue; findBreaches and takeEgressBreach test with the
 * same bands. Shared collections are guarded by synchronizing on each collection, and after
 * clearState nulls the fields, the methods that check those fields do nothing or return null or
 * false.
 */
package com.draradex.locationengine.geofence.store;

import com.draradex.geo.GeoCircle;
import com.draradex.geo.QuadKeys;
import com.draradex.geo.TileCoordinates;
import com.draradex.locationengine.core.ClientManager;
import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.core.geofence.GeofenceSource;
import com.draradex.locationengine.core.geofence.SourceListener;
import com.draradex.locationengine.core.geofence.model.GeofenceBreach;
import com.draradex.locationengine.geofence.model.GeofenceData;
import com.draradex.locationengine.core.geofence.model.GeofenceKey;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.threadpool.ServiceComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A data service that indexes geofences by quadkey and tests locations against them
 */
public final class GeofenceStore extends ServiceComponent implements GeofenceSource.Callback {

    /**
     * Starting value of breachDistance, used until the first updateLocation call stores the
     * caller's breach distance.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final static double DEFAULT_ACTIVE_DISTANCE = 2.32;
    /**
     * Ingress band; updateLocation writes this value back into ingressDistance on every call, so
     * the shown code never keeps any other ingress band.
     */
    private final static double DEFAULT_INGRESS_DISTANCE = .25;
    /**
     * Event for adding a geofence
     */
    private final static int ADD_GEOFENCE = 0;
    /**
     * Event for removing a geofence
     */
    private final static int REMOVE_GEOFENCE = 1;
    /**
     * Message code for a replace; ForwardingListener sends the literals 0, 1 and 2, which must
     * stay equal to these three constants for handleMessage to dispatch correctly.
     */
    private final static int REPLACE_GEOFENCE = 2;
    /**
     * Comparator used for sorting a list of breaches by distance
     */
    Comparator<GeofenceBreach> distanceComparator;
    /**
     * Receives the source's callbacks; clearState cuts its link back to this store so late
     * callbacks are dropped.
     */
    ForwardingListener listener;
    /**
     * Quadkey to fences filed under it. Keys have different lengths because quadkeyFor picks a
     * level per fence, so searches match keys by prefix rather than by lookup. The lists are plain
     * ArrayLists, changed while holding the map's lock.
     */
    Map<String, List<GeofenceData>> geofencesByQuadkey;
    /**
     * Fences currently treated as inside. addIfAbsent and addIngress keep one entry per key, but
     * onStart adds restored fences without that check.
     */
    Queue<GeofenceData> activeQueue;
    /**
     * Rebuilt by each updateLocation call: it is cleared, then receives one fence per distinct key
     * tested against the fix.
     */
    public Queue<GeofenceData> breachQueue;
    /**
     * Who gets the fixes tested here, with their geofence events.
     */
    public final Queue<ClientManager.ClientListener> eventQueue = new ConcurrentLinkedQueue<>();
    /**
     * Last fix given to updateLocation; takeEgressBreach tests against it. It is null before the
     * first update and after onStop or clearState.
     */
    public LocationFix location;
    /**
     * Created in onStart and reused by updateLocation as the output buffer for latLongToTile;
     * while it is null, updateLocation does nothing.
     */
    TileCoordinates tileIndex;
    GeofenceSource source;
    /**
     * Each double band is kept as its raw long bits in an AtomicLong, so reads and writes are
     * atomic without a lock; readers decode with Double.longBitsToDouble.
     */
    AtomicLong breachDistance = new AtomicLong(Double.doubleToLongBits(DEFAULT_ACTIVE_DISTANCE));
    AtomicLong ingressDistance = new AtomicLong(Double.doubleToLongBits(DEFAULT_INGRESS_DISTANCE));

    /**
     * tileIndex and source stay null here; loadEntries and onStart must run before updateLocation
     * works.
     */
    public GeofenceStore() {
        super("GeofenceDataService");
        // Orders breaches nearest first; Double.compare places NaN distances after all other
        // values.
        this.distanceComparator = new Comparator<GeofenceBreach>() {
            @Override
            public int compare(final GeofenceBreach lhs, final GeofenceBreach rhs) {
                return Double.compare(lhs.distance, rhs.distance);
            }
        };
        this.listener = new ForwardingListener(this);
        this.geofencesByQuadkey = new ConcurrentHashMap<>();
        this.activeQueue = new ConcurrentLinkedQueue<>();
        this.breachQueue = new ConcurrentLinkedQueue<>();
    }


    /**
     * Tries to add an ingress geofence. If it's already
     * registered, returns false
     */
    private boolean addIfAbsent(final GeofenceData other) {
        // Scans the queue for an equal key while holding the queue's lock, so the check and the
        // add form one step against other code that locks the queue. The result is false when the
        // key is already present or after clearState.
        boolean result = false;
        final Queue<GeofenceData> activeQueue = this.activeQueue;
        if (activeQueue != null) {
            final GeofenceKey otherKey = other.getKey();
            synchronized (activeQueue) {
                boolean present = false;
                for (final GeofenceData data : activeQueue) {
                    final GeofenceKey ourKey = data.getKey();
                    present = otherKey.equals(ourKey);
                    if (present) {
                        break;
                    }
                }
                if (!present) {
                    activeQueue.add(other);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Starting at level 15 and moving to coarser levels, counts the distinct tiles that cover the
     * circle's bounds. The first level where exactly one tile covers them gives the quadkey.
     * Example: a small circle lying across a level-15 tile edge touches 2 tiles at level 15; if
     * one level-14 tile holds it, the level-14 key is returned.
     */
    @SuppressWarnings("WeakerAccess")
    private static String quadkeyFor(final GeofenceData geofence) {
        final double geofenceLatitude = geofence.latitude;
        final double geofenceLongitude = geofence.longitude;
        final GeoCircle geofenceBounds = QuadKeys.createCircle(geofenceLatitude, geofenceLongitude, geofence.radius);
        final HashSet<String> quadkeyHashSet = new HashSet<>();
        String retval = null;
        int n;
        // n is set to 0 on both branches, so each level counts only its own tiles.
        for (int level = 15; level > 0; --level) {
            if (level < 15) {
                quadkeyHashSet.clear();
                //reset our counter
                //to only count matches
                //on new level
                n = 0;
            } else {
                n = 0;
            }
            // The range array is read as start x, start y, end x, end y, then the tile level.
            final int[] tileRange = QuadKeys.tileRange(geofenceBounds, level);
            final int startTileX = tileRange[0];
            final int endTileX = tileRange[2];
            final int startTileY = tileRange[1];
            final int endTileY = tileRange[3];
            final int tileLevel = tileRange[4];
            // Counting stops at a second distinct tile, because the level is then already
            // rejected.
            for (int tileX = startTileX; tileX <= endTileX && n < 2; tileX++) {
                for (int tileY = startTileY; tileY <= endTileY && n < 2; tileY++) {
                    final String quadkey = QuadKeys.tileToQuadKey(tileX, tileY, tileLevel);
                    final boolean found = quadkeyHashSet.add(quadkey);
                    if (found) {
                        n++;
                    }
                }
            }
            //if we have only
            //one set at this level, break out of the
            //level loop and return this quadkey
            if (n == 1) {
                retval = quadkeyHashSet.iterator().next();
                break;
            }
        }
        // Reached when even level 1 needs more than one tile; the fence is then filed under the
        // level-15 tile that holds its centre.
        if (retval == null) {
            final TileCoordinates tileCoordinates = QuadKeys.latLongToTile(geofenceLatitude, geofenceLongitude, 15, null);
            final int tileX = tileCoordinates.x;
            final int tileY = tileCoordinates.y;
            retval = QuadKeys.tileToQuadKey(tileX, tileY, 15);
        }
        return retval;
    }

    /**
     * Rebuilds the breach of the active fence with this key against the last fix and the current
     * bands. On egress the fence leaves the queue with inside false and active true, and that
     * breach is returned. The result is null when no entry matches, when the test shows no egress,
     * or after clearState.
     */
    public final GeofenceBreach takeEgressBreach(final GeofenceKey key) {
        GeofenceBreach result = null;
        final Queue<GeofenceData> activeQueue = this.activeQueue;
        final LocationFix location = this.location;
        final AtomicLong ingressDistance = this.ingressDistance;
        final AtomicLong breachDistance = this.breachDistance;
        if (activeQueue != null && ingressDistance != null && breachDistance != null) {
            synchronized (activeQueue) {
                final Iterator<GeofenceData> iterator = activeQueue.iterator();
                while (iterator.hasNext()) {
                    final GeofenceData geofence = iterator.next();
                    final GeofenceKey otherKey = geofence.getKey();
                    if (key.equals(otherKey)) {
                        final double ingressBandwidth = Double.longBitsToDouble(ingressDistance.get());
                        final double breachBandwidth = Double.longBitsToDouble(breachDistance.get());
                        // The bands are read inside the loop, so the check uses the values current
                        // at the moment of the match.
                        final GeofenceBreach mayBeEgressBreach = new GeofenceBreach(geofence, location, ingressBandwidth, breachBandwidth);
                        if (mayBeEgressBreach.egress) {
                            iterator.remove();
                            geofence.inside = false;
                            geofence.active = true;
                            result = mayBeEgressBreach;
                            break;
                        } else {
                            // a false egress: the fence stays in the active queue
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns every indexed fence near the fix as a breach, sorted by ascending distance. The
     * result is null only after clearState(). It is empty when nothing is found down to level 1.
     */
    public final List<GeofenceBreach> findBreaches(final LocationFix location) {
        final AtomicLong ingressDistance = this.ingressDistance;
        final AtomicLong breachDistance = this.breachDistance;
        final Map<String, List<GeofenceData>> fixedGeofencesByQuadkey = this.geofencesByQuadkey;
        final Comparator<GeofenceBreach> distanceComparator = this.distanceComparator;
        // These fields are null only after clearState, which is why the result is null only in
        // that case.
        final boolean haveItAllFixed = ingressDistance != null && breachDistance != null && fixedGeofencesByQuadkey != null && distanceComparator != null;
        final List<GeofenceBreach> result = haveItAllFixed ? new ArrayList<>() : null;
        if (haveItAllFixed) {
            final double ingressBandwidth = Double.longBitsToDouble(ingressDistance.get());
            final double breachBandwidth = Double.longBitsToDouble(breachDistance.get());
            // Neighbouring tiles can reach the same stored key, so this set makes each stored list
            // count once per level.
            final HashSet<String> quadkeysAlreadyProcessed = new HashSet<>();
            final double latitude = location.latitude;
            final double longitude = location.longitude;
            final TileCoordinates tileCoordinates = new TileCoordinates();
            //widen the search two levels at a time until something is found
            for (int level = 15; result.isEmpty() && level > 0; level -= 2) {
                // The set is cleared only when result is still empty, so a new level cannot add a
                // list twice.
                if (level < 15) {
                    quadkeysAlreadyProcessed.clear();
                }
                QuadKeys.latLongToTile(latitude, longitude, level, tileCoordinates);
                final int tileX = tileCoordinates.x;
                final int tileY = tileCoordinates.y;
                // Searches the 3x3 block of tiles centred on the fix's tile at this level.
                for (int x = tileX - 1; x <= tileX + 1; x++) {
                    for (int y = tileY - 1; y <= tileY + 1; y++) {
                        final String quadkey = QuadKeys.tileToQuadKey(x, y, level);
                        final Set<String> geofenceQuadKeySet = fixedGeofencesByQuadkey.keySet();
                        synchronized (fixedGeofencesByQuadkey) {
                            for (final String otherQuadkey : geofenceQuadKeySet) {
                                final List<GeofenceData> geofenceList;
                                final int otherLength = otherQuadkey.length();
                                // A stored key shorter than the level matches when it is a prefix
                                // of the search key, so the fence's tile holds the search tile. A
                                // stored key at least as long matches when it starts with the
                                // search key, so the fence's tile lies inside it. Example: for
                                // search key 0312 at level 4, keys 03 and 031201 match and 0313
                                // does not.
                                boolean processQuadkey = otherLength < level && quadkey.startsWith(otherQuadkey);
                                if (!processQuadkey) {
                                    processQuadkey = otherLength >= level && otherQuadkey.startsWith(quadkey);
                                }
                                if (processQuadkey && quadkeysAlreadyProcessed.add(otherQuadkey)) {
                                    geofenceList = fixedGeofencesByQuadkey.get(otherQuadkey);
                                } else {
                                    geofenceList = null;
                                }
                                final int numGeofenceList = geofenceList != null ? geofenceList.size() : 0;
                                if (numGeofenceList > 0) {
                                    for (int i = 0; i < numGeofenceList; i++) {
                                        final GeofenceData geofence = geofenceList.get(i);
                                        // Every fence in a matched list becomes a breach, whatever
                                        // its distance; the caller gets them ordered by the sort
                                        // below.
                                        final GeofenceBreach breach = new GeofenceBreach(geofence, location, ingressBandwidth, breachBandwidth);
                                        result.add(breach);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Collections.sort(result, distanceComparator);
        }
        return result;
    }

    /**
     * Re-evaluates fences for a new fix and returns the breach queue with one entry per key
     * tested. It resets the ingress band to the default and stores breachDistance for later
     * takeEgressBreach calls. It does nothing until onStart has created tileIndex, or after
     * onStop/clearState.
     */
    public final Queue<GeofenceData> updateLocation(final LocationFix location, final double breachDistance) {
        final Queue<GeofenceData> fixedBreachQueue;
        // Locking the whole update serialises calls, so two fixes cannot interleave clearing
        // breachQueue with moving fences in or out of activeQueue.
        synchronized (this) {
            final AtomicLong ingressDistance = this.ingressDistance;
            final AtomicLong breachDistanceFixed = this.breachDistance;
            final TileCoordinates tileIndex = this.tileIndex;
            fixedBreachQueue = this.breachQueue;
            final Map<String, List<GeofenceData>> fixedGeofencesByQuadkey = this.geofencesByQuadkey;
            final Queue<GeofenceData> fixedActiveQueue = this.activeQueue;
            final boolean gotItAllAlright = ingressDistance != null && breachDistanceFixed != null && tileIndex != null && fixedBreachQueue != null && fixedGeofencesByQuadkey != null && fixedActiveQueue != null;
            if (gotItAllAlright) {
                // The ingress band is reset to the default on each update; only the breach band
                // comes from the caller.
                final double fixedIngressDistance = GeofenceStore.DEFAULT_INGRESS_DISTANCE;
                ingressDistance.set(Double.doubleToLongBits(fixedIngressDistance));
                breachDistanceFixed.set(Double.doubleToLongBits(breachDistance));
                this.location = location;
                // Active fences are listed first. The key set further down keeps the first
                // instance it sees, so for a repeated key the active-queue instance is the one
                // tested.
                final List<GeofenceData> geofenceList = new ArrayList<>();
                synchronized (fixedActiveQueue) {
                    for (final GeofenceData geofence : fixedActiveQueue) {
                        geofenceList.add(geofence);
                    }
                }
                final double latitude = location.latitude;
                final double longitude = location.longitude;
                final int level = 15;
                // Only level 15 is searched here, with no widening as in findBreaches.
                QuadKeys.latLongToTile(latitude, longitude, level, tileIndex);
                final int tileX = tileIndex.x;
                final int tileY = tileIndex.y;
                final int zoom = tileIndex.level;
                final HashSet<String> quadkeysAlreadyProcessed = new HashSet<>();
                for (int x = tileX - 1; x <= tileX + 1; x++) {
                    for (int y = tileY - 1; y <= tileY + 1; y++) {
                        final String quadkey = QuadKeys.tileToQuadKey(x, y, zoom);
                        final Set<String> geofenceQuadKeySet = fixedGeofencesByQuadkey.keySet();
                        synchronized (fixedGeofencesByQuadkey) {
                            for (final String otherQuadkey : geofenceQuadKeySet) {
                                final List<GeofenceData> geofenceListForQuadkey;
                                // Stored keys are at most 15 characters long, so a prefix test
                                // against each level-15 search key finds every fence whose tile
                                // contains one of the nine tiles; finer keys cannot occur.
                                if (quadkey.startsWith(otherQuadkey) && quadkeysAlreadyProcessed.add(otherQuadkey)) {
                                    geofenceListForQuadkey = fixedGeofencesByQuadkey.get(otherQuadkey);
                                } else {
                                    geofenceListForQuadkey = null;
                                }
                                final int numGeofenceList = geofenceListForQuadkey != null ? geofenceListForQuadkey.size() : 0;
                                if (numGeofenceList > 0) {
                                    geofenceList.addAll(geofenceListForQuadkey);
                                }
                            }
                        }
                    }
                }
                final HashSet<GeofenceKey> geofenceKeysAlreadyTested = new HashSet<>();
                final int n = geofenceList.size();
                final HashSet<GeofenceKey> activeSet = new HashSet<>();
                // The queue is cleared and refilled while holding its lock, so removeGeofence,
                // which takes the same lock, sees the old or the new contents, never a mix.
                synchronized (fixedBreachQueue) {
                    fixedBreachQueue.clear();
                    for (int i = 0; i < n; i++) {
                        final GeofenceData geofence = geofenceList.get(i);
                        final GeofenceKey geofenceKey = geofence.getKey();
                        final boolean newlyTested = geofenceKeysAlreadyTested.add(geofenceKey);
                        if (newlyTested) {
                            // Each tested fence gets its trigger set and its inside and active
                            // flags reset. The flag inside ends true only when this call adds the
                            // fence to the active queue.
                            final GeofenceBreach geofenceBreach = new GeofenceBreach(geofence, location, fixedIngressDistance, breachDistance);
                            geofence.trigger = geofenceBreach;
                            geofence.inside = false;
                            geofence.active = false;
                            if (geofenceBreach.ingress) {
                                final boolean addedToActiveQueue = addIfAbsent(geofence);
                                if (addedToActiveQueue) {
                                    geofence.inside = true;
                                }
                            } else if (geofenceBreach.egress) {
                                // Egress keys are gathered here and removed from the active queue
                                // after this loop, with active set true.
                                activeSet.add(geofenceKey);
                            } else if (geofenceBreach.offset == 0 && geofenceBreach.ingressDistance == geofenceBreach.breachDistance) {
                                final boolean addedToActiveQueue = addIfAbsent(geofence);
                                if (addedToActiveQueue) {
                                    geofence.inside = true;
                                }
                            }
                            // Every key tested is queued, whatever its result.
                            fixedBreachQueue.add(geofence);
                        }
                    }
                }
                if (!activeSet.isEmpty()) {
                    synchronized (fixedActiveQueue) {
                        final Iterator<GeofenceData> it = fixedActiveQueue.iterator();
                        while (it.hasNext()) {
                            final GeofenceData geofence = it.next();
                            final GeofenceKey geofenceKey = geofence.getKey();
                            if (activeSet.contains(geofenceKey)) {
                                geofence.active = true;
                                it.remove();
                            }
                        }
                    }
                }
            }
        }
        // Returns the live breach queue, not a copy; it is null after clearState.
        return fixedBreachQueue;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected final void handleMessage(final int event, final Object object) {
        // The object is cast to GeofenceData for every known event code; other codes are ignored.
        switch (event) {
            case ADD_GEOFENCE:
                addGeofence((GeofenceData) object);
                break;
            case REMOVE_GEOFENCE:
                removeGeofence((GeofenceData) object);
                break;
            case REPLACE_GEOFENCE:
                replaceGeofence((GeofenceData) object);
            default:
                break;
        }
    }

    @Override
    public final void addGeofence(final GeofenceData newGeofence) {
        {
            // Adds the fence to the list for its quadkey unless a fence with the same key is
            // already there, and creates the list if the quadkey is new. Fences with this key
            // under other quadkeys are not checked.
            final Map<String, List<GeofenceData>> geofencesByQuadkey = this.geofencesByQuadkey;
            if (geofencesByQuadkey != null) {
                final GeofenceKey newKey = newGeofence.getKey();
                final String quadkey = quadkeyFor(newGeofence);
                final Set<String> quadkeys = geofencesByQuadkey.keySet();
                synchronized (geofencesByQuadkey) {
                    boolean found = false;
                    for (final String otherQuadkey : quadkeys) {
                        found = quadkey.equals(otherQuadkey);
                        if (found) {
                            final List<GeofenceData> geofenceList = geofencesByQuadkey.get(otherQuadkey);
                            final int n = geofenceList.size();
                            boolean present = false;
                            for (int i = 0; i < n; i++) {
                                final GeofenceData otherGeofence = geofenceList.get(i);
                                final GeofenceKey otherKey = otherGeofence.getKey();
                                if (newKey.equals(otherKey)) {
                                    present = true;
                                    break;
                                }
                            }
                            if (!present) {
                                geofenceList.add(newGeofence);
                            }
                            //we're done either
                            //because it's there already
                            //or we added it
                            break;
                        }
                    }
                    if (!found) {
                        final List<GeofenceData> geofenceList = new ArrayList<>();
                        geofenceList.add(newGeofence);
                        geofencesByQuadkey.put(quadkey, geofenceList);
                    }
                }
            }
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    protected final void loadEntries(final Listener source) {
        // Must run before onStart, which does nothing while source is null; the cast requires a
        // SourceListener.
        this.source = ((SourceListener) source).source;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected final void onStart(final Map state) {
        // Loads the fences only when loadEntries has set source and clearState has not run.
        final GeofenceSource source = this.source;
        final Map<String, List<GeofenceData>> fixedGeofencesByQuadkey = this.geofencesByQuadkey;
        final Queue<GeofenceData> activeQueue = this.activeQueue;
        final ForwardingListener forwardingListener = this.listener;
        final boolean hasDependenciesInjected = source != null && fixedGeofencesByQuadkey != null && activeQueue != null && forwardingListener != null;
        if (hasDependenciesInjected) {
            // Creating tileIndex here is what allows updateLocation to proceed.
            this.tileIndex = new TileCoordinates();
            final Queue<GeofenceData> geofenceQueue = source.loadGeofences();
            if (geofenceQueue != null) {
                // Keys saved under ingressGeofenceKeys mark fences that start as inside; the state
                // map may be null.
                @SuppressWarnings("unchecked") final List<GeofenceKey> ingressGeofenceList = state != null ? (List<GeofenceKey>) state.get("ingressGeofenceKeys") : null;
                for (final GeofenceData geofence : geofenceQueue) {
                    final GeofenceKey key = geofence.getKey();
                    final String quadkey = quadkeyFor(geofence);
                    // Unlike addGeofence, the initial load adds without checking for an existing
                    // key.
                    List<GeofenceData> geofenceList = fixedGeofencesByQuadkey.get(quadkey);
                    if (geofenceList == null) {
                        geofenceList = new ArrayList<>();
                        fixedGeofencesByQuadkey.put(quadkey, geofenceList);
                    }
                    geofenceList.add(geofence);
                    if (ingressGeofenceList != null) {
                        for (final GeofenceKey keyFromState : ingressGeofenceList) {
                            if (key.equals(keyFromState)) {
                                geofence.inside = true;
                                activeQueue.add(geofence);
                                break;
                            }
                        }
                    }
                }
            }
            // Subscription comes after the initial load, so forwarded changes apply to an index
            // that is already filled.
            source.subscribe(forwardingListener);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    protected final void clearState() {
        // Nulls every field. Methods that check for null then do nothing: containsIngress returns
        // false, takeEgressBreach returns null, and findBreaches and updateLocation return null.
        this.distanceComparator = null;
        this.ingressDistance = null;
        this.breachDistance = null;
        this.source = null;
        // Cutting the listener's store link makes later source callbacks do nothing.
        if (this.listener != null) {
            this.listener.store = null;
            this.listener = null;
        }
        if (this.geofencesByQuadkey != null) {
            this.geofencesByQuadkey.clear();
            this.geofencesByQuadkey = null;
        }
        this.location = null;
        if (this.activeQueue != null) {
            this.activeQueue.clear();
            this.activeQueue = null;
        }
        if (this.breachQueue != null) {
            this.breachQueue.clear();
            this.breachQueue = null;
        }
        this.tileIndex = null;
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public final void removeGeofence(final GeofenceData geofence) {
        {
            // Looks only in the list for the quadkey computed from the passed fence's own
            // position, and removes the first entry with its key. On success, the first matching
            // entries in breachQueue and activeQueue are also removed.
            final Map<String, List<GeofenceData>> geofencesByQuadkey = this.geofencesByQuadkey;
            final Queue<GeofenceData> breachQueue = this.breachQueue;
            final Queue<GeofenceData> activeQueue = this.activeQueue;
            if (geofencesByQuadkey != null && breachQueue != null && activeQueue != null) {
                final GeofenceKey key = geofence.getKey();
                final String quadkey = quadkeyFor(geofence);
                final Set<String> quadkeys = geofencesByQuadkey.keySet();
                boolean found = false;
                int n;
                int removedCount = 0;
                synchronized (geofencesByQuadkey) {
                    //iterate explicitly so that an emptied quadkey entry can be removed
                    final Iterator<String> quadkeyIterator = quadkeys.iterator();
                    while (quadkeyIterator.hasNext() && !found) {
                        final String otherQuadkey = quadkeyIterator.next();
                        found = quadkey.equals(otherQuadkey);
                        if (found) {
                            final List<GeofenceData> geofenceList = geofencesByQuadkey.get(otherQuadkey);
                            n = geofenceList.size();
                            for (int i = 0; i < n; i++) {
                                final GeofenceData geofenceForRemovalTest = geofenceList.get(i);
                                final GeofenceKey otherKey = geofenceForRemovalTest.getKey();
                                if (key.equals(otherKey)) {
                                    geofenceList.remove(i);
                                    removedCount++;
                                    break;
                                }
                            }
                        }
                        // An emptied list has its quadkey removed through the iterator, so
                        // searches no longer visit an empty entry.
                        if (removedCount > 0) {
                            final List<GeofenceData> fixedGeofenceList = geofencesByQuadkey.get(otherQuadkey);
                            if (fixedGeofenceList.size() == 0) {
                                quadkeyIterator.remove();
                            }
                            break;
                        }
                    }
                }
                if (removedCount > 0) {
                    synchronized (breachQueue) {
                        final Iterator<GeofenceData> breachesIterator = breachQueue.iterator();
                        while (breachesIterator.hasNext()) {
                            final GeofenceData breachGeoFence = breachesIterator.next();
                            final GeofenceKey breachKey = breachGeoFence.getKey();
                            if (key.equals(breachKey)) {
                                breachesIterator.remove();
                                break;
                            }
                        }
                    }
                    synchronized (activeQueue) {
                        final Iterator<GeofenceData> activeIterator = activeQueue.iterator();
                        while (activeIterator.hasNext()) {
                            final GeofenceData activeGeoFence = activeIterator.next();
                            final GeofenceKey activeKey = activeGeoFence.getKey();
                            if (key.equals(activeKey)) {
                                activeIterator.remove();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final void onStop(final Map state) {
        // Empties the collections but keeps them, so a later onStart can reload into them; the
        // state map is neither read nor written here.
        final Map<String, List<GeofenceData>> fixedGeofencesByQuadkey = this.geofencesByQuadkey;
        final Queue<GeofenceData> fixedBreachQueue = this.breachQueue;
        final Queue<GeofenceData> fixedActiveQueue = this.activeQueue;
        final GeofenceSource fixedSource = this.source;
        final ForwardingListener listener = this.listener;
        final boolean allHere = fixedGeofencesByQuadkey != null && fixedBreachQueue != null && fixedActiveQueue != null && fixedSource != null && listener != null;
        if (allHere) {
            fixedGeofencesByQuadkey.clear();
            fixedBreachQueue.clear();
            fixedActiveQueue.clear();
            this.location = null;
            this.tileIndex = null;
            fixedSource.unsubscribe(listener);
        }
    }

    /**
     * Scans every list for the key. If the new position maps to the same quadkey, the stored
     * instance takes the changes through copyChangesTo. Otherwise the old entry is removed and the
     * new fence is added, both while the map's lock is held again. An unknown key changes nothing.
     */
    @Override
    public final void replaceGeofence(final GeofenceData newGeofence) {
        final Map<String, List<GeofenceData>> geofencesByQuadkey = this.geofencesByQuadkey;
        if (geofencesByQuadkey != null) {
            final GeofenceKey newKey = newGeofence.getKey();
            final String newQuadkey = quadkeyFor(newGeofence);
            final Set<String> quadkeys = geofencesByQuadkey.keySet();
            synchronized (geofencesByQuadkey) {
                replace:
                for (final String otherQuadkey : quadkeys) {
                    final List<GeofenceData> geofenceList = geofencesByQuadkey.get(otherQuadkey);
                    final int n = geofenceList.size();
                    for (int i = 0; i < n; i++) {
                        final GeofenceData otherGeofence = geofenceList.get(i);
                        final GeofenceKey otherKey = otherGeofence.getKey();
                        if (newKey.equals(otherKey)) {
                            final boolean shouldUpdate = newQuadkey.equals(otherQuadkey);
                            if (shouldUpdate) {
                                newGeofence.copyChangesTo(otherGeofence);
                            } else {
                                // The stored instance is passed, so removeGeofence computes its
                                // quadkey from the old position, which matches the list it sits
                                // in.
                                removeGeofence(otherGeofence);
                                addGeofence(newGeofence);

                            }
                            // Stops both loops after the first match, so the key set just changed
                            // by the remove and add is not iterated further.
                            break replace;
                        }
                    }
                }
            }
        }
    }

    /**
     * Whether a geofence with the same key is in the active queue
     */
    public final boolean containsIngress(final GeofenceData geofence) {
        // Compares by key, so a different instance with an equal key counts as present; the result
        // is false after clearState.
        boolean result = false;
        final Queue<GeofenceData> activeQueue = this.activeQueue;
        if (activeQueue != null) {
            final GeofenceKey geofenceKey = geofence.getKey();
            synchronized (activeQueue) {
                for (final GeofenceData fromQueue : activeQueue) {
                    final GeofenceKey queueKey = fromQueue.getKey();
                    final boolean match = geofenceKey.equals(queueKey);
                    if (match) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds this geofence to the active queue unless a geofence
     * with the same key is already there
     */
    public final void addIngress(final GeofenceData geofence) {
        // Does the same key check as addIfAbsent, but sets active to false on the added fence,
        // leaves inside unchanged and reports nothing.
        final Queue<GeofenceData> activeQueue = this.activeQueue;
        if (activeQueue != null) {
            final GeofenceKey geofenceKey = geofence.getKey();
            synchronized (activeQueue) {
                boolean present = false;
                for (final GeofenceData fromQueue : activeQueue) {
                    final GeofenceKey queueKey = fromQueue.getKey();
                    final boolean match = geofenceKey.equals(queueKey);
                    if (match) {
                        present = true;
                        break;
                    }
                }
                if (!present) {
                    activeQueue.add(geofence);
                    geofence.active = false;
                }
            }

        }
    }

    /**
     * Relays source callbacks onto the store's event queue so index changes run in handleMessage.
     * Once store is null, callbacks are ignored.
     */
    static final class ForwardingListener implements GeofenceSource.Callback {

        /**
         * Set to null by clearState; each callback reads it once into a local before using it.
         */
        GeofenceStore store;

        ForwardingListener(final GeofenceStore store) {
            this.store = store;
        }

        @Override
        public final void addGeofence(final GeofenceData geofence) {
            final GeofenceStore store = this.store;
            if (store != null) {
                // 0 is ADD_GEOFENCE.
                store.sendMessage(0, geofence);
            }
        }

        @Override
        public final void removeGeofence(final GeofenceData geofence) {
            final GeofenceStore store = this.store;
            if (store != null) {
                // 1 is REMOVE_GEOFENCE.
                store.sendMessage(1, geofence);
            }
        }

        @Override
        public final void replaceGeofence(final GeofenceData geofence) {
            final GeofenceStore store = this.store;
            if (store != null) {
                // 2 is REPLACE_GEOFENCE.
                store.sendMessage(2, geofence);
            }
        }
    }
}
