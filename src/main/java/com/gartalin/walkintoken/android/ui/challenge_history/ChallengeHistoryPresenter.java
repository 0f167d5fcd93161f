/*
 * Sends API requests for the challenge history screen and reports the results to its view. setView
 * must be called before doAPICall, because doAPICall shows a wait indicator on the view and every
 * callback reports back to it. Each request goes through the inherited ApiService, and the
 * returned disposable joins the inherited CompositeDisposable so it can be disposed along with the
 * others. All three callback paths remove the wait indicator before doing anything else.
 */
package com.gartalin.walkintoken.android.ui.challenge_history;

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

public class ChallengeHistoryPresenter extends BasePresenter {
    private static final String TAG = "ChallengeHistoryPresenter";
    /**
     * Null until setView runs, so doAPICall would throw a NullPointerException if called first.
     */
    private ChallengeHistoryView challengeHistoryView;
    private Context context;

    @Inject
    public ChallengeHistoryPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    void setView(Context mContext, ChallengeHistoryView mChallengeHistoryView) {
        this.context = mContext;
        this.challengeHistoryView = mChallengeHistoryView;
    }

    <T> void doAPICall(int requestCode, Bundle bundle, Class<T> responseClass) {
        challengeHistoryView.showWait();
        // The callback captures requestCode and bundle, which lets the view match each reply to
        // the request that produced it.
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, responseClass, new ApiCallBack() {

            @Override
            public <T> void onSuccess(int statusCode, Class<T> clazz, T response) {
                challengeHistoryView.removeWait();
                // Passes the reply's status and the request code this call was made with.
                challengeHistoryView.onAPISuccessResponse(statusCode, requestCode, clazz, response, bundle);
            }

            @Override
            public void onError(int statusCode, String error) {
                challengeHistoryView.removeWait();
                challengeHistoryView.onAPIFailure(statusCode, requestCode, error);
                Debug.e(TAG, "Line no: 51,Method: onError: " + error);
            }

            @Override
            public void onTokenInvalid(int statusCode, String error) {
                challengeHistoryView.removeWait();
                challengeHistoryView.openActivityOnTokenExpire();
            }

        }));
    }
}
