/*
 * Hosts the logged-in main screen: a bottom navigation bar swaps five tab fragments in one
 * container, and the activity also turns stored location samples into steps, distance, calories
 * and tokens and sends them to the server. Data flows from the presenter's database callbacks
 * (SuccessLastSubmittedSteps, then SuccessUnsubmittedSteps) into calculateDistance, which updates
 * counters kept through CommonUtils and SharedPreferenceUtil, posts a StepsUIUpdateEvent and, past
 * set thresholds, starts a step submission or challenge completion. Request results return through
 * onAPISuccessResponse and onAPIFailure, which clear pending values and the static
 * isAPICallRunning flag that keeps step submissions one at a time. EventBus subscriptions drive
 * GPS handling, socket start and stop, ad display and finishing on token expiry. Users who are not
 * logged in are sent to the login screen at once.
 */
package com.gartalin.walkintoken.android.ui.main_activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.format.DateUtils;
import android.view.MenuItem;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.draradex.android.sdk.DraradexSdkRuntimeException;
import com.draradex.android.sdk.location.DraradexLocationProviderApi;
import com.tbruyelle.rxpermissions2.Permission;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.db.model.RawSteps;
import com.gartalin.walkintoken.android.db.model.Steps;
import com.gartalin.walkintoken.android.db.model.SubmitedSteps;
import com.gartalin.walkintoken.android.event.ChallengeStepsCompletedEvent;
import com.gartalin.walkintoken.android.event.GPSChangedEvent;
import com.gartalin.walkintoken.android.event.NotificationReadEvent;
import com.gartalin.walkintoken.android.event.ShowAdMobAdEvent;
import com.gartalin.walkintoken.android.event.StartSocketEvent;
import com.gartalin.walkintoken.android.event.StepsUIUpdateEvent;
import com.gartalin.walkintoken.android.event.TodayTokenRefreshEvent;
import com.gartalin.walkintoken.android.event.TokenExpireEvent;
import com.gartalin.walkintoken.android.service.DraradexActivitydetectionReceiver;
import com.gartalin.walkintoken.android.ui.base.BaseActivity;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.base.OnDialogClickListener;
import com.gartalin.walkintoken.android.ui.base.PermissionDialog;
import com.gartalin.walkintoken.android.ui.challenge.ChallengeFragment;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.home.HomeFragment;
import com.gartalin.walkintoken.android.ui.home.responsemodel.ConfigResponseModel;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupActivity;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.User;
import com.gartalin.walkintoken.android.ui.main_activity.responsemodel.StepSubmitModel;
import com.gartalin.walkintoken.android.ui.profile.ProfileFragment;
import com.gartalin.walkintoken.android.ui.ranking.RankingFragment;
import com.gartalin.walkintoken.android.ui.store.StoreFragment;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.Debug;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.utils.SupportVersion;
import com.gartalin.walkintoken.android.utils.activitydetectionmodel.ActivityDetectionEvent;
import com.gartalin.walkintoken.android.utils.stepcounter.DistanceCalculator;
import com.gartalin.walkintoken.android.utils.stepcounter.FootStepSize;
import com.gartalin.walkintoken.android.view.WMTBottomNavigationView;

