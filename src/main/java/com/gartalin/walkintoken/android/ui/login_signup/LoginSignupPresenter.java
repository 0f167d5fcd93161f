/*
 * Runs Facebook login and the follow-up profile lookup for the login and sign-up screen, and saves
 * the account the server returns. setView must come first. It stores the view in a static field,
 * creates the Facebook CallbackManager and registers this object as its callback, and the other
 * methods depend on it. doSignUpWithFb starts the Facebook login, then onSuccess keeps the token
 * and result and calls the server through doAPICall, whose outcome goes back to the view. After
 * that, doFacebookGraphRequest can fetch the profile and show FacebookDetailsFragment, and
 * saveUserData stores a successful response and opens the main screen.
 */
package com.gartalin.walkintoken.android.ui.login_signup;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.facebook_login_signup.FacebookDetailsFragment;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.SignupResponseModel;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.StartChallenge;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.User;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.Debug;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Handles the login and sign-up logic for LoginSignupActivity and reports results to its view.
 */

public class LoginSignupPresenter extends BasePresenter implements FacebookCallback<LoginResult> {
    private static final String TAG = "LoginSignupPresenter";
    /**
     * Static, so it is shared by every instance and the latest setView call wins.
     */
    private static LoginSignupView loginSignupView;
    /**
     * Package-visible. The Facebook SDK delivers a login result to this presenter only when the
     * activity's result is passed to this manager.
     */
    CallbackManager callbackManager;
    /**
     * Set by onSuccess and reused by doFacebookGraphRequest for the details fragment.
     */
    private String facebookAccessToken, facebookUserId;
    private LoginResult loginResult;
    /**
     * Set false when Facebook reports email as denied at login or when the profile JSON has no
     * email key.
     */
    private boolean isFacebookEmailAvailable;
    private Context context;
    private LoginSignupActivity activity;

