/*
 * Sends one version request to the server on create. Whatever comes back (success, error or
 * invalid token), the activity routes to the next screen once and finishes. The next screen comes
 * from stored state: the first-run flag is checked first, then whether a user is signed in. The
 * request's Disposable is kept so that destroying the activity stops a late callback from starting
 * a screen.
 */
package com.gartalin.walkintoken.android.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.WokenTokenApp;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.ui.base.BaseActivity;
import com.gartalin.walkintoken.android.ui.base.BaseView;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.intro_screen.IntroActivity;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupActivity;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.Debug;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;

import io.reactivex.disposables.Disposable;

/**
 * Launcher: checks the app version with the server (1024), then opens the intro on the first run,
 * the main screen for a signed-in user, or else the login screen.
 */
public class SplashActivity extends BaseActivity implements BaseView {

    private static final String TAG = "SplashActivity";
    private Disposable versionRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the base setup already runs with the chosen language.
        CommonUtils.setAppLanguage(this);
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate because the activity component comes from the base
        // class.
        getActivityComponent().inject(this);
        requestAppVersion();
    }

    private void requestAppVersion() {
        versionRequest = WokenTokenApp.getApplicationInstance(this).getComponent().getApiServiceInterface()
                .doApiRequest(Constants.RequestCode.RC_APP_UPDATE, new Bundle(), MetaData.class, new ApiCallBack() {
                    @Override
                    public <T> void onSuccess(int statusCode, Class<T> className, T response) {
                        onAPISuccessResponse(statusCode, Constants.RequestCode.RC_APP_UPDATE, className, response, null);
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        onAPIFailure(statusCode, Constants.RequestCode.RC_APP_UPDATE, message);
                    }

                    @Override
                    public void onTokenInvalid(int statusCode, String message) {
                        // An invalid token takes the same path as any error, so a signed-out state
                        // never stops the launch.
                        onAPIFailure(statusCode, Constants.RequestCode.RC_APP_UPDATE, message);
                    }
                });
    }

    private void openNextScreen() {
        Intent intent;
        // The flag defaults to true, so a fresh install with nothing stored always sees the intro
        // before any login check.
        if (SharedPreferenceUtil.getBoolean(Constants.IS_FIRST_TIME, true)) {
            intent = IntroActivity.getIntroScreenIntent(this);
        } else if (CommonUtils.isUserLoggedIn()) {
            intent = MainActivity.getMainActivityIntent(this);
        } else {
            intent = LoginSignupActivity.getLoginIntent(this);
        }
        startActivity(intent);
        // Finished so that Back from the next screen leaves the app instead of returning here.
        finish();
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> classType, T response, Bundle requestBundle) {
        // Status and response are ignored, so any successful answer moves on, whatever it says
        // about the version.
        openNextScreen();
    }

    /** The check is not a gate: without an answer the app still opens. */
    @Override
    public void onAPIFailure(int statusCode, int requestCode, String message) {
        Debug.e(TAG, "App version check failed: " + statusCode + " " + message);
        openNextScreen();
    }

    @Override
    protected void onDestroy() {
        if (versionRequest != null) {
            versionRequest.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void showWait() {
    }

    @Override
    public void removeWait() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }
}
