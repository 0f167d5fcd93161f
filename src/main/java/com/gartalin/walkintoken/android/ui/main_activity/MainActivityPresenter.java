/*
 * Presenter behind the main screen. It polls every 5 seconds for whether location services are on,
 * and turns each location fix plus the latest detected activity into raw step rows through
 * DbHelper. Step-table reads run on the io scheduler, and their results or errors reach the view
 * on the ui scheduler. It also swaps bottom-navigation fragments, runs a Socket.IO connection for
 * the user's current challenge and relays challenge messages through EventBus. It uploads a text
 * report of user, device and activity-log data to Firebase Storage. setView must run before the
 * rest, since it sets the context, view, location client, socket and analytics model they all
 * read.
 */
package com.gartalin.walkintoken.android.ui.main_activity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.google.android.gms.location.DetectedActivity;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.WokenTokenApp;
import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.db.model.RawSteps;
import com.gartalin.walkintoken.android.db.model.Steps;
import com.gartalin.walkintoken.android.db.model.SubmitedSteps;
import com.gartalin.walkintoken.android.event.SocketEmitEvent;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.service.GPSChangeReceiver;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.ui.challenge.ChallengeFragment;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.home.HomeFragment;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.User;
import com.gartalin.walkintoken.android.ui.profile.ProfileFragment;
import com.gartalin.walkintoken.android.ui.ranking.RankingFragment;
import com.gartalin.walkintoken.android.ui.store.StoreFragment;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.Debug;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.utils.activitydetectionmodel.ActivityDetectionEvent;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;
import com.gartalin.walkintoken.android.view.WMTBottomNavigationView;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.reactivex.disposables.CompositeDisposable;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces; startLocation passes this presenter to SmartLocation, so
 * fixes arrive in onLocationUpdated.
 */
