/*
 * Sends NotificationFragment's API requests through the shared ApiService and turns each outcome
 * into a call on NotificationView. Each request carries its request code and bundle, and the
 * success and error callbacks return them to the view so it can tell which request finished.
 * setView must come before doAPICall, because the view reference is null until then. Each
 * subscription is added to the CompositeDisposable inherited from BasePresenter.
 */
package com.gartalin.walkintoken.android.ui.notification;

import android.content.Context;
import android.os.Bundle;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class NotificationPresenter extends BasePresenter {

    private Context context;
    private NotificationView notificationView;

    @Inject
    public NotificationPresenter(DbHelper dbHelper,
                                 SchedulerProvider schedulerProvider,
                                 CompositeDisposable compositeDisposable,
                                 ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }


    /**
     * Stores the view that every later callback goes to; it is replaced on each call.
     */
    void setView(Context context, NotificationView view) {
        this.context = context;
        notificationView = view;
    }

    <T> void doAPICall(final int requestCode, final Bundle bundle, final Class<T> responseClass) {
        // no loading dialog for mark-as-read (1010) and next page (1022) requests
        if (requestCode != Constants.RequestCode.RC_NOTIFICATION_READ
                && requestCode != Constants.RequestCode.RC_NEXT_PAGE_NOTIFICATION) {
            notificationView.showWait();
        }
        // Every outcome calls removeWait, even for the two request codes that never showed the
        // dialog, so the view must accept a dismiss when no dialog is open.
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, responseClass, new ApiCallBack() {
                    @Override
                    public <T> void onSuccess(int resultCode, Class<T> clazz, T response) {
                        notificationView.removeWait();
                        // resultCode comes from the ApiService callback, while requestCode and
                        // bundle are the values captured from this call, so the view can match the
                        // response to its request.
                        notificationView.onAPISuccessResponse(resultCode, requestCode, clazz, response, bundle);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        notificationView.removeWait();
                        notificationView.onAPIFailure(errorCode, requestCode, errorMsg);
                    }

                    @Override
                    public void onTokenInvalid(int statusCode, String message) {
                        notificationView.removeWait();
                        // An invalid token does not go to onAPIFailure; it calls only
                        // openActivityOnTokenExpire, so the fragment's error handling never sees
                        // this case.
                        notificationView.openActivityOnTokenExpire();
                    }
                })
        );
    }

}
