/*
 * Android service that hosts the location engine: on the first usable start command it builds a
 * ClientManager from the global configuration and creates one client registry per configured
 * factory, kept in a map keyed by class. It also enables a broadcast receiver and subscribes it to
 * passive location updates as a heartbeat, starts a companion heartbeat service below API 26, and
 * goes to the foreground from API 26. onCreate makes sure global state exists before
 * onStartCommand reads it; onDestroy stops the engine, shuts down the registries and withdraws the
 * heartbeat.
 */
package com.draradex.locationengine.apklib;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.draradex.logging.ErrorLog;
import com.draradex.locationengine.apklib.util.ReceiverHelper;
import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.core.ClientManager;
import com.draradex.locationengine.core.EngineConfig;
import com.draradex.locationengine.core.PropertyStore;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * singleton android service.
 *
 */
public class LocationEngineService extends Service {

    /**
     * A per-object field, not static: it only records whether this object's onCreate has already
     * run setup.
     */
    LocationEngineService instance;

    LocationEngineBinder binder = new LocationEngineBinder(this);

    public ClientManager engine;

    LocationManager locationManager;

    /**
     * Uses a fixed request code so start and destroy address the same PendingIntent; with
     * FLAG_NO_CREATE it returns null when none exists, and with FLAG_UPDATE_CURRENT it creates or
     * refreshes it.
     */
    private PendingIntent createHeartbeatIntent(int flags) {
        Intent heartbeatIntent = new Intent(this, LocationEngineServiceHeartbeatBroadcastReceiver.class);
        // From API 12 broadcasts skip stopped packages by default, so this flag lets the heartbeat
        // reach the receiver even then.
        if (Build.VERSION.SDK_INT >= 12) {
            heartbeatIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        return PendingIntent.getBroadcast(this, 123797697, heartbeatIntent, flags);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        if (instance == null) {
            super.onCreate();
            instance = this;

            // Success is judged only by whether GlobalState.instance is set after building the
            // default application with this service; otherwise setup stops and onStartCommand will
            // find no state.
            if (GlobalState.instance == null) {
                try {
                    new DefaultLocationEngineApplication(this);
                } catch (Exception e) {
                    Log.e("LocationEngineService", "Initialization error: cannot instantiate com.draradex.locationengine.apklib.DefaultLocationEngineApplication",
                            e);
                }
                if (GlobalState.instance == null) {
                    Log.e("LocationEngineService", "Initialization error: com.draradex.locationengine.apklib.LocationEngineApplication not loaded");
                    return;
                } else {
                    Log.i("LocationEngineService", "com.draradex.locationengine.apklib.DefaultLocationEngineApplication loaded");
                }
            }
        } else {
            // onCreate on an existing instance is ignored
        }
    }

    /**
     * Removing the passive updates needs fine location permission, but the heartbeat PendingIntent
     * is cancelled either way.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binder = null;

        if (engine != null) {
            engine.stop();
            engine = null;
        }
        instance = null;

        if (services != null) {
            stopComponents();
            services = null;
        }

        PendingIntent heartbeatIntent = createHeartbeatIntent(PendingIntent.FLAG_NO_CREATE);

        if (heartbeatIntent != null) {
            if (locationManager != null) {
                if (checkPermission("android.permission.ACCESS_FINE_LOCATION", android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        locationManager.removeUpdates(heartbeatIntent);
                    } catch (Exception e) {
                        ErrorLog.log("LocationEngineService", e);
                    }
                } else {
                    Logger.getLogger("LocationEngineService");
                }
            }
            heartbeatIntent.cancel();
        }
        locationManager = null;
    }

    /**
     * Looks a registry up by its exact class as stored by onStartCommand; returns null when absent
     * or once onDestroy has cleared the map. The cast is unchecked.
     */
    public final <T extends ClientRegistry> T getComponent(Class<T> type) {
        T component = null;
        if (this.services != null) {
            component = (T) this.services.get(type);
        }
        return component;
    }

    public Map<Class<? extends ClientRegistry>, ClientRegistry> services = new ConcurrentHashMap<>();

    public final void stopComponents() {
        if (services != null) {
            final Collection<ClientRegistry> registeredJobs = services.values();
            synchronized (services) {
                final Iterator<ClientRegistry> componentIter = registeredJobs.iterator();
                while (componentIter.hasNext()) {
                    ClientRegistry component = componentIter.next();
                    // Each registry is shut down before it is removed from the map.
                    component.shutdown();
                    componentIter.remove();
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final GlobalState globState = GlobalState.instance;
        EngineConfig config = null;
        if (globState != null) {
            config = globState.components;
        }
        List<ClientFactory> clientConfigs = null;
        if (globState != null) {
            clientConfigs = globState.clientConfigs;
        }
        Map<Class<? extends ClientRegistry>, ClientRegistry> services = this.services;
        PropertyStore<?> config2 = config != null ? config.settings : null;

        // Without complete global state the command is ignored, but START_STICKY still asks the
        // system to recreate the service later.
        if (globState == null || config == null || clientConfigs == null || services == null || config2 == null) {
            return Service.START_STICKY;
        }

        // Setup runs once per service object; later start commands go straight to the foreground
        // handling below.
        if (engine == null) {
            final int clientCount = clientConfigs.size();
            if (clientCount > 0) {
                // The system restarts a sticky service with a null intent, so that counts as a
                // restart: processKilled is stored as 1 then or when the extra is true, and 0
                // otherwise.
                boolean serviceRestarted = intent == null || intent.getBooleanExtra("processKilled", false);
                config.state.setValue("processKilled", String.valueOf(serviceRestarted ? 1 : 0));
                engine = new ClientManager(config);
                // Clears registries left in the map before filling it for the new engine.
                stopComponents();

                for (int i = 0; i < clientCount; i++) {
                    ClientFactory clientConfig = clientConfigs.get(i);
                    ClientConfig engineRunnerConfig = clientConfig.config;
                    ClientRegistry clientRegistry = null;
                    if (engineRunnerConfig != null) {
                        clientRegistry = clientConfig.create(engineRunnerConfig, this, engine);
                    }
                    if (clientRegistry != null) {
                        // Factories without a config, or whose create returns null, are skipped;
                        // one registry is kept per class, so a later one of the same class
                        // replaces the earlier entry.
                        services.put(clientRegistry.getClass(), clientRegistry);
                    }
                }
            }

            if (locationManager == null) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            }

            if (locationManager != null) {
                if (checkPermission("android.permission.ACCESS_FINE_LOCATION", android.os.Process.myPid(), android.os.Process.myUid()) ==
                        PackageManager.PERMISSION_GRANTED) {
                    try {
                        ComponentName heartbeatIntent = new ComponentName(this, LocationEngineServiceHeartbeatBroadcastReceiver.class);
                        // The receiver is enabled before subscribing, and the passive provider
                        // gets zero minimum time and distance, so every fix another app obtains is
                        // also broadcast to this receiver.
                        getPackageManager().setComponentEnabledSetting(heartbeatIntent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);
                        PendingIntent heartbeatIntent1 = createHeartbeatIntent(PendingIntent.FLAG_UPDATE_CURRENT);
                        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0.0f, heartbeatIntent1);
                    } catch (Exception e) {
                        ErrorLog.log("LocationEngineService", e);
                    }
                } else {
                    Logger.getLogger("LocationEngineService");
                }
            }

            // Below API 26 the companion heartbeat service is started unless the
            // background_service setting is true.
            if (Build.VERSION.SDK_INT < 26) { // Oreo
                if (!config2.getBoolean("background_service")) {
                    Intent heartbeatIntent1 = new Intent(this, LocationEngineHeartbeatService.class);
                    heartbeatIntent1.setAction("heartbeat");
                    startService(heartbeatIntent1);
                }
            }
        }

        // From API 26 the service goes to the foreground on every start command when a
        // notification can be built, as a service started with startForegroundService must do
        // promptly.
        if (Build.VERSION.SDK_INT >= 26) { // Oreo
            final Notification notification = ReceiverHelper.createNotification("LocationEngineService", this, PendingIntent.getService(this,
                    123797696, new Intent(this, LocationEngineService.class), PendingIntent.FLAG_UPDATE_CURRENT));

            if (notification != null) {
                startForeground(1934339, notification);
            }
        }

        String action = intent != null ? intent.getAction() : null;

        // A heartbeat start goes to the foreground with the same notification id and then tells
        // the companion service to shut down, but only when a notification was built.
        if ("heartbeat".equals(action)) {
            final Notification notification = ReceiverHelper.createNotification("LocationEngineService", this, PendingIntent.getService(this,
                    123797696, new Intent(this, LocationEngineService.class), PendingIntent.FLAG_UPDATE_CURRENT));

            if (notification != null) {
                startForeground(1934339, notification);
                Intent shutdownIntent = new Intent(this, LocationEngineHeartbeatService.class);
                shutdownIntent.setAction("shutdown");
                startService(shutdownIntent);
            }
        }

        return Service.START_STICKY;
    }

}