public class MainActivityPresenter extends BasePresenter implements
        BottomNavigationView.OnNavigationItemSelectedListener, OnLocationUpdatedListener {

    private static final String TAG = MainActivityPresenter.class.getSimpleName();
    private MainActivityView mainActivityView;
    /**
     * Latest fix; locationUpdated needs it non-null together with detectedActivity before it
     * records anything.
     */
    private Location location;
    /**
     * Holds the location-services-enabled flag read by each 5-second poll, not a network check.
     */
    private boolean isNetworkAvailable;
    private Context context;
    private SmartLocation smartLocation;
    /**
     * Latest activity-recognition result pushed in by onActivityUpdated; it stays null until the
     * first event, and no step can be recorded until then.
     */
    private ActivityDetectionEvent detectedActivity;
    /**
     * Replaced as a whole by each getLastSubmittedSteps result.
     */
    private List<SubmitedSteps> mSubmitedSteps = new ArrayList<>();
    private GPSChangeReceiver gpsChangeReceiver;
    /**
     * Socket taken from the application instance in setView; the socket methods below register on
     * it and connect it.
     */
    public Socket mSocket;
    private MainActivity mainActivity;
    private String challengeUUID;
    /**
     * Device fields filled by recordInformations and read only by createInformationString.
     */
    private String versionName, packageName, phoneModel, androidVersion, board,
            brand, device, display, fingerPrint, host, id, model,
            product, manufacturer, tags;
    private long time;
    private FirebaseStorage firebaseStorage;
    /**
     * Updated on each poll tick with services off and on each usable fix, then handed to
     * CommonUtils for storage.
     */
    AnalyticsModel analyticsModel;


    /**
     * Dependencies go to BasePresenter; the view and context are supplied later through setView.
     */
    @Inject
    MainActivityPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }


    /**
     * The context is cast to MainActivity, so any other Context type throws ClassCastException
     * here.
     */
    void setView(Context context, MainActivityView mainActivityView) {
        this.mainActivityView = mainActivityView;
        this.context = context;
        // This one client serves the poll, startLocation and stopLoactionSteps.
        smartLocation = new SmartLocation.Builder(context).logging(true).build();
        gpsChangeReceiver = new GPSChangeReceiver();
        mSocket = WokenTokenApp.getApplicationInstance(context).getSocket();
        mainActivity = (MainActivity) context;
        analyticsModel = new AnalyticsModel();
    }

    /**
     * Created on the first startLoopLocation call; a no-argument Handler binds to the Looper of
     * the thread making that call.
     */
    private Handler locationLoopHandler;

    // Re-schedules itself every 5 seconds to track whether location services are enabled.
    void startLoopLocation() {
        // The next poll is scheduled before the state is checked, so the loop never stops; any
        // pending poll is dropped first, so only one 5-second chain runs at a time.
        if (locationLoopHandler == null) {
            locationLoopHandler = new Handler();
        }
        locationLoopHandler.removeCallbacksAndMessages(null);
        locationLoopHandler.postDelayed(() -> {
            startLoopLocation();
            // Re-read on every tick, so turning location services off stops updates within about 5
            // seconds.
            isNetworkAvailable = smartLocation.location().state().locationServicesEnabled();
            analyticsModel.setLocationServiceOn(isNetworkAvailable);
            if (isNetworkAvailable) {
                startLocation();
            } else {
                // With services off, fixes stop and the view is told. An analytics entry is still
                // stored with a null location.
                stopLoactionSteps();
                mainActivityView.onGPSOnOff(false);
                if (analyticsModel != null) {
                    analyticsModel.setLocation(null);
                    analyticsModel.setDetectedActivity(detectedActivity);
                    // Database error state lives in shared preferences under isDbError and
                    // DBErrorString; setFirebaseStorageObject clears these keys only after a
                    // successful upload.
                    analyticsModel.setDatabaseError(SharedPreferenceUtil.getBoolean("isDbError",false));
                    analyticsModel.setDBError(SharedPreferenceUtil.getString("DBErrorString",""));
                    analyticsModel.setDefaultValues(mainActivity);
                    CommonUtils.setAnalyticsDataInStorage(analyticsModel);
                }
            }

        }, 5000);
    }

    @Override
    public void stop() {
        super.stop();
        // The location poll ends with the screen.
        if (locationLoopHandler != null) {
            locationLoopHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Passes this presenter as the listener, so each fix goes to onLocationUpdated.
     */
    private void startLocation() {
        smartLocation.location().config(LocationParams.NAVIGATION).start(this);
    }

    /**
     * Only stores the event; it takes effect on the next location fix, when locationUpdated reads
     * it.
     */
    void onActivityUpdated(ActivityDetectionEvent detectedActivity) {
        this.detectedActivity = detectedActivity;
        Debug.e(TAG, TAG + " : onActivityUpdated: " + detectedActivity.getConfidence() + " Type: " + detectedActivity.getType());

    }

    @Override
    public void onLocationUpdated(Location location) {
        // Each fix starts a reload of the last submitted steps and then tries to record a raw
        // step. The reload finishes asynchronously, so its result can arrive after locationUpdated
        // has run.
        this.location = location;
        getLastSubmittedSteps();
        locationUpdated();
        Debug.e(TAG, TAG + " : Line no: 151,Method: onLocationUpdated Speed : " + location.getSpeed());
    }

    /**
     * Stops fixes; the poll starts them again on its next tick if services are on.
     */
    void stopLoactionSteps() {
        smartLocation.location().stop();
    }

    /**
     * Listens for location-provider changes. Each registration needs exactly one matching
     * unregisterGPSReceiver call, since Android throws IllegalArgumentException when unregistering
     * a receiver that is not registered.
     */
    void registerGPSReceiver() {
        if (gpsChangeReceiver != null) {
            context.registerReceiver(gpsChangeReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        }
    }

    void unregisterGPSReceiver() {
        if (gpsChangeReceiver != null) {
            context.unregisterReceiver(gpsChangeReceiver);
        }
    }

    /**
     * Reads every raw step row on the io scheduler and hands the list, or the error, to the view
     * on the ui scheduler. The subscription joins the shared CompositeDisposable with the others.
     */
    void getAllRawSteps() {
        getCompositeDisposable().add(
                getDbHelper().getAllRawSteps()
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(mRawSteps -> {
                            mainActivityView.SuccessRawSteps(mRawSteps);
                        }, throwable -> {
                            mainActivityView.onLocalDBError(throwable);
                        })
        );
    }

    /**
     * Same pattern as getAllRawSteps, applied to the processed steps table.
     */
    void getAllActualSteps() {
        getCompositeDisposable().add(
                getDbHelper().getAllSteps()
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(mActualSteps -> {
                            mainActivityView.SuccessActualSteps(mActualSteps);

                        }, throwable -> {
                            mainActivityView.onLocalDBError(throwable);
                        })
        );
    }

    /**
     * Caches the result in mSubmitedSteps before passing it to the view.
     */
    private void getLastSubmittedSteps() {
        getCompositeDisposable().add(
                getDbHelper().getSubmittedStep()
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(mSubmitedSteps -> {
                            this.mSubmitedSteps = mSubmitedSteps;
                            mainActivityView.SuccessLastSubmittedSteps(mSubmitedSteps);
                        }, throwable -> {
                            mainActivityView.onLocalDBError(throwable);
                        })
        );
    }

    /**
     * The timestamp passes straight to DbHelper, which decides which rows count as unsubmitted.
     */
    void getUnSubmittedSteps(Long timestamp) {
        getCompositeDisposable().add(
                getDbHelper().getUnSubmittedSteps(timestamp)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(mSubmitedSteps -> {
                            mainActivityView.SuccessUnsubmittedSteps(mSubmitedSteps);
                        }, throwable -> {
                            mainActivityView.onLocalDBError(throwable);
                        })
        );
    }

    /**
     * The insert runs on the io scheduler with no result or error callback to the view.
     */
    private void insertRawSteps(RawSteps step) {
        getCompositeDisposable().add(
                getDbHelper().insertRawSteps(step)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe()
        );
    }

    /**
     * Same io-scheduler insert for a submitted-steps record, with no callback to the view.
     */
    void insertSubmittedSteps(SubmitedSteps step) {
        getCompositeDisposable().add(
                getDbHelper().insertLastSubmittedsteps(step)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe()
        );
    }

    /**
     * Same io-scheduler insert for a processed step, with no callback to the view.
     */
    void insertActualSteps(Steps step) {
        getCompositeDisposable().add(
                getDbHelper().insertStep(step)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe()
        );
    }

    /**
     * Not wrapped in a scheduler here, unlike the Rx methods above; threading is left to DbHelper,
     * as in the three delete methods below.
     */
    public void truncateAllTables() {
        getDbHelper().truncateDb();
    }

    void deleteOldSubmittedSteps(long retentionTime) {
        getDbHelper().removeOldSteps(retentionTime);
    }

    void deleteAllRawSteps() {
        getDbHelper().removeAllRawSteps();
    }

    void deleteAllActualSteps() {
        getDbHelper().removeAllSteps();
    }

    /**
     * Turns off shifting, animation and labels. Clearing the icon tint list makes icons draw in
     * their own colours.
     */
    void setBottomNavigation(WMTBottomNavigationView bnvMenu) {
        bnvMenu.enableShiftingMode(false);
        bnvMenu.enableItemShiftingMode(false);
        bnvMenu.enableAnimation(false);
        bnvMenu.setTextVisibility(false);
        bnvMenu.setItemIconTintList(null);
    }

    /**
     * Builds a new fragment only when the tapped tab differs from the fragment showing. For
     * example, tapping Home while a HomeFragment is shown leaves fragment null and loadFragment is
     * skipped. Returning true marks the item as selected in every case.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        BaseFragment fragment = null;
        // Same object as the field, cast to MainActivity for getSelectedFragment and loadFragment.
        MainActivity context = ((MainActivity) this.context);
        switch (menuItem.getItemId()) {
            case R.id.nav_challenge:
                if (!(context.getSelectedFragment() instanceof ChallengeFragment)) {
                    fragment = ChallengeFragment.newInstance();
                }
                break;
            case R.id.nav_home:
                if (!(context.getSelectedFragment() instanceof HomeFragment)) {
                    fragment = HomeFragment.newInstance();
                }
                break;
            case R.id.nav_profile:
                if (!(context.getSelectedFragment() instanceof ProfileFragment)) {
                    fragment = ProfileFragment.newInstance();
                }
                break;
            case R.id.nav_ranking:
                if (!(context.getSelectedFragment() instanceof RankingFragment)) {
                    fragment = RankingFragment.newInstance();
                }
                break;
            case R.id.nav_store:
                if (!(context.getSelectedFragment() instanceof StoreFragment)) {
                    fragment = StoreFragment.newInstance();
                }
                break;
        }
        // Unknown item ids also leave fragment null, so nothing is loaded.
        if (fragment != null) {
            context.loadFragment(fragment, R.id.fragment_container, Constants.FRAGMENT_TRANSACTION_REPLACE, false);
        }

        return true;
    }

    /**
     * Checks Home and calls the handler directly, so the Home fragment loads without a tap.
     */
    void setHome(WMTBottomNavigationView bnvMenu) {
        MenuItem homeItem = bnvMenu.getMenu().findItem(R.id.nav_home);
        homeItem.setChecked(true);
        onNavigationItemSelected(homeItem);

    }


    /**
     * Call this before startSocket so the connect event reaches onConnect, which joins the
     * challenge room. Connect timeout and connect error share one handler.
     */
    void initSocketConnection() {
        mSocket.on(Socket.EVENT_CONNECT, onConnect);
        mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        mSocket.on(Socket.EVENT_RECONNECTING, onReconnect);
        // Adds the user's bearer token to every transport request.
        mSocket.io().on(Manager.EVENT_TRANSPORT, args -> {
            // Each new transport gets its own header listener, and the token is read on every
            // request, so a refreshed token is used without reconnecting.
            Transport transport = (Transport) args[0];
            transport.on(Transport.EVENT_REQUEST_HEADERS, new Emitter.Listener() {
                @Override
                @SuppressWarnings("unchecked")
                public void call(Object... args) {
                    Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                    // Map.put replaces any Authorization header already present.
                    headers.put("Authorization", Arrays.asList("bearer " + CommonUtils.getUserAccessToken()));
                }
            });
        });
    }

    /**
     * Does nothing when the user has no current challenge.
     */
    void startSocket() {

        if (CommonUtils.getUserCurrentChallenge() != null) {
            challengeUUID = CommonUtils.getUserCurrentChallenge().getUuid();
            // The challenge listener is added before connect so messages on the challenge channel
            // are not missed; stopSocketConnection removes it.
            mSocket.on(challengeUUID, challengeListener);
            if (mSocket != null) {
                mSocket.connect();
                // emitDataOnSocket checks isConnected, which onConnect sets later on the UI
                // thread, so this call sends only if the socket was already connected.
                emitDataOnSocket();
            }
        }
    }

    /**
     * Set and cleared only in the connect and disconnect handlers on the UI thread. It guards the
     * join emit and emitDataOnSocket.
     */
    private boolean isConnected = false;

    /**
     * Socket.IO calls its handlers off the main thread, so each handler moves to the UI thread.
     * The flag stops join from being sent twice when connect events repeat with no disconnect
     * between them.
     */
    private Emitter.Listener onConnect = args -> mainActivity.runOnUiThread(() -> {
        if (!isConnected) {
            Debug.e(TAG, "OnConnect");
            isConnected = true;

            mSocket.emit("join", challengeUUID);
        }
    });

    private Emitter.Listener onDisconnect = args -> mainActivity.runOnUiThread(() -> {
        isConnected = false;
        Debug.e(TAG, "OnDisconnect");
    });
    private Emitter.Listener onConnectError = args -> mainActivity.runOnUiThread(() -> Debug.e(TAG, "Error connecting"));

    private Emitter.Listener onReconnect = args -> mainActivity.runOnUiThread(() -> Debug.e(TAG, "Reconnecting...." + args[0]));

    /**
     * Forwards the first argument of any message on the challenge channel, turned into a string,
     * to EventBus subscribers on the UI thread.
     */
    private Emitter.Listener challengeListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mainActivity.runOnUiThread(() -> EventBus.getDefault().post(new SocketEmitEvent(String.valueOf(args[0]))));
        }
    };

    /**
     * Sends the user's identity and challenge step total on an event named by the challenge uuid,
     * using the same uuid as the key for the total. Example: 1200 steps in challenge abc emit
     * {user_uuid, name, profile_picture, abc: 1200} on event abc. Nothing is sent while
     * disconnected or when no user is stored.
     */
    void emitDataOnSocket() {
        long totalSteps = CommonUtils.getUserChallengeSteps();
        if (isConnected) {
            Challenge challenge = CommonUtils.getUserCurrentChallenge();
            User user = CommonUtils.getUser();
            if (user != null) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("user_uuid", user.getUuid());
                    obj.put("name", user.getName());
                    obj.put("profile_picture", user.getProfilePicture());
                    obj.put(challenge.getUuid(), totalSteps);
                    mSocket.emit(challenge.getUuid(), obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the handlers added by initSocketConnection and the challenge listener added by
     * startSocket, then disconnects.
     */
    void stopSocketConnection() {
        mSocket.off(Socket.EVENT_CONNECT, onConnect);
        mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        mSocket.off(Socket.EVENT_RECONNECTING, onReconnect);
        if (challengeUUID != null) {
            mSocket.off(challengeUUID, challengeListener);
        }
        mSocket.disconnect();
    }

    /**
     * Records a raw step only when a fix and an activity are both known, the activity is WALKING
     * with confidence above 70 or ON_FOOT above 90, and speed is from 0.5 to 3.0 m/s inclusive.
     * Example: WALKING at 75 and 1.4 m/s stores a row, while ON_FOOT at 85 and 1.4 m/s stores
     * nothing.
     */
    private void locationUpdated() {
        if (location != null && detectedActivity != null) {
            // Every fix with a known activity adds an analytics entry, whether or not a step is
            // stored.
            if (analyticsModel != null) {
                analyticsModel.setLocation(location);
                analyticsModel.setDetectedActivity(detectedActivity);
                analyticsModel.setDatabaseError(SharedPreferenceUtil.getBoolean("isDbError",false));
                analyticsModel.setDBError(SharedPreferenceUtil.getString("DBErrorString",""));
                analyticsModel.setDefaultValues(mainActivity);
                CommonUtils.setAnalyticsDataInStorage(analyticsModel);
            }
            if (detectedActivity.getType() == DetectedActivity.WALKING && detectedActivity.getConfidence() > 70) {
                if (location.getSpeed() >= 0.5 && location.getSpeed() <= 3.0) {
                    RawSteps step = new RawSteps();
                    step.setLatitude(location.getLatitude());
                    step.setLongitude(location.getLongitude());
                    // The timestamp is the device clock at insert time, not the fix time.
                    step.setTimeStamp(System.currentTimeMillis());
                    insertRawSteps(step);

                    Debug.e(TAG, TAG + " : Line no: 423,Method: locationUpdated: Updated with walking status");

                }
            } else {
                if (detectedActivity.getType() == DetectedActivity.ON_FOOT && detectedActivity.getConfidence() > 90) {
                    if (location.getSpeed() >= 0.5 && location.getSpeed() <= 3.0) {
                        RawSteps step = new RawSteps();
                        step.setLatitude(location.getLatitude());
                        step.setLongitude(location.getLongitude());
                        step.setTimeStamp(System.currentTimeMillis());
                        insertRawSteps(step);

                        Debug.e(TAG, TAG + " : Line no: 436,Method: locationUpdated: Updated with onfoot status");
                    }

                }
            }

        }
    }

    <T> void doAPICall(int requestCode, Bundle request, Class<T> clazz) {

        // Results carry the caller's requestCode so the view can tell calls apart, and onSuccess
        // also passes back the original request Bundle. An invalid token clears the wait state and
        // calls openActivityOnTokenExpire instead of onAPIFailure.
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, request, clazz, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int statusCode, Class<T> className, T response) {
                mainActivityView.onAPISuccessResponse(statusCode, requestCode, className, response, request);
            }

            @Override
            public void onError(int statusCode, String message) {
                mainActivityView.onAPIFailure(statusCode, requestCode, message);
                Debug.e(TAG, "Line no: 51,Method: onError: " + message);
            }

            @Override
            public void onTokenInvalid(int statusCode, String message) {
                mainActivityView.removeWait();
                mainActivityView.openActivityOnTokenExpire();
            }
        }));
    }

    /**
     * Free space on the data partition in GB. Bytes are integer-divided by 1024*1024 to whole MiB,
     * then divided by 1024.0. Example: 5,000,000 blocks of 4096 bytes gives 20,480,000,000 bytes,
     * which is 19531 MiB, or about 19.07.
     */
    private double getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return ((availableBlocks * blockSize) / (1024 * 1024)) / 1024.0;
    }

    /**
     * Same conversion as getAvailableInternalMemorySize, using the total block count.
     */
    private double getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return ((totalBlocks * blockSize) / (1024 * 1024)) / 1024.0;
    }

    /**
     * Fills the device fields from PackageInfo and Build. If the package lookup throws, the
     * exception is printed and every field keeps its earlier value, which is null or 0 on the
     * first call.
     */
    private void recordInformations(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            packageName = packageInfo.packageName;
            phoneModel = Build.MODEL;
            androidVersion = Build.VERSION.RELEASE;
            board = Build.BOARD;
            brand = Build.BRAND;
            device = Build.DEVICE;
            display = Build.DISPLAY;
            fingerPrint = Build.FINGERPRINT;
            host = Build.HOST;
            id = Build.ID;
            model = Build.MODEL;
            product = Build.PRODUCT;
            manufacturer = Build.MANUFACTURER;
            tags = Build.TAGS;
            time = Build.TIME;


        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private String createInformationString() {

        // Refreshes the device fields on each call. The memory sizes use the pattern ##.##, so
        // 19.0732 prints as 19.07.
        recordInformations(mainActivity.getApplicationContext());
        return ("\nAPP_VERSION\t: " + versionName
                + "\nPACKAGE      : " + packageName
                + "\nPHONE-MODEL  : " + phoneModel
                + "\nANDROID_VER. : " + androidVersion
                + "\nBOARD        : " + board
                + "\nBRAND        : " + brand
                + "\nDEVICE       : " + device
                + "\nDISPLAY      : " + display
                + "\nFINGER-PRINT : " + fingerPrint
                + "\nHOST         : " + host
                + "\nID           : " + id
                + "\nMODEL        : " + model
                + "\nPRODUCT      : " + product
                + "\nMANUFACTURER : " + manufacturer
                + "\nTAGS         : " + tags
                + "\nTIME         : " + time
                + "\nTOTAL-INTERNAL-MEMORY     : " + new DecimalFormat("##.##").format(getTotalInternalMemorySize()) + " gb"
                + "\nAVAILABLE-INTERNAL-MEMORY : " + new DecimalFormat("##.##").format(getAvailableInternalMemorySize()) + " gb");
    }

    /**
     * Builds a UTF-8 report of the stored user as JSON, the device details and the stored
     * analytics log, then uploads it to Firebase Storage. The upload path is user id / date /
     * android / time-and-zone .txt.
     */
    void setFirebaseStorageObject(FirebaseStorage firebaseStorage) {
        Gson gson = new Gson();
        String userDetails = gson.toJson(CommonUtils.getUser(), User.class);
        String deviceDetails=createInformationString();
        String analyticsDetails = CommonUtils.getAnalyticsArray();

        ByteArrayInputStream stream = new ByteArrayInputStream((
                "------------------User Details-----------------------\n\n"
                        + userDetails + "\n\n"
                        + "------------------Device Details---------------------\n\n"
                        +deviceDetails + "\n\n"
                        + "------------------User Activity Log------------------\n\n"
                        +  analyticsDetails
                        + "\n\n------------------------------------END------------------------------------\n"
        ).getBytes(StandardCharsets.UTF_8));

        StorageReference storageRef = firebaseStorage.getReference();
        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("hh-mm-ss a", Locale.getDefault());
        String currentDate = simpleDateFormatDate.format(System.currentTimeMillis());
        String currentTime = simpleDateFormatTime.format(System.currentTimeMillis());
        // The 12-hour time with AM/PM and the zone display name keep file names within one day
        // apart down to the second. Example: user 42 at 03-15-07 PM writes
        // 42/<date>/android/03-15-07 PM <zone>.txt.
        StorageReference stRef = storageRef.child(CommonUtils.getUser().getId()+"").child(currentDate).child("android").child(currentTime + " " + TimeZone.getDefault().getDisplayName()+".txt");
        UploadTask uploadTask = stRef.putStream(stream);
        // The analytics log and database-error keys are cleared only on success, so a failed
        // upload keeps them for the next attempt.
        uploadTask.addOnSuccessListener(taskSnapshot -> {
            Debug.e(TAG, "File Uploaded Successfully");
            SharedPreferenceUtil.remove("analyticsDataArray");
            SharedPreferenceUtil.remove("DBErrorString");
            SharedPreferenceUtil.remove("isDbError");
        }).addOnFailureListener(exception -> Debug.e(TAG, "File Upload Failed"));

    }

}