    @Inject
    LoginSignupPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    /**
     * The context must be the LoginSignupActivity itself, because it is cast here and in
     * doSignUpWithFb; any other context throws ClassCastException.
     */
    void setView(Context context, LoginSignupView loginSignupView) {
        this.context = context;
        LoginSignupPresenter.loginSignupView = loginSignupView;
        this.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);
        activity = (LoginSignupActivity) context;
    }


    <T> void doAPICall(int requestCode, Bundle bundle, Class<T> responseClass) {
        // The wait indicator is shown before the request and removed in each of the three
        // callbacks, so every outcome clears it.
        loginSignupView.showWait();
        // The returned disposable is added to the CompositeDisposable held by the base presenter.
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, responseClass,
                new ApiCallBack() {
                    @Override
                    public <T> void onSuccess(int responseCode, Class<T> responseType, T response) {
                        loginSignupView.removeWait();
                        // The original request code and bundle are passed along so the view can
                        // tell which call answered, for example RC_FACEBOOKLOGIN with its
                        // providerId and providerToken.
                        loginSignupView.onAPISuccessResponse(responseCode, requestCode, responseType, response, bundle);
                    }

                    @Override
                    public void onError(int error_id, String msg) {
                        loginSignupView.removeWait();
                        loginSignupView.onAPIFailure(error_id, requestCode, msg);
                        Debug.e(TAG, "Line no: 46,Method: onError: " + msg);
                    }

                    @Override
                    public void onTokenInvalid(int error_id, String msg) {
                        loginSignupView.removeWait();
                        if (activity != null)
                            CommonUtils.showCustomeErrorMessage(activity, activity.getString(R.string.txt_label_error), activity.getString(R.string.txt_label_something_went_wrong));
                    }
                }));
    }

    /**
     * Stores the user, the whole response and the user's ids and tokens, then persists them with
     * save. lastAPICallTimeStamp is in epoch milliseconds.
     */
    public void saveUserData(SignupResponseModel response) {

        SharedPreferenceUtil.putValue("userModel", User.class, response.getData().getUser());
        SharedPreferenceUtil.putValue("userDetails", SignupResponseModel.class, response);
        SharedPreferenceUtil.putValue("userUUId", response.getData().getUser().getUuid());
        SharedPreferenceUtil.putValue("userAccessToken", response.getData().getUser().getAccessToken());
        SharedPreferenceUtil.putValue("userToken", response.getData().getUser().getToken());
        SharedPreferenceUtil.putValue("lastAPICallTimeStamp", System.currentTimeMillis());

        SharedPreferenceUtil.save();

        saveUserCurrentChallenge(response);

        // Subscribes to two topics, a shared one and one per user, so a user with id 42 gets
        // wokentoken_42.
        FirebaseMessaging.getInstance().subscribeToTopic("wokentoken");
        FirebaseMessaging.getInstance().subscribeToTopic(String.format("wokentoken_%s", response.getData().getUser().getId()));

        // Navigation comes only after storage and the topic subscriptions have been started.
        loginSignupView.openMainActivity();

    }

    private void saveUserCurrentChallenge(SignupResponseModel response) {
        StartChallenge startChallenge = response.getData().getUser().getStartChallenge();
        // Nothing is saved when the user has no started challenge.
        if (startChallenge != null) {
            Gson gson = new Gson();
            // Converts StartChallenge to Challenge by a JSON round trip, so fields match by
            // serialized name and any Challenge field with no counterpart keeps its default.
            Challenge challenge = gson.fromJson(gson.toJson(startChallenge), Challenge.class);
            CommonUtils.saveUserCurrentChalllenge(challenge);
            CommonUtils.saveUserChallengeSteps(challenge.getChallengeOtherDetails().getCompleteStep());
        }
    }

    void doSignUpWithFb() {
        LoginSignupActivity context = (LoginSignupActivity) this.context;
        // Asks for profile and email permissions; the answer arrives later in onSuccess, onCancel
        // or onError through the registered CallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Debug.e(TAG, "Line no: 483,Method: onSuccess: Facebook Access Token received");
        facebookAccessToken = loginResult.getAccessToken().getToken();
        facebookUserId = loginResult.getAccessToken().getUserId();
        this.loginResult = loginResult;

        // Email can be refused while login still succeeds, so the flag is taken from the
        // permissions denied in this login.
        if (loginResult.getRecentlyDeniedPermissions().contains("email")) {
            Debug.e(TAG, "Line no: 106,Method: onSuccess: Email Denied");
            isFacebookEmailAvailable = false;
        } else {
            isFacebookEmailAvailable = true;
        }

        Bundle bundle = new Bundle();
        bundle.putString("providerId", facebookUserId);
        bundle.putString("providerToken", facebookAccessToken);
        // Sends an empty string when no FCM token has been stored.
        bundle.putString("fcmToken", SharedPreferenceUtil.getString("fcmToken", ""));
        doAPICall(Constants.RequestCode.RC_FACEBOOKLOGIN, bundle, SignupResponseModel.class);

    }

    void doFacebookGraphRequest() {
        // Needs the LoginResult kept by an earlier onSuccess; without it, only a log line is
        // written.
        if (loginResult != null) {
            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                    (object, response) -> {
                        JSONObject json = response.getJSONObject();
                        // A failed request yields no JSON, so the error is logged and no fragment
                        // is shown.
                        if (json == null) {
                            Debug.e(TAG, "Method: onCompleted: Facebook profile request failed: " + response.getError());
                            return;
                        }
                        Debug.e(TAG, "Line no: 488,Method: onCompleted: FacebookJson : " + json.toString());
                        // This only ever lowers the flag. A profile without email marks it
                        // unavailable, but a present email does not undo a denial recorded in
                        // onSuccess.
                        if (!json.has("email")) {
                            isFacebookEmailAvailable = false;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("facebookJson", json.toString());
                        // Records whether the profile has a gender key at all, not its value.
                        bundle.putBoolean("gender", json.has("gender"));
                        bundle.putBoolean("isEmailAvailable", isFacebookEmailAvailable);
                        bundle.putString("providerId", facebookUserId);
                        bundle.putString("providerToken", facebookAccessToken);

                        FacebookDetailsFragment facebookDetailsFragment = FacebookDetailsFragment.newInstance();
                        facebookDetailsFragment.setArguments(bundle);

                        // The container is brought to the front before the fragment replaces its
                        // content.
                        loginSignupView.makeFacebookContainerBringToFront();
                        activity.loadFragment(facebookDetailsFragment, R.id.fragment_container, Constants.FRAGMENT_TRANSACTION_REPLACE, true);
                    });
            Bundle parameters = new Bundle();
            // Limits the profile response to these fields; email and gender come back only if
            // Facebook returns them for this user.
            parameters.putString("fields", "id,name, first_name, last_name, email,gender");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            Debug.e(TAG, "LoginSignupPresenter : Line no: 152,Method: doFacebookGraphRequest: Login Result is null");
        }
    }

    @Override
    public void onCancel() {
        // Cancellation only logs, and the view gets no callback.
        Debug.e(TAG, "Line no: 511,Method: onCancel: Facebook request Cancelled");
    }

    @Override
    public void onError(FacebookException exception) {
        // Only authorization failures with a current token lead to logout, which clears the stored
        // session before another attempt; other errors are ignored.
        if (exception instanceof FacebookAuthorizationException) {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
        }
    }

}
