/*
 * Validates each caller request, packs it into a ClientEntry with the app's package name and,
 * where one is needed, a receiver class name, and hands it to the support base class through
 * submit with an API type code. The base class later calls invoke with the location engine
 * service, which routes each type code to the activity, geofence or in-vehicle controller.
 * monitoringGeofence also parks a callback in mCallbacks under the geofence id; invoke takes it
 * out of the map and notifies it once the lookup answers with status 200. onDestroy empties and
 * drops that map. getInstance builds a fresh singleton once the current one is flagged destroyed.
 */
package com.draradex.android.sdk.location;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.draradex.android.sdk.DraradexSdkRuntimeException;
import com.draradex.android.sdk.core.AuthStorage;
import com.draradex.android.sdk.core.SdkInfo;
import com.draradex.locationengine.apklib.LocationEngineService;
import com.draradex.locationengine.apklib.activity.ActivityServiceController;
import com.draradex.locationengine.apklib.client.ClientEntry;
import com.draradex.locationengine.apklib.client.ControllerResult;
import com.draradex.locationengine.apklib.geofence.GeofenceServiceController;
import com.draradex.locationengine.apklib.geomcache.InVehicleLocationController;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides device holding and activity information.
 */
public final class DraradexLocationProviderApi
    extends DraradexLocationProviderApiSupport
{
    /**
     * API type codes passed to submit and matched by the switch in invoke; each must stay
     * distinct, and any other value falls to the default branch there and yields null.
     */
    static final int API_TYPE_REQUEST_ACTIVITY_CHANGES = 0;

    static final int API_TYPE_REMOVE_ACTIVITY_CHANGES = 1;

    static final int API_TYPE_REQUEST_ACTIVITY_UPDATES = 2;

    static final int API_TYPE_REMOVE_ACTIVITY_UPDATES = 3;

    static final int API_TYPE_REQUEST_DEVICE_HOLDING = 4;

    static final int API_TYPE_REMOVE_DEVICE_HOLDING = 5;

    static final int API_TYPE_ADD_GEOFENCE = 6;

    static final int API_TYPE_REMOVE_GEOFENCE = 7;

    static final int API_TYPE_REMOVE_GEOFENCES = 8;

    static final int API_TYPE_MONITORING_GEOFENCE = 9;

    static final int API_TYPE_REQUEST_IN_VEHICLE_LOCATION_UPDATES = 10;

    static final int API_TYPE_REMOVE_IN_VEHICLE_LOCATION_UPDATES = 11;

    /**
     * Shared singleton, read and replaced only inside the synchronized getInstance.
     */
    static DraradexLocationProviderApi sInstance;

    /**
     * Geofence id to the callback waiting for a monitoring lookup. A second monitoringGeofence
     * call for the same id before its lookup runs replaces the earlier callback, so only the last
     * one can be notified. onDestroy sets this to null, after which monitoringGeofence does
     * nothing and invoke returns null for every type.
     */
    Map<String, DraradexMonitoringGeofenceCallback> mCallbacks = new ConcurrentHashMap<String, DraradexMonitoringGeofenceCallback>();

    private DraradexLocationProviderApi(final Context context)
    {
        // Auth data is kept under the app-private "auth" directory; SdkInfo is built with the
        // three feature names shown and a fixed version string.
        super(context, new AuthStorage(context.getDir("auth", Context.MODE_PRIVATE).getAbsolutePath(), false), new SdkInfo(context, Arrays.asList(new String[] { "Activity Recognition", "Geofence", "In-Vehicle Location" }), "3.1.0.6"));
    }

    /**
     * Get a singleton instance of the API.
     * 
     * @param context
     *            An application context.
     * 
     * @return An instance of this class.
     */
    public static synchronized DraradexLocationProviderApi getInstance(final Context context)
    {
        // A new instance is built when none exists or the current one has its destroyed flag at 1,
        // so a call after destruction never returns the dead object. Otherwise the instance from
        // the first call is reused and the context passed now is ignored.
        if (sInstance == null || sInstance.mDestroyed.get() == 1)
        {
            sInstance = new DraradexLocationProviderApi(context);
        }

        return sInstance;
    }

    /**
     * Add a new geofence.
     * 
     * @param id
     *            Unique geofence identifier.
     * @param latitude
     *            Geofence latitude.
     * @param longitude
     *            Geofence longitude.
     * @param radius
     *            Geofence radius, in meters.
     * @param event
     *            Event to trigger the intent.
     * @param receiverClass
     *            A broadcast receiver class to receive geofence
     *            notifications.
     * 
     * @throws DraradexSdkRuntimeException
     *             Thrown if the new geofence parameters are invalid.
     */
    public final void addGeofence(final String id, final double latitude, final double longitude, final int radius, final DraradexGeofenceEventEnum event, final Class<? extends BroadcastReceiver> receiverClass)
    {
        final Context context = this.mContext;

        // With no context the call returns without validating or submitting anything.
        if (context != null)
        {
            // Whitespace-only ids are rejected, but the id is sent exactly as given, without
            // trimming.
            if (id == null || id.trim().length() == 0)
            {
                throw new DraradexSdkRuntimeException(500, "Missing parameter: id");
            }
            // Both coordinate ranges are inclusive: latitude 90 or -90 and longitude 180 or -180
            // are accepted, while 90.0001 is rejected.
            if (latitude < -90 || latitude > 90)
            {
                throw new DraradexSdkRuntimeException(500, "Invalid parameter: latitude");
            }
            if (longitude < -180 || longitude > 180)
            {
                throw new DraradexSdkRuntimeException(500, "Invalid parameter: longitude");
            }
            // 50 is accepted and 49 rejected; no upper limit is checked.
            if (radius < 50)
            {
                throw new DraradexSdkRuntimeException(500, "radius cannot be less than 50m");
            }
            if (event == null)
            {
                throw new DraradexSdkRuntimeException(500, "Missing parameter: event");
            }
            if (receiverClass == null)
            {
                throw new DraradexSdkRuntimeException(500, "Missing parameter: receiverClass");
            }
            // The generic bound already restricts the type at compile time; this check covers
            // calls made through a raw Class.
            if (!BroadcastReceiver.class.isAssignableFrom(receiverClass))
            {
                throw new DraradexSdkRuntimeException(500, "receiverClass must be a broadcast receiver");
            }

            // Every value travels to the engine as a string parameter on this entry.
            final ClientEntry clientEntry = new ClientEntry();

            clientEntry.packageName = context.getPackageName();
            clientEntry.receiverClass = receiverClass.getName();

            // For example latitude 48.5 becomes "48.5", radius 100 becomes "100", and the event
            // goes as the integer code from getEvent, not as the enum name.
            clientEntry.putParameter("geofenceId", id);
            clientEntry.putParameter("geofenceLatitude", String.valueOf(latitude));
            clientEntry.putParameter("geofenceLongitude", String.valueOf(longitude));
            clientEntry.putParameter("geofenceRadius", String.valueOf(radius));
            clientEntry.putParameter("geofenceEvent", String.valueOf(event.getEvent()));

            // The flag is true here, as in every request that names a receiver class; the removals
            // and the monitoring query pass false.
            this.submit(clientEntry, DraradexLocationProviderApi.API_TYPE_ADD_GEOFENCE, true);
        }
    }

    /**
     * Same as {@link #addGeofence(String, double, double, int, DraradexGeofenceEventEnum, Class) addGeofence(String, double, double, int, DraradexGeofenceEventEnum.INGRESS_EGRESS, Class)} .
     */
    public final void addGeofence(final String id, final double latitude, final double longitude, final int radius, final Class<? extends BroadcastReceiver> receiverClass)
    {
        // Defaults the event to INGRESS_EGRESS.
        this.addGeofence(id, latitude, longitude, radius, DraradexGeofenceEventEnum.INGRESS_EGRESS, receiverClass);
    }

    public final void destroy()
    {
        // Submits no ClientEntry, only a type code one below Integer.MAX_VALUE, which matches no
        // case in invoke's switch.
        this.submit(Integer.MAX_VALUE - 1, false);
    }

    /**
     * Dispatches a submitted request to the engine component that handles its API type.
     */
    @Override
    final ControllerResult invoke(final LocationEngineService service, final ClientEntry clientEntry, final int type)
    {
        // All three controllers are fetched up front. If any is missing, or onDestroy has already
        // nulled the callback map, every type returns null, even a type that would not use the
        // missing component.
        final ActivityServiceController activityServiceController = service.getComponent(ActivityServiceController.class);
        final GeofenceServiceController geofenceServiceController = service.getComponent(GeofenceServiceController.class);
        final Map<String, DraradexMonitoringGeofenceCallback> callbacks = this.mCallbacks;
        final InVehicleLocationController inVehicleLocationController = service.getComponent(InVehicleLocationController.class);
        
        if (activityServiceController == null || geofenceServiceController == null || callbacks == null || inVehicleLocationController == null)
        {
            return null;
        }

        // Each case returns the controller's result directly; unknown types return null.
        switch (type)
        {
            case API_TYPE_ADD_GEOFENCE:
            {
                return geofenceServiceController.putEntry(clientEntry);
            }
            case API_TYPE_MONITORING_GEOFENCE:
            {
                DraradexMonitoringGeofenceCallback callback = null;

                // monitoringGeofence always sets this parameter, so equals below is called on a
                // non-null string for entries built by this class.
                final String geofenceId = clientEntry.getParameter("geofenceId");
                // The key set is a live view, so removing through its iterator removes the entry
                // from mCallbacks itself.
                final Set<String> ids = callbacks.keySet();

                // Locks on the same map object that onDestroy locks, so a lookup and a teardown
                // cannot interleave. Either this loop takes its callback first, or onDestroy
                // clears it and none is found. Keys are unique, so at most one entry matches, and
                // removing it means each stored callback is notified at most once.
                synchronized (callbacks)
                {
                    for (Iterator<String> iterator = ids.iterator(); iterator.hasNext();)
                    {
                        final String id = iterator.next();

                        if (geofenceId.equals(id))
                        {
                            callback = callbacks.get(id);
                            iterator.remove();
                        }
                    }
                }

                // The callback fires only when the lookup returns status 200, passing its found
                // flag. Under any other status the callback has already been removed from the map
                // and is dropped without being called.
                if (callback != null)
                {
                    final ControllerResult result = geofenceServiceController.hasGeofence(clientEntry);

                    if (result.status == 200)
                    {
                        callback.onMonitoringGeofenceCallback(geofenceId, result.found);
                    }

                    return result;
                }

                // without a registered callback the status is still looked up, but no one is notified
                return geofenceServiceController.hasGeofence(clientEntry);
            }
            case API_TYPE_REMOVE_GEOFENCE:
            {
                // Removals and registrations below pass the entry straight to the matching
                // controller.
                return geofenceServiceController.removeGeofence(clientEntry);
            }
            case API_TYPE_REMOVE_GEOFENCES:
            {
                return geofenceServiceController.removeAllGeofences(clientEntry);
            }
            case API_TYPE_REMOVE_ACTIVITY_CHANGES:
            {
                return activityServiceController.unregisterActivityChange(clientEntry);
            }
            case API_TYPE_REMOVE_ACTIVITY_UPDATES:
            {
                return activityServiceController.unregisterActivityUpdate(clientEntry);
            }
            case API_TYPE_REMOVE_DEVICE_HOLDING:
            {
                return activityServiceController.unregisterDeviceHolding(clientEntry);
            }
            case API_TYPE_REQUEST_ACTIVITY_CHANGES:
            {
                return activityServiceController.registerActivityChange(clientEntry);
            }
            case API_TYPE_REQUEST_ACTIVITY_UPDATES:
            {
                return activityServiceController.registerActivityUpdate(clientEntry);
            }
            case API_TYPE_REQUEST_DEVICE_HOLDING:
            {
                return activityServiceController.registerDeviceHolding(clientEntry);
            }
            case API_TYPE_REQUEST_IN_VEHICLE_LOCATION_UPDATES:
            {
                return inVehicleLocationController.requestUpdates(clientEntry);
            }
            case API_TYPE_REMOVE_IN_VEHICLE_LOCATION_UPDATES:
            {
                return inVehicleLocationController.removeUpdates(clientEntry);
            }
            default:
            {
                return null;
            }
        }
    }

    /**
     * Request a callback to indicate whether the specified geofence is currently being
     * monitored.
     * 
     * @param id
     *            The unique identifier of the geofence to monitor.
     * @param callback
     *            The callback to receive the geofence monitoring status.
     * 
     * @throws DraradexSdkRuntimeException
     *             Thrown if the identifier is null or empty or the callback is null.
     */
    public final void monitoringGeofence(final String id, final DraradexMonitoringGeofenceCallback callback)
    {
        final Context context = this.mContext;
        final Map<String, DraradexMonitoringGeofenceCallback> callbacks = this.mCallbacks;

        // After onDestroy has nulled the map this call becomes a no-op, and bad arguments are not
        // reported either.
        if (context != null && callbacks != null)
        {
            if (id == null || id.trim().length() == 0)
            {
                throw new DraradexSdkRuntimeException(500, "Missing parameter: id");
            }
            if (callback == null)
            {
                throw new DraradexSdkRuntimeException(500, "Missing parameter: callback");
            }

            // The callback is stored before submitting so invoke can find it by id; the key is the
            // id as given, matched with equals against the same string sent in the entry.
            callbacks.put(id, callback);

            final ClientEntry clientEntry = new ClientEntry();

            clientEntry.packageName = context.getPackageName();

            clientEntry.putParameter("geofenceId", id);

            // No receiver class is set; the answer comes back through the stored callback instead
            // of a broadcast.
            this.submit(clientEntry, DraradexLocationProviderApi.API_TYPE_MONITORING_GEOFENCE, false);
        }
    }

    @Override
    protected final void onDestroy()
    {
        // Overrides the support class's destroy hook: pending monitoring callbacks are discarded
        // without being called.
        final Map<String, DraradexMonitoringGeofenceCallback> callbacks = this.mCallbacks;

        if (callbacks != null)
        {
            final Collection<DraradexMonitoringGeofenceCallback> values = callbacks.values();

            // Holds the lock invoke uses while searching, so no callback is taken and notified
            // halfway through this clearing.
            synchronized (callbacks)
            {
                for (Iterator<DraradexMonitoringGeofenceCallback> iterator = values.iterator(); iterator.hasNext();)
                {
                    iterator.next();

                    iterator.remove();
                }
            }

            // From here on invoke returns null for every type, and monitoringGeofence does
            // nothing.
            this.mCallbacks = null;
        }
    }

    /**
     * Remove the currently registered activity changes broadcast receiver.
     */
    public final void removeActivityChanges()
    {
        final Context context = this.mContext;

        if (context != null)
        {
            // Only the package name is set, so the request names no particular receiver class.
            final ClientEntry clientEntry = new ClientEntry();

            clientEntry.packageName = context.getPackageName();

            this.submit(clientEntry, DraradexLocationProviderApi.API_TYPE_REMOVE_ACTIVITY_CHANGES, false);
        }
    }

    /**
     * Remove the currently registered activity updates broadcast receiver.
     */
    public final void removeActivityUpdates()
    {
        final Context context = this.mContext;

        if (context != null)
        {
            // Like removeActivityChanges, it carries only the package name, under its own type
            // code.
            final ClientEntry clientEntry = new ClientEntry();

            clientEntry.packageName = context.getPackageName();

            this.submit(clientEntry, DraradexLocationProviderApi.API_TYPE_REMOVE_ACTIVITY_UPDATES, false);
        }
    }

    /**
     * Remove the currently registered device holding broadcast receiver.
     */
    public final void removeDeviceHolding()
    {
        final Context context = this.mContext;

        if (context != null)
        {
            // Same pattern again: package name only, under the device holding removal code.
            final ClientEntry clientEntry = new ClientEntry();

            clientEntry.packageName = context.getPackageName();

            this.submit(clientEntry, DraradexLocationProviderApi.API_TYPE_REMOVE_DEVICE_HOLDING, false);
        }
    }

    /**
     * Remove a geofence that was previously added.
     * 
     * @param id
     *            The unique identifier of the geofence.
     * 
     * @throws DraradexSdkRuntimeException
     *             Thrown if the unique identifier is null or empty.
     */
    public final void removeGeofence(final String id)
    {
        final Context context = this.mContext;

        if (context != null)
        {
            // Validated like addGeofence's id; it is sent without trimming, so " a" and "a" are
            // different ids.
            if (id == null || id.trim().length() == 0)
            {
                throw new DraradexSdkRuntimeException(500, "Missing parameter: id");
            }

            final ClientEntry clientEntry = new ClientEntry();

            clientEntry.packageName = context.getPackageName();

            clientEntry.putParameter("geofenceId", id);

            this.submit(clientEntry, DraradexLocationProviderApi.API_TYPE_REMOVE_GEOFENCE, false);
        }
    }

    /**
     * Remove all geofences that were added by the application.
     */
    public final void removeGeofences()
    {
        final Context context = this.mContext;

        if (context != null)
        {
            // No geofence id is set; the entry names only the package.
            final ClientEntry clientEntry = new ClientEntry();

            clientEntry.packageName = context.getPackageName();

            this.submit(clientEntry, DraradexLocationProviderApi.API_TYPE_REMOVE_GEOFENCES, false);
        }
    }

    /**
     * Remove the currently registered in-vehicle location broadcast receiver.
     */
    public final void removeInVehicleLocationUpdates()
    {
        final Context context = this.mContext;

        if (context != null)
        {
            // Package name only, submitted with the in-vehicle removal code.
            final ClientEntry clientEntry = new ClientEntry();

            clientEntry.packageName = context.getPackageName();

            this.submit(clientEntry, DraradexLocationProviderApi.API_TYPE_REMOVE_IN_VEHICLE_LOCATION_UPDATES, false);
        }
    }

    /**
     * Request activity changes.
     * 
     * @param receiverClass
     *            A broadcast receiver class to receive activity changes.
     */
    public final void requestActivityChanges(final Class<? extends BroadcastReceiver> receiverClass)
    {
        final Context context = this.mContext;

        if (context != null)
        {
            // Validation order is null first, then type; both throw before any entry is built.
            if (receiverClass == null)
            {
                throw new DraradexSdkRuntimeException(500, "Missing parameter: receiverClass");
            }
            if (!BroadcastReceiver.class.isAssignableFrom(receiverClass))
            {
                throw new DraradexSdkRuntimeException(500, "receiverClass must be a broadcast receiver");
            }

            final ClientEntry clientEntry = new ClientEntry();

            clientEntry.packageName = context.getPackageName();
            // The class is sent by its fully qualified name, not as a Class object.
            clientEntry.receiverClass = receiverClass.getName();

            this.submit(clientEntry, DraradexLocationProviderApi.API_TYPE_REQUEST_ACTIVITY_CHANGES, true);
        }
    }

    /**
     * Request activity updates.
     * 
     * @param receiverClass
     *            A broadcast receiver class to receive activity updates.
     */
    public final void requestActivityUpdates(final Class<? extends BroadcastReceiver> receiverClass)
    {
        final Context context = this.mContext;

        if (context != null)
        {
            if (receiverClass == null)
            {
                throw new DraradexSdkRuntimeException(500, "Missing parameter: receiverClass");
            }
            if (!BroadcastReceiver.class.isAssignableFrom(receiverClass))
            {
                throw new DraradexSdkRuntimeException(500, "receiverClass must be a broadcast receiver");
            }

            final ClientEntry clientEntry = new ClientEntry();

            clientEntry.packageName = context.getPackageName();
            clientEntry.receiverClass = receiverClass.getName();

            // Submitted like the other registrations, with the flag set to true.
            this.submit(clientEntry, DraradexLocationProviderApi.API_TYPE_REQUEST_ACTIVITY_UPDATES, true);
        }
    }

    /**
     * Request device holding changes.
     * 
     * @param receiverClass
     *            A broadcast receiver class to receive device holding
     *            updates.
     */
    public final void requestDeviceHolding(final Class<? extends BroadcastReceiver> receiverClass)
    {
        final Context context = this.mContext;

        if (context != null)
        {
            if (receiverClass == null)
            {
                throw new DraradexSdkRuntimeException(500, "Missing parameter: receiverClass");
            }
            if (!BroadcastReceiver.class.isAssignableFrom(receiverClass))
            {
                throw new DraradexSdkRuntimeException(500, "receiverClass must be a broadcast receiver");
            }

            final ClientEntry clientEntry = new ClientEntry();

            clientEntry.packageName = context.getPackageName();
            clientEntry.receiverClass = receiverClass.getName();

            // Same registration flow as the two activity requests, under its own type code.
            this.submit(clientEntry, DraradexLocationProviderApi.API_TYPE_REQUEST_DEVICE_HOLDING, true);
        }
    }

    /**
     * Request in-vehicle location updates.
     * 
     * @param maxLatency
     *            The maximum latency in seconds, from 0 to 300.
     * @param receiverClass
     *            A broadcast receiver class to receive in-vehicle location updates.
     */
    public final void requestInVehicleLocationUpdates(final int maxLatency, final Class<? extends BroadcastReceiver> receiverClass)
    {
        final Context context = this.mContext;

        if (context != null)
        {
            // Both ends are inclusive: 0 and 300 pass, 301 fails. This check runs first, so a bad
            // latency is reported even when receiverClass is also null.
            if (maxLatency < 0 || maxLatency > 300)
            {
                throw new DraradexSdkRuntimeException(500, "maxLatency must be between 0 and 300 s");
            }
            if (receiverClass == null)
            {
                throw new DraradexSdkRuntimeException(500, "Missing parameter: receiverClass");
            }
            if (!BroadcastReceiver.class.isAssignableFrom(receiverClass))
            {
                throw new DraradexSdkRuntimeException(500, "receiverClass must be a broadcast receiver");
            }

            final ClientEntry clientEntry = new ClientEntry();

            clientEntry.packageName = context.getPackageName();
            clientEntry.receiverClass = receiverClass.getName();

            // Sent in seconds as a string, for example 120 becomes "120".
            clientEntry.putParameter("inVehicleLocationMaxLatency", String.valueOf(maxLatency));

            this.submit(clientEntry, DraradexLocationProviderApi.API_TYPE_REQUEST_IN_VEHICLE_LOCATION_UPDATES, true);
        }
    }
    
    /**
     * Same as {@link #requestInVehicleLocationUpdates(int, Class) requestInVehicleLocationUpdates(0, Class)} .
     */
    public final void requestInVehicleLocationUpdates(final Class<? extends BroadcastReceiver> receiverClass)
    {
        // A latency of 0 is used, the lowest allowed value.
        this.requestInVehicleLocationUpdates(0, receiverClass);
    }
}
