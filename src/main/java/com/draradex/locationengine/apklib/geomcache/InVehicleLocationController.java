package com.draradex.locationengine.apklib.geomcache;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.draradex.geo.QuadKeys;
import com.draradex.geo.TileCoordinates;
import com.draradex.locationengine.apklib.ClientRegistry;
import com.draradex.locationengine.apklib.LocationEngineService;
import com.draradex.locationengine.apklib.client.ClientEntry;
import com.draradex.locationengine.apklib.client.ClientKey;
import com.draradex.locationengine.apklib.client.ControllerResult;
import com.draradex.locationengine.apklib.util.ReceiverHelper;
import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.core.ClientManager;
import com.draradex.locationengine.core.ClientSession;
import com.draradex.locationengine.core.matching.geometry.GeoDistance;
import com.draradex.locationengine.core.matching.index.EdgeIndex;
import com.draradex.locationengine.core.matching.transition.TransitionModel;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.matching.EngineContext;
import com.draradex.locationengine.matching.PathTracker;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.track.GeoPoint2;
import com.draradex.locationengine.track.RoadEdge;
import com.draradex.locationengine.track.TrackPoint;
import com.draradex.locationengine.track.TrackSample;
import com.draradex.logging.ErrorLog;
import com.draradex.protobuf.DraradexProtobuf;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * In-vehicle location: GPS fixes are matched to the road edges of the stored road tiles by a
 * PathTracker, and the settled, road-snapped points go to each caller's receiver as a Location
 * (extra "location"), as the geofence controller hands on fixes.
 */
