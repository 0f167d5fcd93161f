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

/**
 * Runs API requests for the challenge history screen and forwards results to the view; setView
 * must be called before doAPICall.
 */
public class ChallengeHistoryPresenter extends BasePresenter {
    private static final String TAG = "ChallengeHistoryPresenter";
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
        // Final copies let the anonymous callback read the original request code and bundle.
        final int requestCode1 = requestCode;
        final Bundle bundle1 = bundle;
        // The wait indicator is shown before the request and removed in every callback, success,
        // error or expired token.
        challengeHistoryView.showWait();
        // The subscription joins the shared composite so disposing it cancels pending requests.
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, responseClass, new ApiCallBack() {

            @Override
            public <T> void onSuccess(int requestCode2, Class<T> clazz, T response) {
                challengeHistoryView.removeWait();
                // Passes both the request code the service reports and the one this call was made
                // with, so the view can compare them.
                challengeHistoryView.onAPISuccessResponse(requestCode2, requestCode1, clazz, response, bundle1);
            }

            @Override
            public void onError(int requestCode2, String error) {
                challengeHistoryView.removeWait();
                challengeHistoryView.onAPIFailure(requestCode2, requestCode1, error);
                Debug.e(TAG, "Line no: 51,Method: onError: " + error);
            }

            @Override
            public void onTokenInvalid(int requestCode, String error) {
                challengeHistoryView.removeWait();
                // An invalid token skips onAPIFailure and sends the user to the token expiry flow
                // instead.
                challengeHistoryView.openActivityOnTokenExpire();
            }

        }));
    }
}
