/*
 * Runs the contact screen's network request and passes the outcome to its view. setView must be
 * called first, because doAPICall calls showWait on that view at once. Each request goes through
 * ApiService, and the returned disposable is added to the shared CompositeDisposable. Every
 * callback removes the wait indicator before forwarding the result.
 */
package com.gartalin.walkintoken.android.ui.contactus;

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

public class ContactusPresenter extends BasePresenter {

    private static final String TAG = ContactusPresenter.class.getSimpleName();

    private Context context;
    /**
     * Set by setView and used by every callback; it is null until then.
     */
    private ContactUsView contactUsView;

    @Inject
    public ContactusPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    public void setView(Context context, ContactUsView contactUsView) {
        this.context = context;
        this.contactUsView = contactUsView;
    }

    <T> void doAPICall(int requestCode, Bundle params, Class<T> responseClass) {
        contactUsView.showWait();
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, params, responseClass, new ApiCallBack() {

            @Override
            public <T> void onSuccess(int statusCode, Class<T> className, T success) {
                contactUsView.removeWait();
                contactUsView.onAPISuccessResponse(statusCode, requestCode, className, success, params);
            }

            @Override
            public void onError(int statusCode, String error) {
                contactUsView.removeWait();
                contactUsView.onAPIFailure(statusCode, requestCode, error);
                Debug.e(TAG, "Line no: 52,Method: onError: " + error);
            }

            @Override
            public void onTokenInvalid(int statusCode, String error) {
                contactUsView.removeWait();
                contactUsView.openActivityOnTokenExpire();
            }
        }));

    }

}
