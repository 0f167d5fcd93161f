/*
 * Sends API requests for the edit-profile screen and reports their outcome to an EditProfileView.
 * setView must be called before doAPICall, because every callback uses the stored view. doAPICall
 * shows a wait indicator and adds the request's disposable to the shared CompositeDisposable from
 * BasePresenter. Every callback outcome (success, error or invalid token) first removes the wait
 * and then forwards to the view.
 */
package com.gartalin.walkintoken.android.ui.edit_profile;

import android.content.Context;
import android.os.Bundle;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class EditProfilePresenter extends BasePresenter {

    private EditProfileView editProfileView;
    private Context context;
    @Inject
    public EditProfilePresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    /**
     * Must run before doAPICall; until it does, editProfileView is null.
     */
    void setView(Context context, EditProfileView editProfileView) {
        this.context = context;
        this.editProfileView = editProfileView;
    }

    <T> void doAPICall(int requestCode, Bundle bundle, Class<T> clsType) {
        editProfileView.showWait();
        // The API service reports the result through this callback, and the returned disposable
        // joins the presenter's composite so it is disposed along with the presenter's other
        // subscriptions.
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, clsType, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int statusCode, Class<T> responseModel, T response) {
                editProfileView.removeWait();
                // requestCode and the original request bundle are passed back, so a view issuing
                // several kinds of request can tell which one finished.
                editProfileView.onAPISuccessResponse(statusCode, requestCode, responseModel, response, bundle);
            }

            @Override
            public void onError(int statusCode, String description) {
                editProfileView.removeWait();
                editProfileView.onAPIFailure(statusCode, requestCode, description);
            }

            @Override
            public void onTokenInvalid(int statusCode, String description) {
                editProfileView.removeWait();
                editProfileView.openActivityOnTokenExpire();
            }
        }));
    }
}