public final class InVehicleLocationController
    extends ClientRegistry<ClientConfig, InVehicleLocationController.Session> {

    static final String TAG = "LocationEngineInVehicleLocationController";
    static final String TYPE = "InVehicleLocation";
    static final String MAX_LATENCY = "inVehicleLocationMaxLatency";
    /**
     * Read only when the database holds no quad tiles.
     */
    static final String ROADS_ASSET = "draradex_roads.pb";
    /**
     * Zoom level of the single tile key the asset is stored under.
     */
    static final int TILE_LEVEL = 14;

    /**
     * Null means rebuild. It is dropped on every registration, so the next fix builds a tracker
     * with the current latencies.
     */
    PathTracker tracker;
    EdgeIndex edgeIndex;
    /**
     * The previous sample. The running distance is summed from it and restarts with each new
     * tracker.
     */
    LocationFix lastSample;

    public InVehicleLocationController(ClientConfig config, LocationEngineService service, ClientManager manager) {
        // The session exists before this controller, so it is linked right after super.
        super(TAG, config, new Session(config), service, manager, new String[] {TYPE});
        owner.controller = this;
    }

    /**
     * Checks run on the caller's thread. The registration itself happens later, through message 0.
     */
    public final ControllerResult requestUpdates(ClientEntry entry) {
        ControllerResult result = check(entry, true);
        if (result.status == 200) {
            sendMessage(0, entry);
        }
        return result;
    }

    /**
     * No receiver is needed for removal, which runs through message 1.
     */
    public final ControllerResult removeUpdates(ClientEntry entry) {
        ControllerResult result = check(entry, false);
        if (result.status == 200) {
            sendMessage(1, entry);
        }
        return result;
    }

    private ControllerResult check(ClientEntry entry, boolean needsReceiver) {
        ControllerResult result = new ControllerResult();
        // Starts as a failure. Only passing every check sets 200.
        result.status = 500;
        if (service == null) {
            result.message = "in-vehicle location not running";
        } else if (entry == null || entry.packageName == null) {
            result.message = "Missing parameter: packageName";
        } else if (needsReceiver && entry.receiverClass == null) {
            result.message = "Missing parameter: receiverClass";
        } else {
            result.status = 200;
        }
        return result;
    }

    @Override
    protected final void handleMessage(int what, Object obj) {
        switch (what) {
            case 0: {
                ClientEntry entry = (ClientEntry) obj;
                // The type is forced so the key matches getEntries(TYPE), whatever the caller set.
                entry.type = TYPE;
                // Dropped so that the next fix rebuilds the tracker with this client's latency.
                tracker = null;
                updateEntry(entry);
                break;
            }
            case 1: {
                ClientEntry entry = (ClientEntry) obj;
                // Removal goes by type and package only.
                removeEntry(new ClientKey(TYPE, entry.packageName));
                break;
            }
            case 2:
                match((LocationFix) obj);
                break;
            default:
                break;
        }
    }

    /**
     * Matches one fix and sends the points it settles.
     */
    private void match(LocationFix fix) {
        Map<ClientKey, ClientEntry> clients = getEntries(TYPE);
        // With no clients, fixes are dropped and no tracker is built.
        if (clients == null || clients.isEmpty()) {
            return;
        }
        if (tracker == null) {
            EngineContext context = new EngineContext();
            double latency = 0;
            for (ClientEntry entry : clients.values()) {
                // The largest latency of all clients is used. A missing or non-numeric value
                // counts as 0.
                latency = Math.max(latency, entry.optDouble(MAX_LATENCY, 0));
            }
            // the caller's latency is a client parameter; the tracker reads it from its settings
            context.settings.config.put(MAX_LATENCY, latency);
            // roads() creates edgeIndex, which the next step fills. Every later fix reuses it.
            context.transitionModel = new TransitionModel(roads());
            tracker = new PathTracker(context);
            lastSample = null;
        }
        // Adds the stored segments within radius 500 of the fix, as the vehicle moves.
        edgeIndex.addAll(GeomDatabase.getInstance(service).getSegments(QuadKeys.createCircle(fix.latitude, fix.longitude, 500)));

        LocationFix sample = new LocationFix();
        sample.latitude = fix.latitude;
        sample.longitude = fix.longitude;
        sample.provider = fix.provider;
        // The matcher works in radians: x is latitude and y is longitude, and bearing is converted
        // too.
        sample.x = Math.toRadians(fix.latitude);
        sample.y = Math.toRadians(fix.longitude);
        sample.accuracy = fix.accuracy;
        sample.speed = fix.speed;
        sample.bearing = Math.toRadians(fix.bearing);
        // the matcher counts time in seconds
        sample.time = fix.time / 1000L;
        // Cumulative distance along the track. The first fix after a rebuild starts at 0.
        sample.distance = lastSample != null ? lastSample.distance + GeoDistance.distance(lastSample, sample) : 0d;
        lastSample = sample;

        List<TrackPoint> settled = tracker.matchLocation(sample);
        // Null: nothing to send for this fix.
        if (settled == null) {
            return;
        }
        // Several points can share one sample. Only the first of each run is sent.
        TrackSample sent = null;
        for (TrackPoint point : settled) {
            // with no latency the tracker settles every candidate of the fix at once, best first:
            // the first is the fix's matched point
            if (point.sample == sent) {
                continue;
            }
            sent = point.sample;
            LocationFix snapped = new LocationFix();
            snapped.latitude = point.getLatitude();
            snapped.longitude = point.getLongitude();
            snapped.provider = fix.provider;
            snapped.accuracy = point.sample.accuracy;
            snapped.speed = point.sample.speed;
            // Back to the degrees that Location uses.
            snapped.bearing = Math.toDegrees(point.sample.bearing);
            // Back to milliseconds. The sub-second part lost above stays lost.
            snapped.time = point.sample.time * 1000L;
            Location location = ReceiverHelper.createLocation(snapped);
            // Iterates a copy of the clients taken at this point.
            for (ClientEntry entry : new ArrayList<>(clients.values())) {
                Intent intent = new Intent();
                // An explicit component, so only each caller's own receiver gets the broadcast.
                intent.setComponent(new ComponentName(entry.packageName, entry.receiverClass));
                intent.putExtra("location", location);
                service.sendBroadcast(intent);
            }
        }
    }

    /**
     * The road index, with the road tiles shipped in the assets stored first when none is.
     */
    private EdgeIndex roads() {
        // Built once per controller. Later trackers reuse the same index.
        if (edgeIndex == null) {
            edgeIndex = new EdgeIndex();
            GeomDatabase database = GeomDatabase.getInstance(service);
            List<?> tiles = database.getQuadTiles();
            // The asset is loaded only into an empty database, so existing tiles are kept.
            if (tiles == null || tiles.isEmpty()) {
                loadTiles(database);
            }
        }
        return edgeIndex;
    }

    /**
     * Reads the length-delimited Geom records of the road asset: nodes (E7 degrees), then
     * segments between node indexes, all into one tile keyed by the first node.
     */
    private void loadTiles(GeomDatabase database) {
        boolean successful = false;
        boolean begun = false;
        // try-with-resources closes the stream on success and on failure.
        try (InputStream in = service.getAssets().open(ROADS_ASSET)) {
            int nodeIndex = 0;
            List<GeoPoint2> nodes = new ArrayList<>();
            DraradexProtobuf.Geom geom;
            // parseDelimitedFrom returns null at a clean end of the stream.
            while ((geom = DraradexProtobuf.Geom.parseDelimitedFrom(in)) != null) {
                if (geom.getType() == DraradexProtobuf.Geom.GeomType.NODE) {
                    // E7 example: 515000000 / 1e7 = 51.5 degrees.
                    double lat = geom.getNodeLat() / 1e7;
                    double lon = geom.getNodeLon() / 1e7;
                    // The tile is opened on the first node, so every record lands in that one
                    // tile.
                    if (!begun) {
                        TileCoordinates tile = QuadKeys.latLongToTile(lat, lon, TILE_LEVEL, null);
                        database.beginTile(QuadKeys.tileToQuadKey(tile.x, tile.y, TILE_LEVEL));
                        begun = true;
                    }
                    GeoPoint2 node = new GeoPoint2(geom.getNodeId(), Math.toRadians(lat), Math.toRadians(lon));
                    nodes.add(node);
                    // The stored index is the node's read position, which is what segments refer
                    // to.
                    database.putNode(node, nodeIndex++);
                } else {
                    RoadEdge edge = new RoadEdge();
                    // Segments refer to nodes by read position, so their nodes must come first. A
                    // bad index throws and ends the load.
                    edge.start = nodes.get(geom.getSegmentStartNodeIndex());
                    edge.end = nodes.get(geom.getSegmentEndNodeIndex());
                    edge.speed = geom.getSegmentSpeed();
                    database.putSegment(edge, geom.getSegmentStartNodeIndex(), geom.getSegmentEndNodeIndex());
                }
            }
            // Reached only when the whole asset parsed.
            successful = true;
        } catch (Exception e) {
            ErrorLog.log(TAG, e);
        } finally {
            // A begun tile is always ended, told whether the whole asset was read.
            if (begun) {
                database.endTile(successful);
            }
        }
    }

    /**
     * The in-vehicle session: while active it takes GPS fixes and hands them to the controller.
     */
    public static final class Session extends ClientSession<ClientConfig, MessageHandler<ClientConfig>>
        implements LocationListener {

        /**
         * Set by the controller's constructor, null before that.
         */
        InVehicleLocationController controller;

        Session(ClientConfig config) {
            super(config);
        }

        private LocationManager locationManager() {
            LocationEngineService service = controller.service;
            // Without a service this returns null, so activation requests nothing.
            return service != null ? (LocationManager) service.getSystemService(Context.LOCATION_SERVICE) : null;
        }

        @Override
        protected void onActivate() {
            LocationManager manager = locationManager();
            try {
                if (manager != null) {
                    // GPS fixes at most every 1000 ms at any distance, on the main looper.
                    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                ErrorLog.log(TAG, e);
            }
        }

        @Override
        protected void onDeactivate() {
            LocationManager manager = locationManager();
            if (manager != null) {
                manager.removeUpdates(this);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            // Posted rather than matched here, so matching runs in order with the registration
            // messages.
            controller.sendMessage(2, ReceiverHelper.createFix(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
