/*
 * Presenter for the home screen that runs API requests and routes each outcome back to HomeView.
 * doAPICall shows the loading dialog, starts the request through ApiService and adds the returned
 * disposable to the shared CompositeDisposable. The callbacks close the dialog and pass the
 * original request code and Bundle back, so the view can tell the responses apart. setView must be
 * called first, because every path reads homeView.
 */
package com.gartalin.walkintoken.android.ui.home;

import android.content.Context;
import android.os.Bundle;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.Debug;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class HomePresenter extends BasePresenter {
    private static final String TAG = "HomePresenter";
    private HomeView homeView;
    private Context context;

    @Inject
    public HomePresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    /**
     * Must run before doAPICall. With a null homeView, both showWait and the callbacks would fail.
     */
    void setView(Context context, HomeView view) {
        this.context = context;
        this.homeView = view;
    }

    /**
     * Runs an API request; the notification request (1009) runs without the loading dialog.
     */
    <T> void doAPICall(final int requestCode, final Bundle bundle, Class<T> classType) {
        if (requestCode != Constants.RequestCode.RC_NOTIFICATION) {
            homeView.showWait();
        }

        // Adding the disposable to the composite ties the request to the presenter's
        // subscriptions, so clearing them cancels it.
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, classType, new ApiCallBack() {
                    @Override
                    public <T> void onSuccess(int resultcode, Class<T> classType, T response) {
                        homeView.removeWait();
                        // classType comes from the callback, while requestCode and bundle are the
                        // values captured from this call.
                        homeView.onAPISuccessResponse(resultcode, requestCode, classType, response, bundle);
                    }

                    @Override
                    public void onError(int resultcode, String errMsg) {
                        homeView.removeWait();
                        homeView.onAPIFailure(resultcode, requestCode, errMsg);
                        Debug.e(TAG, "Line no: 59,Method: onError: " + errMsg);
                    }

                    @Override
                    public void onTokenInvalid(int resultcode, String errMsg) {
                        homeView.removeWait();
                        // An invalid token skips onAPIFailure and goes straight to the view's
                        // token-expiry handling.
                        homeView.openActivityOnTokenExpire();
                    }
                })
        );
    }
}
