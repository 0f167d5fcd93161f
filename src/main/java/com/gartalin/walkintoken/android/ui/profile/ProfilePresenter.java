/*
 * Runs API requests for the profile screen through the ApiService from BasePresenter and reports
 * the results to a ProfileView. setView must be called before doAPICall, because every callback
 * goes through profileView. Each request's disposable is added to the shared CompositeDisposable.
 */
package com.gartalin.walkintoken.android.ui.profile;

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

public class ProfilePresenter extends BasePresenter {

    private static final String TAG = "ProfilePresenter";
    private Context context;
    private ProfileView profileView;

    @Inject
    public ProfilePresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable,apiService);
    }

    /**
     * Must run before doAPICall; otherwise profileView is null and showWait throws.
     */
    void setView(Context context, ProfileView profileView){
        this.context = context;
        this.profileView = profileView;
    }

    <T> void doAPICall(final int requestCode, final Bundle bundle, final Class<T> responseClass) {
        // The wait indicator is shown before the request, and each of the three callbacks removes
        // it first, whatever the outcome.
        profileView.showWait();
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, responseClass, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int statusCode, Class<T> responseClass, T response) {
                profileView.removeWait();
                // The request's requestCode and bundle are passed back so the view can tell which
                // call this response belongs to.
                profileView.onAPISuccessResponse(statusCode, requestCode, responseClass, response, bundle);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                profileView.removeWait();
                profileView.onAPIFailure(statusCode, requestCode, errorMessage);
                Debug.e(TAG,"Line no: 51,Method: onError: "+errorMessage);
            }

            @Override
            public void onTokenInvalid(int statusCode, String errorMessage) {
                profileView.removeWait();
                profileView.openActivityOnTokenExpire();
            }
        }));
    }
}
