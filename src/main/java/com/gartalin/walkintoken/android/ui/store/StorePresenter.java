/*
 * Drives the store screen's network calls. After setView supplies the view, doAPICall shows a wait
 * indicator, sends the request through the inherited API service and routes the outcome back to
 * the view. Each callback first removes the wait indicator, then calls the view's success, failure
 * or expired-token handler. The subscription is added to the inherited composite disposable, so
 * clearing that container cancels pending calls.
 */
package com.gartalin.walkintoken.android.ui.store;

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

public class StorePresenter extends BasePresenter {

    private static final String TAG = "StorePresenter";

    private StoreView storeView;
    private Context context;

    @Inject
    public StorePresenter(
            DbHelper dbHelper,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable,
            ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    /**
     * Must run before doAPICall, since doAPICall and its callbacks call methods on storeView.
     */
    void setView(Context context, StoreView storeView) {
        this.context = context;
        this.storeView = storeView;
    }


    <T> void doAPICall(final int requestCode, Bundle bundle,Class<T> responseClassName ) {
        storeView.showWait();
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle,responseClassName, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int responseCode, Class<T> tClass, T response) {
                storeView.removeWait();
                storeView.onAPISuccessResponse(responseCode,requestCode, tClass, response,bundle);
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                storeView.removeWait();
                storeView.onAPIFailure(responseCode, requestCode, errorMessage);
                Debug.e(TAG, "Line no: 52,Method: onError: " + errorMessage);
            }

            @Override
            public void onTokenInvalid(int responseCode, String errorMessage) {
                storeView.removeWait();
                storeView.openActivityOnTokenExpire();
            }
        }));
    }
}
