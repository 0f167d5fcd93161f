/*
 * Runs API requests for the challenge details screen and reports the results to the view given by
 * setView. doAPICall shows the wait dialog, hands the request to ApiService and keeps the returned
 * disposable in the shared composite. Each callback first removes the wait dialog, then sends
 * success, error or an invalid token to the view. setView must be called before doAPICall, because
 * the view is used at once.
 */
package com.gartalin.walkintoken.android.ui.individual_challenge_details;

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

public class IndividualChallengeDetailsPresenter extends BasePresenter {

    private static final String TAG = "IndividualChallengeDetailsPresenter";
    private IndividualChallengeView individualChallengeView;
    private Context context;

    @Inject
    public IndividualChallengeDetailsPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    public void setView(Context context, IndividualChallengeView individualChallengeView) {
        this.individualChallengeView = individualChallengeView;
        this.context = context;
    }



    <T> void doAPICall(int requestCode, final Bundle params, final Class<T> responseType) {
        individualChallengeView.showWait();
        // The requestCode and params passed in here come back on success, so the view can tell
        // which request finished and see its inputs.
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, params, responseType, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int statusCode, Class<T> clazz, T data) {
                individualChallengeView.removeWait();
                individualChallengeView.onAPISuccessResponse(statusCode, requestCode, clazz, data, params);
            }


            @Override
            public void onError(int errorCode, String error) {
                individualChallengeView.removeWait();
                individualChallengeView.onAPIFailure(errorCode, requestCode, error);
                Debug.e(TAG, "Line no: 55,Method: onError: " + error);
            }


            // An invalid token goes to openActivityOnTokenExpire instead of onAPIFailure, so
            // onAPIFailure is not called for it.
            @Override
            public void onTokenInvalid(int statusCode, String error) {
                individualChallengeView.removeWait();
                individualChallengeView.openActivityOnTokenExpire();
            }
        }));
    }
}
