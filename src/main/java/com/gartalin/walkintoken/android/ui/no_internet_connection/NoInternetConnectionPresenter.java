/*
 * Presenter for the no-connection screen that runs API requests and reports the results to its
 * view. setView must be called before doAPICall. doAPICall shows the wait indicator and sends the
 * request through the shared ApiService. On each outcome it removes the indicator, then passes on
 * the success data, the failure details or a token-expiry signal.
 */
package com.gartalin.walkintoken.android.ui.no_internet_connection;

import android.content.Context;
import android.os.Bundle;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class NoInternetConnectionPresenter extends BasePresenter {

    private NoInternetConnectionView noInternetConnectionView;
    private Context context;


    @Inject
    public NoInternetConnectionPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    /**
     * Stores the context and the view. Until this runs, noInternetConnectionView is null and
     * doAPICall would throw.
     */
    void setView(Context context, NoInternetConnectionView noInternetConnectionView) {
        this.context = context;
        this.noInternetConnectionView = noInternetConnectionView;
    }

    /**
     * @param requestCode the API code for calling.
     * @param bundle      the parameters bundle to pass in API
     * @param responseClass the class of the expected response
     * @param <T> the response type
     */
    <T> void doAPICall(final int requestCode, final Bundle bundle, final Class<T> responseClass) {

        noInternetConnectionView.showWait();

        // The returned disposable is added to the presenter's CompositeDisposable so it can be
        // disposed together with the presenter's other subscriptions.
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, responseClass, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int statusCode, Class<T> classType, T responseObject) {
                noInternetConnectionView.removeWait();
                // requestCode and bundle come from the enclosing call, which lets the view tell
                // apart several requests that are in flight at once.
                noInternetConnectionView.onAPISuccessResponse(statusCode, requestCode, classType, responseObject, bundle);
            }

            @Override
            public void onError(int failureCode, String message) {
                noInternetConnectionView.removeWait();
                noInternetConnectionView.onAPIFailure(failureCode, requestCode, message);
            }

            @Override
            public void onTokenInvalid(int failureCode, String message) {
                noInternetConnectionView.removeWait();
                // The failure code and message are dropped here, so the view learns only that the
                // token is no longer valid.
                noInternetConnectionView.openActivityOnTokenExpire();
            }
        }));
    }
}
