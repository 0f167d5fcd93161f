/*
 * Sends payment-screen API requests through the shared ApiService and routes each outcome back to
 * a ChallengePaymentView. setView must run first, because doAPICall uses the stored view at once
 * to show the wait state and again in every callback. Each request's subscription goes into the
 * base presenter's CompositeDisposable, so its lifetime follows that container. Every callback
 * removes the wait state before passing on a success, a failure or an invalid token.
 */
package com.gartalin.walkintoken.android.ui.challenge_payment;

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

/**
 * Runs the payment screen's API requests and reports their outcome to the view set through setView.
 */
public class ChallengePaymentPresenter extends BasePresenter {

    private static final String TAG = "ChallengePaymentPresenter";
    private ChallengePaymentView challengePaymentView;
    private Context context;

    @Inject
    public ChallengePaymentPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    /**
     * Must be called before doAPICall.
     */
    void setView(Context context, ChallengePaymentView challengePaymentView) {
        this.context = context;
        this.challengePaymentView = challengePaymentView;
    }

    <T> void doAPICall(final int requestCode, final Bundle bundle, Class<T> cast) {
        challengePaymentView.showWait();
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, cast, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int statusCode, Class<T> cast, T object) {
                challengePaymentView.removeWait();
                challengePaymentView.onAPISuccessResponse(statusCode, requestCode, cast, object, bundle);
            }

            @Override
            public void onError(int errorCode, String message) {
                challengePaymentView.removeWait();
                challengePaymentView.onAPIFailure(errorCode, requestCode, message);
                Debug.e(TAG, "Method: onError: " + message);
            }

            @Override
            public void onTokenInvalid(int errorCode, String message) {
                challengePaymentView.removeWait();
                challengePaymentView.openActivityOnTokenExpire();
            }
        }));
    }
}
