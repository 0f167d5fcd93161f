/*
 * Runs API requests for AboutPrivacyFragment through the shared ApiService and routes each outcome
 * back to the view. setView must be called before doAPICall, because the callbacks use the stored
 * view. Each request's subscription is added to the base presenter's CompositeDisposable. Every
 * outcome first hides the loading dialog, then reports success, failure or an expired token.
 */
package com.gartalin.walkintoken.android.ui.aboutus_privacy_policy;

import android.content.Context;
import android.os.Bundle;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.Debug;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class AboutPrivacyPresenter extends BasePresenter
{
    private static final String TAG = "AboutPrivacyPresenter";

    private Context context;
    private AboutPrivacyView aboutPrivacyView;

    @Inject
    public AboutPrivacyPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable,
                                 ApiService apiService)
    {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    public void setView(Context context, AboutPrivacyView aboutPrivacyView)
    {
        this.context = context;
        this.aboutPrivacyView = aboutPrivacyView;
    }

    <T> void doAPICall(final int requestCode, final Bundle bundle, Class<T> classType)
    {
        aboutPrivacyView.showWait();
        // The request code and bundle are captured and passed back, so the view can tell which
        // request a response belongs to.
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, classType, new ApiCallBack()
        {
            @Override
            public <T> void onSuccess(int responseCode, Class<T> classType, T response) {
                aboutPrivacyView.removeWait();
                aboutPrivacyView.onAPISuccessResponse(responseCode, requestCode, classType, response, bundle);
            }

            @Override
            public void onError(int errorCode, String errorMessage)
            {
                aboutPrivacyView.removeWait();
                aboutPrivacyView.onAPIFailure(errorCode, requestCode, errorMessage);
                Debug.e(TAG, "Line no: 52,Method: onError: "+errorMessage);
            }

            @Override
            public void onTokenInvalid(int errorCode, String errorMessage)
            {
                aboutPrivacyView.removeWait();
                // An invalid token does not reach onAPIFailure; the view instead opens its
                // token-expired flow.
                aboutPrivacyView.openActivityOnTokenExpire();
            }
        }));
    }
}
