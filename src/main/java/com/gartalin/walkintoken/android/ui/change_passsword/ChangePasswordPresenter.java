/*
 * Runs change-password API requests for a ChangePasswordView and relays their results back to it.
 * setView must be called before doAPICall, which uses the view field at once. Each call shows the
 * loading indicator, asks ApiService to perform the request, and adds the returned disposable to
 * the CompositeDisposable held by BasePresenter. Whichever callback fires removes the wait
 * indicator first. It then reports success, failure or an invalid token to the view.
 */
package com.gartalin.walkintoken.android.ui.change_passsword;

import android.content.Context;
import android.os.Bundle;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class ChangePasswordPresenter extends BasePresenter {

    private Context context;
    private ChangePasswordView changePasswordView;

    @Inject
    public ChangePasswordPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable disposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, disposable, apiService);
    }

    void setView(Context ctx, ChangePasswordView changePasswordView) {
        this.context = ctx;
        this.changePasswordView = changePasswordView;
    }

    <T> void doAPICall(final int reqCode, final Bundle bundle, Class<T> responseModelType) {
        changePasswordView.showWait();
        getCompositeDisposable().add(
                getApiService().doApiRequest(reqCode, bundle, responseModelType, new ApiCallBack() {
                    @Override
                    public <T> void onSuccess(final int statusCode, final Class<T> tClass, T response) {
                        // reqCode and bundle are captured from doAPICall, so the view learns which
                        // request answered and gets back its original inputs.
                        changePasswordView.removeWait();
                        changePasswordView.onAPISuccessResponse(statusCode, reqCode, tClass, response, bundle);

                    }

                    @Override
                    public void onError(final int statusCode, String errorMsg) {
                        changePasswordView.removeWait();
                        changePasswordView.onAPIFailure(statusCode, reqCode, errorMsg);
                    }

                    @Override
                    public void onTokenInvalid(int statusCode, String errorMsg) {
                        changePasswordView.removeWait();
                        changePasswordView.openActivityOnTokenExpire();
                    }
                }));
    }
}
