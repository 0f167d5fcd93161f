/*
 * Builds the whole engine once, when the service starts. Data sources are created and, where a
 * call is shown here, initialized against the shared EngineConfig before the activity and geofence
 * setups that are built on it. The three factories capture the shared activity manager and
 * geofence owner, so every call to create reuses them rather than building them again. Any
 * exception from a data source escapes the constructor, and GlobalState.instance is then not
 * replaced.
 */
package com.draradex.locationengine.apklib;

import com.draradex.json.JsonStreamReader;
import com.draradex.locationengine.apklib.activity.ActivityServiceController;
import com.draradex.locationengine.apklib.datasource.BatteryDataSource;
import com.draradex.locationengine.apklib.datasource.NetworkLocationDataSource;
import com.draradex.locationengine.apklib.datasource.PassiveLocationDataSource;
import com.draradex.locationengine.apklib.datasource.ProximityDataSource;
import com.draradex.locationengine.apklib.datasource.SensorDataSource;
import com.draradex.locationengine.apklib.datasource.SignificantMotionDataSource;
import com.draradex.locationengine.apklib.datasource.WakeLockDataSource;
import com.draradex.locationengine.apklib.datasource.WifiScanDataSource;
import com.draradex.locationengine.apklib.geofence.GeofenceServiceController;
import com.draradex.locationengine.apklib.geomcache.InVehicleLocationController;
import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.core.ClientManager;
import com.draradex.locationengine.core.ConfigStore;
import com.draradex.locationengine.core.EngineConfig;
import com.draradex.locationengine.core.activity.ActivityDetector;
import com.draradex.locationengine.core.activity.ActivityRecognitionManager;
import com.draradex.locationengine.core.activity.ServiceContext;
import com.draradex.locationengine.core.activity.model.ActivityModel;
import com.draradex.locationengine.core.geofence.GeofenceConfig;
import com.draradex.locationengine.core.geofence.GeofenceOwner;
import com.draradex.locationengine.core.geofence.SourceListener;
import com.draradex.locationengine.core.service.GpsLocationService;
import com.draradex.locationengine.core.service.ErrorDataService;
import com.draradex.locationengine.parser.LocationParser;
import com.draradex.logging.ErrorLog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The default location engine application: builds the engine's shared services and the
 * factories of the service's three components (activity recognition, geofences, in-vehicle
 * location), and publishes them as GlobalState.instance.
 */
public final class DefaultLocationEngineApplication {

    static final String ACTIVITY_MODEL_ASSET = "draradex_activity_model.json";

    public DefaultLocationEngineApplication(LocationEngineService service) throws Exception {
        // Settings come from the app's assets and from a store held by the service.
        final EngineConfig engine = new EngineConfig(new AssetProperties(service), new ConfigStore(service));

        // One wake-lock source serves both as the wake-lock service and as the tracer.
        WakeLockDataSource wakeLock = new WakeLockDataSource(service);
        engine.wakeLockDataService = wakeLock;
        engine.tracer = wakeLock;
        engine.errorDataService = new ErrorDataService();
        engine.sensorDataService = new SensorDataSource(service);
        engine.sensorDataService.initialize(engine);
        engine.motionSensor = new SignificantMotionDataSource(service);
        engine.motionSensor.initialize(engine);
        engine.proximityDetector = new ProximityDataSource(service);
        engine.passiveLocationService = new PassiveLocationDataSource(service);
        engine.wifiScanService = new WifiScanDataSource(service);
        engine.wifiScanService.initialize(engine);
        // The battery source is set as the engine's data source and is also added to its list of
        // data services.
        BatteryDataSource battery = new BatteryDataSource(service);
        battery.initialize(engine);
        engine.dataSource = battery;
        engine.dataServices.add(battery);

        final ServiceContext activityContext = new ServiceContext(engine);
        // The model may be null if the asset failed to load. The detector is still built either
        // way.
        activityContext.activityDetector = new ActivityDetector(activityContext, loadActivityModel(service));
        final ActivityRecognitionManager activityManager = new ActivityRecognitionManager(activityContext);

        engine.gpsLocationService = new GpsLocationService(service);
        engine.networkLocationService = new NetworkLocationDataSource(service);
        engine.networkLocationService.initialize(engine);
        final GeofenceConfig geofenceConfig = new GeofenceConfig(engine);
        // The listener links the geofence store to the registry, so stored geofences reach it.
        geofenceConfig.geofenceStore.attach(new SourceListener(engine, geofenceConfig.geofenceRegistry));
        final GeofenceOwner geofenceOwner = new GeofenceOwner(geofenceConfig);

        final ClientConfig inVehicleConfig = new ClientConfig(engine);

        List<ClientFactory> factories = new ArrayList<ClientFactory>();
        // The config given to ClientFactory is the one create expects back. create casts it to
        // ServiceContext, so it must be passed factory.config.
        factories.add(new ClientFactory(activityContext) {
            @Override
            public ClientRegistry create(ClientConfig config, LocationEngineService service, ClientManager manager) {
                return attach(new ActivityServiceController((ServiceContext) config, activityManager, service, manager), engine);
            }
        });
        factories.add(new ClientFactory(geofenceConfig) {
            @Override
            public ClientRegistry create(ClientConfig config, LocationEngineService service, ClientManager manager) {
                // The same geofence owner is handed to every controller this factory makes.
                return attach(new GeofenceServiceController((GeofenceConfig) config, geofenceOwner, service, manager), engine);
            }
        });
        factories.add(new ClientFactory(inVehicleConfig) {
            @Override
            public ClientRegistry create(ClientConfig config, LocationEngineService service, ClientManager manager) {
                return attach(new InVehicleLocationController(config, service, manager), engine);
            }
        });

        // The state is published last, so it is only set once every source and factory above was
        // built without an exception.
        GlobalState.instance = new GlobalState(engine, factories);
    }

    /**
     * Each component loads its stored registrations once it is made.
     */
    static ClientRegistry attach(ClientRegistry registry, EngineConfig engine) {
        // The registry is attached to the engine before it is returned to the service.
        registry.attach(engine);
        return registry;
    }

    /**
     * The activity model shipped in the assets; without it the classifier has no model and
     * recognises nothing.
     */
    static ActivityModel loadActivityModel(LocationEngineService service) {
        try {
            // The asset is read as UTF-8 and parsed in one pass, and the reader is closed whether
            // or not parsing succeeds.
            Reader reader = new InputStreamReader(service.getAssets().open(ACTIVITY_MODEL_ASSET), "UTF-8");
            try {
                return LocationParser.parse(new JsonStreamReader(reader));
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset or a parse error, is logged and gives a null
            // model. ModelClassifier then returns without classifying.
            ErrorLog.log("DefaultLocationEngineApplication", e);
            return null;
        }
    }
}
