/*
 * Runs API requests for the challenge step meter screen and hands each outcome back to its view.
 * It reuses the database, scheduler, disposable container and API service held by BasePresenter.
 */
package com.gartalin.walkintoken.android.ui.challenge_step_meter;

import android.content.Context;
import android.os.Bundle;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class ChallengeMeterStepsPresenter extends BasePresenter {

    private Context context;
    private ChallengeMeterStepsView challengeMeterStepsView;

    @Inject
    public ChallengeMeterStepsPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider,
                                        CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    /**
     * Must be called before doAPICall, because showWait and every callback dereference the view
     * stored here.
     */
    void setView(Context context, ChallengeMeterStepsView ChallengeMeterStepsView) {
        this.context = context;
        this.challengeMeterStepsView = ChallengeMeterStepsView;
    }

    <T> void doAPICall(final int requestCode, Bundle requestBundle, Class<T> tClass) {
        // Shows the wait state, then adds the request's disposable to the shared container so it
        // can be disposed along with the presenter. Every callback clears the wait state first. On
        // success, the original request code and bundle go back so the view can tell which request
        // finished. An invalid token sends the view to its token-expiry handling instead of
        // onAPIFailure.
        challengeMeterStepsView.showWait();
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, requestBundle, tClass, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int statusCode, Class<T> classRef, T responseClass) {
                challengeMeterStepsView.removeWait();
                challengeMeterStepsView.onAPISuccessResponse(statusCode, requestCode, classRef, responseClass, requestBundle);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                challengeMeterStepsView.removeWait();
                challengeMeterStepsView.onAPIFailure(statusCode, requestCode, errorMessage);
            }

            @Override
            public void onTokenInvalid(int statusCode, String message) {
                challengeMeterStepsView.removeWait();
                challengeMeterStepsView.openActivityOnTokenExpire();
            }
        }));
    }

}
