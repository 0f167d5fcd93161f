/*
 * Runs a network request for the challenge screen and reports its outcome to a ChallengeView,
 * showing a wait indicator while the request is pending. setView must be called first, because
 * doAPICall uses the view at once. The request's disposable joins the inherited
 * CompositeDisposable, so it can be disposed along with the rest.
 */
package com.gartalin.walkintoken.android.ui.challenge;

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

public class ChallengePresenter extends BasePresenter {
    private static final String TAG = "ChallengePresenter";
    private Context context;
    private ChallengeView challengeView;

    @Inject
    public ChallengePresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    void setView(Context context, ChallengeView challengeView) {
        this.context = context;
        this.challengeView = challengeView;
    }

    <T> void doAPICall(final int requestCode, final Bundle bundle, Class<T> cast) {
        // Shown before the request starts; each of the three callbacks below removes it before
        // doing anything else.
        challengeView.showWait();
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, cast, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int statusCode, Class<T> cast, T object) {
                challengeView.removeWait();
                // requestCode and bundle are the values captured from this call, letting the view
                // match the reply to its request.
                challengeView.onAPISuccessResponse(statusCode, requestCode, cast, object, bundle);
            }

            @Override
            public void onError(int errorCode, String message) {
                challengeView.removeWait();
                challengeView.onAPIFailure(errorCode, requestCode, message);
                Debug.e(TAG, "Line no: 51," + "Method: onError: " + message);
            }

            @Override
            public void onTokenInvalid(int errorCode, String message) {
                // An invalid token is not passed to onAPIFailure; the view only gets
                // openActivityOnTokenExpire.
                challengeView.removeWait();
                challengeView.openActivityOnTokenExpire();
            }
        }));
    }
}