import io.nlopez.smartlocation.SmartLocation;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity
        implements MainActivityView, BaseActivity.permissionCallback, BottomNavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "MainActivity";

    //Location update
    private DraradexLocationProviderApi draradexLocationProviderApi;
    private static boolean isAPICallRunning = false;
    /**
     * Newest row of the submitted-steps list from SuccessLastSubmittedSteps, or null when that
     * list was empty; its last-submitted id is what the next unsubmitted-steps query is given.
     */
    private SubmitedSteps lastSubmittedSteps;
    /**
     * Id of the newest raw step row seen by SuccessUnsubmittedSteps. It is written into each
     * SubmitedSteps row and passed to deleteOldSubmittedSteps after a successful submission; being
     * static and public, it outlives this instance.
     */
    public static long lastSubmittedRawId;
    /**
     * True between onStart and onStop; onGPSChange only acts while it is set.
     */
    private boolean isActivityRunning;
    /**
     * Set while challenge completion is under way so later calculateDistance passes do not start
     * it again; cleared on success and failure of the completion request, on a failed submission,
     * and when no current challenge exists.
     */
    private boolean isCompletingChallenge;
    /**
     * Kept so onActivityResult can dismiss it once location permission has been granted from the
     * system settings screen.
     */
    private PermissionDialog permissionDialog;

    @Inject
    MainActivityPresenter mainActivityPresenter;
    @BindView(R.id.bottom_navigation)
    WMTBottomNavigationView bottomNavigationBar;
    Gson gson;
    FirebaseStorage storage;
    /**
     * Menu item id of the selected tab; used as the key for the fragment back stack and saved
     * across recreation under current_fragment.
     */
    int currentTabId;
    /**
     * Copied from the stored user in onCreate; both stay 0 when there is no user, and
     * getCaloriesFromSteps then yields 0.
     */
    double weight, height;
    /**
     * Cleared in onPause and set in onResume; an ad that finishes loading is shown automatically
     * only while this is true.
     */
    boolean isActivityIsVisible = true;
    private InterstitialAd interstitialAd;
    AlertDialog gpsAlertDialog;
    /**
     * Fragment that last asked for an ad; showAds checks its type to choose which per-tab
     * timestamp key to record.
     */
    private BaseFragment adFragment;
    /**
     * Fragment now in the container, updated by replaceFragment and recovered from the container
     * after recreation.
     */
    BaseFragment currentFragment;
    /**
     * Result of the latest calculateDistance pass, reused for the UI event, the saved counters and
     * the calorie figure.
     */
    private int totalSteps;
    private double totalDistance;
    private double calories;
    /**
     * Notification extras kept until the next root tab fragment is built; that fragment takes them
     * only if they contain is_notification.
     */
    Bundle notificationBundle = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, so the chosen language is in place before the base class
        // does its own setup.
        CommonUtils.setAppLanguage(MainActivity.this);
        super.onCreate(savedInstanceState);
        // Injection must come first: every later step uses mainActivityPresenter.
        getActivityComponent().inject(this);
        setBackIcon(false);
        // The flag is static, so a request left running by a destroyed instance would otherwise
        // keep blocking every submission made by this one.
        isAPICallRunning = false;
        if (CommonUtils.isUserLoggedIn()) {
            mainActivityPresenter.setView(this, this);
            mainActivityPresenter.setBottomNavigation(bottomNavigationBar);
            bottomNavigationBar.setOnNavigationItemSelectedListener(this);
            storage = FirebaseStorage.getInstance();
            mainActivityPresenter.setFirebaseStorageObject(storage);
            setTodayTimeStamp();
            Bundle bundle = getIntent().getExtras();

            // isFromLogin becomes isFirstTime for the configuration request; on success that flag
            // makes the server's today-steps value overwrite the local todaySteps.
            doGetConfiguration(bundle != null ? bundle.getBoolean("isFromLogin", false) : false);

            // A notification picks the tab through handleNotificationFlow. Otherwise home is
            // selected only on a fresh start, since after recreation onRestoreInstanceState
            // reselects the saved tab. Selecting an item calls onNavigationItemSelected through
            // the listener registered above.
            if (bundle != null && bundle.containsKey("type")) {
                handleNotificationFlow(bundle);
            } else if (savedInstanceState == null) {
                bottomNavigationBar.setSelectedItemId(R.id.nav_home);
            }
            mainActivityPresenter.initSocketConnection();
            //set the dialog here
            initGPSDialog();
            // Activity-recognition updates are delivered to DraradexActivitydetectionReceiver;
            // onDestroy releases this instance, and its non-null value is what marks the logged-in
            // setup as done.
            draradexLocationProviderApi = DraradexLocationProviderApi.getInstance(this);
            draradexLocationProviderApi.requestActivityUpdates(DraradexActivitydetectionReceiver.class);

            gson = new Gson();
            User user = CommonUtils.getUser();
            if (user != null) {
                height = user.getHeight();
                weight = user.getWeight();
            }
            // Must run before any ShowAdMobAdEvent arrives, because showAds dereferences
            // interstitialAd without a prior null check.
            initAdmobAds();
            // A group challenge already in progress reconnects the live socket right away;
            // individual challenges need no socket.
            if (CommonUtils.getUserCurrentChallenge() != null) {
                if (CommonUtils.isGroupChallenge()) {
                    //start socket connection here
                    mainActivityPresenter.startSocket();
                }
            }
            // gps enabled location service start location
            checkPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, this);
        } else {
            // Users who are not logged in go to login and this activity finishes without any of
            // the setup above.
            startActivity(LoginSignupActivity.getLoginIntent(this));
            finish();
        }
    }

    /**
     * Asks the presenter for the server configuration; the isFirstTime flag travels in the request
     * bundle and is read back in onAPISuccessResponse.
     */
    void doGetConfiguration(boolean isFirstTime) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirstTime", isFirstTime);

        mainActivityPresenter.doAPICall(Constants.RequestCode.RC_CONFIGURATION, bundle, ConfigResponseModel.class);
    }

    /**
     * Chooses the tab that matches the notification type and keeps the bundle so the new root
     * fragment of that tab can read it.
     */
    private void handleNotificationFlow(Bundle bundle) {
        notificationBundle = bundle;
        // The type arrives as a string holding an integer; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException. An unmatched type selects no tab.
        switch (Integer.valueOf(bundle.getString("type"))) {
            case Constants.NotificationType.CHALLENGE_INVITATION:
                bottomNavigationBar.setSelectedItemId(R.id.nav_challenge);
                break;
            case Constants.NotificationType.CHALLENGE_ACCEPT:
                bottomNavigationBar.setSelectedItemId(R.id.nav_challenge);
                break;
            case Constants.NotificationType.STORE_PRODUCT:
            case Constants.NotificationType.PRODUCT_PURCHASE:
            case Constants.NotificationType.PRODUCT_REFUND:
                bottomNavigationBar.setSelectedItemId(R.id.nav_store);
                break;
            case Constants.NotificationType.GROUP_CHALLENGE_WINNER:
            case Constants.NotificationType.GROUP_CHALLENGE_OTHER_USER:
            case Constants.NotificationType.INDIVIDUAL_CHALLENGE_WINNER:
            case Constants.NotificationType.NO_ONE_WIN_CHALLENGE:
                bottomNavigationBar.setSelectedItemId(R.id.nav_profile);
                break;
            case Constants.NotificationType.SIGNUP:
            case Constants.NotificationType.GIFT_TOKEN_BY_ADMIN:
            case Constants.NotificationType.COMMON_NOTIFICATION:
                bottomNavigationBar.setSelectedItemId(R.id.nav_home);
                break;
            default:
                break;
        }
    }

    /**
     * Creates one interstitial for the activity; the listener shows an ad as soon as it loads if
     * the activity is still visible.
     */
    void initAdmobAds() {
        MobileAds.initialize(this, getString(R.string.admob_ad_app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Completes the two-step flow in showAds: the first call only starts the load, and
                // this callback calls showAds again, which then shows the ad.
                if (isActivityIsVisible)
                    showAds();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }


    /**
     * Starts a load when none is loading or loaded, then shows the ad only if it is already
     * loaded; after showing, it stores the time under the key of the fragment that asked, so the
     * five-minute limit in onShowAdsEvent applies per tab.
     */
    void showAds() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            if (adFragment != null) {
                if (adFragment instanceof HomeFragment) {
                    saveAdShowTimeStamp("homeAdTimeStamp");
                } else if (adFragment instanceof ChallengeFragment) {
                    saveAdShowTimeStamp("challengeAdTimeStamp");

                } else if (adFragment instanceof ProfileFragment) {
                    saveAdShowTimeStamp("profileAdTimeStamp");
                }
            }
        } else {
            Debug.e("ADMobAd", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Fired by a tab fragment that may want an ad. For home it also refreshes today's data: the
     * configuration is fetched when todayTime is still today, otherwise yesterday's pending steps
     * are submitted as today's submission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAdsEvent(ShowAdMobAdEvent event) {
        adFragment = event.getFragment();
        if (adFragment instanceof HomeFragment) {
            if (isToday()) {
                // this call TodayTokenRefreshEvent
                // Api Request for Configuration
                // it is mandatory for calculation today's token
                doGetConfiguration(false);
            } else {
                submitAllSteps(false, true);
            }
            long lastAdShowTime = SharedPreferenceUtil.getLong("homeAdTimeStamp", 0);
            long diff = System.currentTimeMillis() - lastAdShowTime;
            // 5 * 60 * 1000 = 300000 ms. The stored default of 0 makes the difference huge, so the
            // first request from each tab always passes.
            if (diff >= 5 * 60 * 1000) {
                showAds();
            }
        } else if (adFragment instanceof ChallengeFragment) {
            long lastAdShowTime = SharedPreferenceUtil.getLong("challengeAdTimeStamp", 0);
            long diff = System.currentTimeMillis() - lastAdShowTime;
            if (diff >= 5 * 60 * 1000) {
                showAds();
            }
        } else if (adFragment instanceof ProfileFragment) {
            long lastAdShowTime = SharedPreferenceUtil.getLong("profileAdTimeStamp", 0);
            long diff = System.currentTimeMillis() - lastAdShowTime;
            if (diff >= 5 * 60 * 1000) {
                showAds();
            }
        }
    }

    /**
     * Records now under the given per-tab key and writes the preferences out at once.
     */
    private void saveAdShowTimeStamp(String key) {
        SharedPreferenceUtil.putValue(key, System.currentTimeMillis());
        SharedPreferenceUtil.save();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActivityRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityRunning = false;
    }

    /**
     * On the very first launch only the current time is stored. On later launches a stored day
     * other than today means the previous day's steps are still pending, so they are submitted and
     * todayTime is reset when that succeeds.
     */
    private void setTodayTimeStamp() {
        long todayTime = SharedPreferenceUtil.getLong("todayTime", 0);
        if (todayTime == 0) {
            SharedPreferenceUtil.putValue("todayTime", System.currentTimeMillis());
            SharedPreferenceUtil.save();
        } else {
            if (!DateUtils.isToday(todayTime)) {
                //should make an API call for submit today's TOKENS
                submitAllSteps(false, true);
            }
        }
    }

    /**
     * With nothing stored the value is 0, which DateUtils does not treat as today, so this returns
     * false.
     */
    public boolean isToday() {
        long todayTime = SharedPreferenceUtil.getLong("todayTime", 0);
        return DateUtils.isToday(todayTime);
    }

    /**
     * Parks the current fragment under the tab being left, then restores the fragment last parked
     * for the chosen tab, or builds that tab's root fragment when none was parked. Reselecting the
     * current tab parks and restores under the same id.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        if (currentFragment != null) {
            pushFragmentToBackStack(currentTabId, currentFragment);
        }

        currentTabId = item.getItemId();

        BaseFragment fragment = (BaseFragment) popFragmentFromBackStack(currentTabId);
        replaceFragment(fragment == null ? (BaseFragment) rootTabFragment(currentTabId) : fragment);
        // Lets the newly shown fragment rebuild the toolbar menu.
        invalidateOptionsMenu();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the tab id is saved; the fragment itself is recovered from the container in
        // onRestoreInstanceState.
        outState.putInt("current_fragment", currentTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The fragment manager has already restored the container by this point, so
        // currentFragment points at the live fragment before the tab reselection below parks it.
        currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        currentTabId = savedInstanceState.getInt("current_fragment");
        bottomNavigationBar.setSelectedItemId(currentTabId);
    }

    @NonNull
    private Fragment rootTabFragment(int tabId) {
        switch (tabId) {
            case R.id.nav_home:
                BaseFragment fragment = HomeFragment.newInstance();
                if (notificationBundle != null && notificationBundle.containsKey("is_notification"))
                    fragment.setArguments(notificationBundle);
                notificationBundle = null;
                return fragment;
            case R.id.nav_challenge:
                BaseFragment fragment1 = ChallengeFragment.newInstance();
                if (notificationBundle != null && notificationBundle.containsKey("is_notification"))
                    fragment1.setArguments(notificationBundle);
                notificationBundle = null;
                return fragment1;

            case R.id.nav_store:
                BaseFragment fragment2 = StoreFragment.newInstance();
                if (notificationBundle != null && notificationBundle.containsKey("is_notification"))
                    fragment2.setArguments(notificationBundle);
                notificationBundle = null;
                return fragment2;
            case R.id.nav_ranking:
                BaseFragment fragment3 = RankingFragment.newInstance();
                if (notificationBundle != null && notificationBundle.containsKey("is_notification"))
                    fragment3.setArguments(notificationBundle);
                notificationBundle = null;
                return fragment3;
            case R.id.nav_profile:
                BaseFragment fragment4 = ProfileFragment.newInstance();
                if (notificationBundle != null && notificationBundle.containsKey("is_notification"))
                    fragment4.setArguments(notificationBundle);
                notificationBundle = null;
                return fragment4;
        }

        // Reached for any menu id outside the five tabs.
        throw new IllegalArgumentException();
    }

    /**
     * Shows a fragment inside the current tab and keeps the current one on the back stack so Back
     * can return to it.
     */
    public void showFragment(@NonNull Fragment fragment) {
        showFragment(fragment, true);
    }

    /**
     * With addToBackStack false the current fragment is dropped rather than parked, so Back cannot
     * return to it.
     */
    public void showFragment(@NonNull Fragment fragment, boolean addToBackStack) {
        if (currentFragment != null) {
            if (addToBackStack) {
                pushFragmentToBackStack(currentTabId, currentFragment);
            }
        }

        replaceFragment(fragment);
    }

    /**
     * Used by onBackPressed. When the popped fragment belongs to another tab, selecting that item
     * runs onNavigationItemSelected through the listener first, and the replace below then puts
     * the popped fragment in place.
     */
    private void backTo(int tabId, @NonNull Fragment fragment) {
        if (tabId != currentTabId) {
            currentTabId = tabId;

            bottomNavigationBar.setSelectedItemId(currentTabId);
        }

        replaceFragment(fragment);

        try {
            // Forces the replacement to happen now instead of later; an IllegalStateException here
            // is only printed.
            getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares by building a new root fragment, which also clears notificationBundle as a side
     * effect of rootTabFragment.
     */
    private boolean isRootTabFragment(@NonNull Fragment fragment, int tabId) {
        return (fragment.getClass() == rootTabFragment(tabId).getClass());
    }

    /**
     * Every fragment shown in the container goes through here, which keeps currentFragment in step
     * with what is displayed.
     */
    private void replaceFragment(@NonNull Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // For Arabic the enter and exit animations are swapped so fragments slide in the opposite
        // direction, matching right-to-left layout.
        if (CommonUtils.getAppLanguage().equalsIgnoreCase("ar")) {
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_in_right,
                    R.anim.fragment_slide_out_right,
                    R.anim.fragment_slide_in_left,
                    R.anim.fragment_slide_out_left);
        } else {
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_in_left,
                    R.anim.fragment_slide_out_left,
                    R.anim.fragment_slide_in_right,
                    R.anim.fragment_slide_out_right);
        }
        transaction.replace(R.id.fragment_container, fragment);
        // Allowing state loss lets tab switches run after onSaveInstanceState has been called, for
        // example from EventBus callbacks, without throwing.
        transaction.commitAllowingStateLoss();

        currentFragment = (BaseFragment) fragment;
    }

    public static Intent getMainActivityIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the button that opens location
     * settings; the result comes back to onActivityResult under GPS_ENABLED.
     */
    void initGPSDialog() {
        gpsAlertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.dg_desc_gps)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.btn_ok),
                        (paramDialogInterface, paramInt) -> {
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constants.GPS_ENABLED);
                        })
                .create();
        // The positive button exists only once the dialog is shown, so its colour is set in the
        // show listener.
        gpsAlertDialog.setOnShowListener(dialog -> gpsAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.GPS_ENABLED) {
            // The settings screen returns no useful result code, so the location state is checked
            // directly; location tracking restarts only when the dialog was still on screen.
            if (SmartLocation.with(this).location().state().isNetworkAvailable()) {
                if (gpsAlertDialog.isShowing()) {
                    gpsAlertDialog.dismiss();
                    mainActivityPresenter.startLoopLocation();
                }
            }
        } else if (requestCode == Constants.RC_LOCATION_PERMISSION) {
            // Coming back from app settings, tracking starts only if both fine and coarse location
            // are now granted.
            if (hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (permissionDialog != null)
                    permissionDialog.dismiss();
                mainActivityPresenter.startLoopLocation();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The pair holds the tab id and the fragment to return to; null means nothing is parked
        // and the default Back behaviour runs.
        Pair fragmentAndTabIdToBack = popFragmentFromBackStack();

        if (fragmentAndTabIdToBack != null) {
            backTo(((Integer) fragmentAndTabIdToBack.first).intValue(), ((Fragment) fragmentAndTabIdToBack.second));
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onActivityDetect(ActivityDetectionEvent event) {
        // Activity-recognition results are passed straight to the presenter.
        mainActivityPresenter.onActivityUpdated(event);
    }

    @Subscribe
    public void onTokenExpire(TokenExpireEvent event) {
        // An expired login ends this screen; the teardown in onDestroy then runs.
        finish();
    }

    @Subscribe
    public void onGroupChallengeStarted(StartSocketEvent event) {
        // The event either starts or stops the group-challenge socket.
        if (event.isGroupChallengeStarted()) {
            mainActivityPresenter.startSocket();
        } else {
            mainActivityPresenter.stopSocketConnection();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These teardown calls mirror the setup that onCreate performs only for a logged-in user;
        // they run even when logout or token expiry has cleared the login since then.
        if (draradexLocationProviderApi != null) {
            // The SDK may throw its runtime exception on destroy; it is printed so the remaining
            // teardown still runs.
            try {
                draradexLocationProviderApi.destroy();
            } catch (DraradexSdkRuntimeException e) {
                e.printStackTrace();
            }
            stopAllServices();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * Stops everything the presenter started: its own work, location and step tracking, the GPS
     * receiver and the socket.
     */
    private void stopAllServices() {
        mainActivityPresenter.stop();
        mainActivityPresenter.stopLoactionSteps();
        mainActivityPresenter.unregisterGPSReceiver();
        mainActivityPresenter.stopSocketConnection();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registration is kept across onPause and onStop and dropped only in onDestroy, so events
        // keep arriving while the activity is in the background; isActivityRunning and
        // isActivityIsVisible gate what they do.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isActivityIsVisible = true;
        // Called on every resume; whether a repeated registration is ignored depends on the
        // presenter.
        mainActivityPresenter.registerGPSReceiver();


    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityIsVisible = false;
    }

    @Subscribe
    public void onNotificationRead(NotificationReadEvent event) {
        // Refreshes the notification badge when a notification has been read.
        setNotificationBadgeCount();
    }

    @Subscribe
    public void onGPSChange(GPSChangedEvent event) {
        // Only between onStart and onStop; otherwise the change is just logged, and the next GPS
        // change or settings result handles it.
        if (isActivityRunning) {
            Debug.e(TAG, "MainActivity : Line no: 90,Method: onGPSChange: " + event.isGPSEnabled());
            if (event.isGPSEnabled()) {
                mainActivityPresenter.startLoopLocation();
                // GPS on starts location tracking and hides the warning; GPS off stops tracking
                // and shows the blocking dialog, each only if the dialog is not already in that
                // state.
                if (gpsAlertDialog.isShowing()) {
                    gpsAlertDialog.dismiss();
                }
            } else {
                //stop location and step service here
                mainActivityPresenter.stopLoactionSteps();
                //show gps off alert dialog
                if (!gpsAlertDialog.isShowing()) {
                    gpsAlertDialog.show();
                }
            }
        } else {
            Debug.e(TAG, "MainActivity : Line no: 211,Method: onGPSChange: Activity Stoped");
        }
    }

    /**
     * Only logs the rows; nothing else depends on this callback.
     */
    @Override
    public void SuccessRawSteps(List<RawSteps> raSteps) {
        Debug.e(TAG, "Line no: 40,Method: SuccessRawSteps: raSteps : " + raSteps.toString());
    }

    @Override
    public void SuccessActualSteps(List<Steps> normalSteps) {
        Debug.e(TAG, "Line no: 46,Method: SuccessActualSteps: normalSteps : " + normalSteps.toString());
    }

    /**
     * Stores a flag and the error message in preferences so the failure remains readable after
     * this callback, then logs the underlying cause.
     */
    @Override
    public void onLocalDBError(Throwable cause) {
        SharedPreferenceUtil.putValue("isDbError", true);
        SharedPreferenceUtil.putValue("DBErrorString", cause.getMessage());
        SharedPreferenceUtil.save();
        Debug.e(TAG, String.valueOf(cause.getCause()));
    }

    /**
     * Wraps the presenter's GPS state in the same event type the EventBus path uses, so both go
     * through onGPSChange and its started-state check.
     */
    @Override
    public void onGPSOnOff(boolean GPSEnabled) {
        GPSChangedEvent event = new GPSChangedEvent();
        event.setGPSEnabled(GPSEnabled);
        onGPSChange(event);
    }

    /**
     * Lists with fewer than two rows are skipped entirely, because a distance needs at least two
     * points.
     */
    @Override
    public void SuccessUnsubmittedSteps(List<RawSteps> unSubmitedRawSteps) {
        if (unSubmitedRawSteps.size() > 1) {
            lastSubmittedRawId = unSubmitedRawSteps.get(unSubmitedRawSteps.size() - 1).getId();
            //Make API call for 10 records
            if (unSubmitedRawSteps.size() >= 10 && (unSubmitedRawSteps.size() % 10) < 5) {
                calculateDistance(unSubmitedRawSteps);
            }

        }
    }

    @Override
    public void SuccessLastSubmittedSteps(List<SubmitedSteps> lastSubmittedSteps) {
        // Keeps the last row of the list, or null for an empty list, and queries unsubmitted steps
        // from its last-submitted id, using 0 when there is none.
        this.lastSubmittedSteps = lastSubmittedSteps.size() == 0 ? null : lastSubmittedSteps.get(lastSubmittedSteps.size() - 1);
        mainActivityPresenter.getUnSubmittedSteps(this.lastSubmittedSteps != null ? this.lastSubmittedSteps.getLastSubmittedId() : 0);
    }

    @Override
    public void onAPIFailure(int errorCode, int requestCode, String errorMessage) {
        // Clears the flags so a later attempt can start; the pending step values stay stored for
        // the next submission.
        switch (requestCode) {
            case Constants.RequestCode.RC_ACCEPT_CHALLENGE:
                isCompletingChallenge = false;
                break;
            case Constants.RequestCode.RC_SUBMIT_STEPS:
                isAPICallRunning = false;
                isCompletingChallenge = false;
                Debug.e(TAG, "MainActivity : Line no: 511,Method: onAPIFailure: code: " + errorCode + " \nMessage : " + errorMessage);
                break;
            case Constants.RequestCode.RC_CONFIGURATION:
                // A failed configuration request is retried at once, without the first-time flag.
                doGetConfiguration(false);
                break;
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void onAPISuccessResponse(int responseCode, int requestCode, Class<T> classType, T response, Bundle bundle) {
        switch (requestCode) {
            case Constants.RequestCode.RC_SUBMIT_STEPS:
                StepSubmitModel submitModel = (StepSubmitModel) response;
                // The server returns a token with each submission and it replaces the stored one.
                CommonUtils.setUserToken(submitModel.getData().getToken());
                // For a day-change submission today's counters are cleared, subscribers are told
                // to refresh, and todayTime moves to now so setTodayTimeStamp and isToday treat
                // the new day as current. The flag is cleared only after
                // removeSubmittedStepsFromDB has run.
                if (bundle.getBoolean("isSubmitTodaySteps", false)) {
                    //empty today's Tokens and Steps
                    CommonUtils.removeUserTodaySteps();
                    CommonUtils.removeUserTodayTokens();
                    // isChallengeActive or not update will take place here
                    EventBus.getDefault().post(new TodayTokenRefreshEvent());

                    SharedPreferenceUtil.putValue("todayTime", System.currentTimeMillis());
                    SharedPreferenceUtil.save();
                }
                // remove submitted record from manager
                removeSubmittedStepsFromDB(bundle);
                // set isAPICAll state to false. so next call can be made.
                isAPICallRunning = false;
                break;
            case Constants.RequestCode.RC_ACCEPT_CHALLENGE:
                //set SharePreferences and DB empty
                CommonUtils.removeUnsubmittedSteps();
                CommonUtils.removeUnsubmittedDistance();
                CommonUtils.removeUnsubmittedCalaries();

                // The challenge name must be read here, before removeCurrentChallenge clears it
                // below, to pass it to the completed screen.
                Bundle bundle1 = new Bundle();
                bundle1.putString("challengeItem", CommonUtils.getUserCurrentChallenge().getChallengeName());
                bundle1.putInt("requestFor", Constants.FragmentType.FRAGMENT_CHALLENGE_COMPLETED);
                Intent intent = new Intent(this, FragmentContainerActivity.class);
                intent.putExtras(bundle1);
                startActivity(intent);

                CommonUtils.removeCurrentChallenge();
                CommonUtils.removeUserChallengeSteps();
                isCompletingChallenge = false;

                EventBus.getDefault().post(new ChallengeStepsCompletedEvent());
                break;
            case Constants.RequestCode.RC_CONFIGURATION:
                ConfigResponseModel configResponseModel = (ConfigResponseModel) response;
                // Only a response with data and config is stored; anything else triggers another
                // request below.
                if (configResponseModel != null && configResponseModel.getData() != null && configResponseModel.getData().getConfig() != null) {
                    CommonUtils.saveConfigModel(configResponseModel);

                    // Only the first configuration after login overwrites the local today-steps
                    // count with the server's value.
                    if (bundle.getBoolean("isFirstTime", false)) {
                        SharedPreferenceUtil.putValue("todaySteps", (int) configResponseModel.getData().getTodaySteps());
                        SharedPreferenceUtil.save();

                    }
                    // No started challenge on the server means any locally stored challenge and
                    // its step count are stale, so both are removed.
                    if (configResponseModel.getData().getStartChallenge() == null) {
                        CommonUtils.removeCurrentChallenge();
                        CommonUtils.removeUserChallengeSteps();
                    }

                    // isChallengeActive or not update will take place here
                    EventBus.getDefault().post(new TodayTokenRefreshEvent());
                } else {
                    // An incomplete response is retried at once, without the first-time flag.
                    doGetConfiguration(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs after a successful step submission: clears the pending steps, distance and calories,
     * deletes the raw rows up to lastSubmittedRawId, then handles the two challenge flags carried
     * in the request.
     */
    public void removeSubmittedStepsFromDB(Bundle bundle) {
        // empty all preferences here related to submitted steps
        CommonUtils.removeUnsubmittedSteps();
        CommonUtils.removeUnsubmittedDistance();
        CommonUtils.removeUnsubmittedCalaries();
        mainActivityPresenter.deleteOldSubmittedSteps(lastSubmittedRawId);

        // Set when the challenge end time passed before its steps were reached; only the local
        // challenge is removed and the user is told it ended.
        if (bundle.getBoolean("isChallengeCompleted", false)) { //remove only current challenges
            CommonUtils.removeCurrentChallenge();
            CommonUtils.showCustomeErrorMessage(MainActivity.this, getString(R.string.txt_label_info), getString(R.string.txt_msg_challenge_completed));
        }
        // Set by submitStepsAndCompletedChallenge; the completion request follows only after the
        // last steps were accepted.
        if (bundle.getBoolean("isChallengeStepsCompleted", false)) {
            completedTheChallenge();
        }

    }

    /**
     * Tells the server the current challenge is completed; the result arrives as the
     * accept-challenge request code in onAPISuccessResponse or onAPIFailure.
     */
    private void completedTheChallenge() {
        Bundle bundle2 = new Bundle();
        // With no current challenge there is nothing to complete, so the in-progress flag is
        // cleared to allow a later attempt.
        if (CommonUtils.getUserCurrentChallenge() == null) {
            isCompletingChallenge = false;
            return;
        }
        bundle2.putString("challengeUUId", CommonUtils.getUserCurrentChallenge().getUuid());
        bundle2.putInt("challengeStatus", Constants.ChallengeStatus.CHALLENGE_COMPLETED);
        mainActivityPresenter.doAPICall(Constants.RequestCode.RC_ACCEPT_CHALLENGE, bundle2, MetaData.class);
    }

    //Handle Permissions
    @Override
    public void onPermissionGiven(Permission permission) {
        // Location permission granted: tracking starts straight away.
        mainActivityPresenter.startLoopLocation();
    }

    @Override
    public void onPermissionDeny(Permission permission) {
        // Both denial kinds lead to the same dialog, which points the user to app settings.
        showPermissionDialog();
    }

    @Override
    public void onPermissionDenyWithNever(Permission permission) {
        showPermissionDialog();
    }

    /**
     * Each call builds a new dialog and overwrites permissionDialog, so onActivityResult only
     * dismisses the most recent one.
     */
    private void showPermissionDialog() {
        permissionDialog = new PermissionDialog.Builder()
                .setActivity(this)
                .setCancelable(false)
                .setTitle(getString(R.string.dg_txt_permission_required))
                .setMessage(getString(R.string.dg_txt_permission_location_desc))
                .setCallback(new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialogInterface, int requestCode, Bundle extras) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        // The result returns as RC_LOCATION_PERMISSION, where both location
                        // permissions are checked again.
                        startActivityForResult(intent, Constants.RC_LOCATION_PERMISSION);
                    }

                    @Override
                    public void onPermissionDialogResume(DialogInterface dialogInterface, int requestCode, Bundle extras) {
                        // On return to the dialog, tracking starts only when the extras report the
                        // permission as granted.
                        if (extras.getBoolean("Granted")) {
                            dialogInterface.dismiss();
                            mainActivityPresenter.startLoopLocation();
                        }
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialogInterface, int requestCode, Bundle extras) {

                    }

                }, 1001)
                .build();
        permissionDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Returns false on the first permission not granted. When SupportVersion.marshmallow() is
     * false the loop stops at once and the result is true, as runtime permissions exist only from
     * API 23; an empty list also yields true.
     */
    public boolean hasPermissions(@NonNull String... permissions) {
        for (String permission : permissions)
            if (SupportVersion.marshmallow()) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            } else {
                break;
            }
        return true;
    }

    /**
     * Turns the raw location rows into the session's step, distance, calorie and token figures,
     * stores them, feeds the current challenge and posts a UI update.
     */
    private void calculateDistance(List<RawSteps> subList) {
        if (subList.size() > 1) {
            double distanceFeet = 0.0D;

            for (int i = 1; i < subList.size(); i++) {
                RawSteps prevRawSteps = subList.get(i - 1);
                RawSteps curRawSteps = subList.get(i);
                long prevStepTime = prevRawSteps.getTimeStamp();
                long curStepTime = curRawSteps.getTimeStamp();
                // Only consecutive samples at most 5000 ms apart add distance. For samples at 0,
                // 3000 and 10000 ms, the first pair counts and the second (7000 ms) is skipped.
                if (curStepTime - prevStepTime <= 5000) { // 5 seconds
                    distanceFeet = (distanceFeet + DistanceCalculator.greatCircleInMeters(
                            prevRawSteps.getLatitude(),
                            prevRawSteps.getLongitude(),
                            curRawSteps.getLatitude(),
                            curRawSteps.getLongitude()));
                }
            }
            // Uses the stored user's height, or 180 when there is no user, to get one step's
            // length.
            double heightInInches = FootStepSize.getStepSize(CommonUtils.getUser() != null ? CommonUtils.getUser().getHeight() : 180);
            // The int cast truncates: a summed distance of 30.0 over a step size of 0.7 gives
            // 42.857, so 42 steps.
            totalSteps = (int) (distanceFeet / heightInInches);
            totalDistance = distanceFeet;
            calories = getCaloriesFromSteps(totalSteps);

            //new insert method for submitted steps
            insertSubmittedSteps(totalSteps);

            // The pending values saved here are what submitAllSteps and
            // submitStepsAndCompletedChallenge later send; distance is stored divided by 1000.
            CommonUtils.saveUserCurrentStep(totalSteps);
            CommonUtils.saveUserUnSubmittedSteps(totalSteps);
            CommonUtils.saveUserUnSubmittedDistance(totalDistance / 1000.0);
            CommonUtils.saveUserUnSubmittedCalaries(calories);

            CommonUtils.saveUserTodayStep(totalSteps);

            if (CommonUtils.getUserCurrentChallenge() != null) {
                Challenge currentChallenge = CommonUtils.getUserCurrentChallenge();
                // Current time is converted to seconds before comparing with the challenge end
                // time. Steps count toward the challenge only up to that moment; after it, the
                // pending steps go to the server with isChallengeCompleted set.
                if ((System.currentTimeMillis() / 1000) <= currentChallenge.getEndDateTime()) {
                    //if currentTime is greater then end date of challenge not allow to add to challenge steps
                    CommonUtils.saveUserChallengeSteps(totalSteps);
                    if(CommonUtils.isGroupChallenge()){
                        mainActivityPresenter.emitDataOnSocket();
                    }
                } else {
                    //challenge ends submit steps here
                    submitAllSteps(true, false);
                }
                // Runs regardless of the branch above; isCompletingChallenge keeps repeated passes
                // from starting completion twice.
                if (!isCompletingChallenge && CommonUtils.getUserChallengeSteps() >= currentChallenge.getDistanceSteps()) {
                    submitStepsAndCompletedChallenge();
                }
            }

            StepsUIUpdateEvent event = new StepsUIUpdateEvent();
            event.setSteps(totalSteps);
            event.setCalories(calories);
            event.setDistance(totalDistance / 1000.0);

            // steps per token from the configuration, 1000 if not configured
            double steps = 1000.0;
            // Falls back to the 1000 set above when any level of the stored configuration is
            // missing.
            if (CommonUtils.getConfiguration() != null && CommonUtils.getConfiguration().getData() != null && CommonUtils.getConfiguration().getData().getConfig() != null) {
                steps = CommonUtils.getConfiguration().getData().getConfig().getSteps();
            }
            // 250 steps at 1000 steps per token give 0.25, which on top of 2.0 earlier tokens
            // makes 2.25 saved and shown.
            double tokens = (double) totalSteps / steps;
            tokens += CommonUtils.getUserTodayTokens();
            CommonUtils.saveUserTodayToken(tokens);
            event.setUserToken(tokens);
            EventBus.getDefault().post(event);

            // Submission starts once the stored pending steps reach 50; below that they wait for a
            // later pass.
            if (CommonUtils.getUserUnSubmittedSteps() >= 50) {
                submitAllSteps(false, false);
            }

        }
    }

    private void submitStepsAndCompletedChallenge() {
        // Set before branching so calculateDistance cannot enter again while this runs; each
        // branch or callback below clears it when done.
        isCompletingChallenge = true;
        Bundle bundle = new Bundle();
        // If the pending steps, calories and distance are all 0, nothing is submitted and only
        // the completion call (1008) is made. Otherwise the remaining values go up first with
        // isChallengeStepsCompleted, and completion follows in removeSubmittedStepsFromDB.
        if (CommonUtils.getUserUnSubmittedSteps() == 0 && CommonUtils.getUserUnSubmittedCalaries() == 0 && CommonUtils.getUserUnSubmittedDistance() == 0) {
            //if nothing is left to submit call API with Challenge Id and Completed
            completedTheChallenge();
        } else if (isAPICallRunning) {
            // a submission is already in flight; completion is checked again on the next pass
            isCompletingChallenge = false;
        } else {
            //call API request for submit the remaining steps and then step comleted.
            String challengeUUId = SharedPreferenceUtil.getString("challengeUUId", "");
            String currenDateTime = CommonUtils.getFormattedCurrentDateTime();
            bundle.putString("challengeUUId", challengeUUId);
            bundle.putString("currentDateTime", currenDateTime);

            bundle.putString("calories", String.valueOf(CommonUtils.getUserUnSubmittedCalaries()));
            bundle.putString("steps", String.valueOf(CommonUtils.getUserUnSubmittedSteps()));
            bundle.putString("distance", String.valueOf(CommonUtils.getUserUnSubmittedDistance()));
            bundle.putBoolean("isChallengeStepsCompleted", true);
            // Claims the static flag here, as submitAllSteps does, so no other step submission
            // starts before this one's callback.
            isAPICallRunning = true;
            mainActivityPresenter.doAPICall(Constants.RequestCode.RC_SUBMIT_STEPS, bundle, StepSubmitModel.class);
        }
    }

    private void submitAllSteps(boolean isChallengeCompleted, boolean isSubmitTodaySteps) {
        // This flag is static, so it is shared by every instance. It allows one 1007 request at a
        // time and is cleared by the 1007 success or failure callback, or when a new MainActivity
        // is created. Any other caller is silently ignored while a request is in flight.
        if (!isAPICallRunning) {
            // Claimed before the bundle is built; onAPISuccessResponse or onAPIFailure for
            // RC_SUBMIT_STEPS clears it.
            isAPICallRunning = true;
            Bundle bundle = new Bundle();
            // get current  challengeUUId and call API request and submit the remaining steps.

            String challengeUUId = SharedPreferenceUtil.getString("challengeUUId", "");
            String currenDateTime = CommonUtils.getFormattedCurrentDateTime();
            bundle.putString("challengeUUId", challengeUUId);
            bundle.putString("currentDateTime", currenDateTime);
            bundle.putBoolean("isChallengeCompleted", isChallengeCompleted);
            bundle.putBoolean("isSubmitTodaySteps", isSubmitTodaySteps); //Challenge or Today's steps to Submit
            bundle.putString("calories", String.valueOf(CommonUtils.getUserUnSubmittedCalaries()));
            bundle.putString("steps", String.valueOf(CommonUtils.getUserUnSubmittedSteps()));
            bundle.putString("distance", String.valueOf(CommonUtils.getUserUnSubmittedDistance()));

            //if only today's steps that should not care for tokens
            if (isSubmitTodaySteps && CommonUtils.getUserUnSubmittedSteps() == 0) {
                // With nothing pending, today's counters and todayTime are reset here at once
                // rather than waiting for the response; the request below is still sent with zero
                // steps.
                CommonUtils.removeUserTodaySteps();
                CommonUtils.removeUserTodayTokens();
                // isChallengeActive or not update will take place here
                EventBus.getDefault().post(new TodayTokenRefreshEvent());

                SharedPreferenceUtil.putValue("todayTime", System.currentTimeMillis());
                SharedPreferenceUtil.save();
            }
            // The outcome returns to onAPISuccessResponse or onAPIFailure, which read
            // isChallengeCompleted and isSubmitTodaySteps back out of the request bundle.
            mainActivityPresenter.doAPICall(Constants.RequestCode.RC_SUBMIT_STEPS, bundle, StepSubmitModel.class);
        }
    }

    /**
     * Per-step calories scale with weight and height. For weight 70 and height 170: 70 * 2.2 *
     * 0.57 = 87.78, 160934.4 / (170 * 0.415) ≈ 2281.1, so about 0.0385 per step and about 38.5 for
     * 1000 steps. A height of 0 gives a divisor of infinity and so 0.
     */
    private double getCaloriesFromSteps(double steps) {
        return (steps * (weight * 2.2 * 0.57 / (160934.4 / (height * 0.415))));
    }


    /**
     * Records this pass's step total with the newest raw id and the current time;
     * SuccessLastSubmittedSteps later takes the last such row's id as its starting point.
     */
    private void insertSubmittedSteps(long totalSteps) {
        SubmitedSteps submitedSteps = new SubmitedSteps();
        submitedSteps.setLastSubmittedId(lastSubmittedRawId);
        submitedSteps.setLastSubmittedSteps(totalSteps);
        submitedSteps.setTimeStamp(System.currentTimeMillis());
        mainActivityPresenter.insertSubmittedSteps(submitedSteps);
    }

    /**
     * Passes straight to the presenter, which clears the local tables.
     */
    public void truncateAllTables() {
        mainActivityPresenter.truncateAllTables();
    }

}
