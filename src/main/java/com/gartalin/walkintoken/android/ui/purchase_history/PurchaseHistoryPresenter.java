/*
 * Runs the purchase history request through the shared ApiService and reports the result to the
 * view. setView must be called before doAPICall, because showWait and every callback use the
 * stored view. Each request's disposable is added to the base presenter's CompositeDisposable.
 */
package com.gartalin.walkintoken.android.ui.purchase_history;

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

public class PurchaseHistoryPresenter extends BasePresenter {
    private static final String TAG = "PurchaseHistoryPresenter";
    private PurchaseHistoryView purchaseHistoryView;
    private Context context;

    @Inject
    public PurchaseHistoryPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    void setView(Context context, PurchaseHistoryView purchaseHistoryView) {
        this.purchaseHistoryView=purchaseHistoryView;
        this.context = context;
    }

    <T> void doAPICall(int pRequestCode, Bundle pBundle, Class<T> pClass) {
        // The wait indicator opens before the request, and each of the three callbacks removes it
        // before reporting, so every reply closes it.
        purchaseHistoryView.showWait();
        getCompositeDisposable().add(getApiService().doApiRequest(pRequestCode, pBundle, pClass, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int statusCode, Class<T> pT, T response) {
                purchaseHistoryView.removeWait();
                // The request code and bundle from the call are echoed back, so the view can tell
                // which request answered.
                purchaseHistoryView.onAPISuccessResponse(statusCode, pRequestCode, pT, response,pBundle);
            }

            @Override
            public void onError(int statusCode, String message) {
                purchaseHistoryView.removeWait();
                purchaseHistoryView.onAPIFailure(statusCode,pRequestCode,message);
                Debug.e(TAG,"Line no: 54,Method: onError: "+message);
            }

            @Override
            public void onTokenInvalid(int statusCode, String message) {
                purchaseHistoryView.removeWait();
                // An invalid token skips onAPIFailure and goes straight to
                // openActivityOnTokenExpire.
                purchaseHistoryView.openActivityOnTokenExpire();

            }
        }));
    }
}
