/*
 * Runs network requests for the Facebook sign-up details screen and reports the outcomes to a
 * FacebookDetailsView. setView must be called before doAPICall, because doAPICall immediately uses
 * the stored view to show a wait indicator. Each request is passed to the shared ApiService
 * together with a callback, and the returned disposable is added to the presenter's
 * CompositeDisposable. Every callback path hides the wait indicator before it forwards success,
 * failure or token expiry to the view.
 */
package com.gartalin.walkintoken.android.ui.facebook_login_signup;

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

public class FacebookDetailsPresenter extends BasePresenter {
  private static final String TAG = "FacebookDetailsPresenter";

  private Context context;
  FacebookDetailsView facebookDetailsView;

  @Inject
  FacebookDetailsPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable, ApiService apiService) {
    super(dbHelper, schedulerProvider, compositeDisposable, apiService);
  }

  void setView(Context context, FacebookDetailsView facebookDetailsView) {
    this.context = context;
    this.facebookDetailsView = facebookDetailsView;
  }

  <T> void doAPICall(final int requestCode, final Bundle bundle, Class<T> classType) {
    // Shown before the request is issued; each of the three callbacks below calls removeWait, so
    // every outcome ends the wait.
    facebookDetailsView.showWait();

    getCompositeDisposable().add(getApiService()
        .doApiRequest(requestCode, bundle, classType, new ApiCallBack() {
          @Override
          public <T> void onSuccess(int statusCode, Class<T> klass, T data) {
            facebookDetailsView.removeWait();
            // requestCode and bundle are the caller's own values, captured by the callback, so the
            // view can tell which request this response answers.
            facebookDetailsView.onAPISuccessResponse(statusCode, requestCode, klass, data, bundle);
          }

          @Override
          public void onError(int errorCode, String error) {
            facebookDetailsView.removeWait();
            facebookDetailsView.onAPIFailure(errorCode, requestCode, error);

            // Logged only after the view has been notified, so the log call does not delay what
            // the user sees.
            Debug.e(TAG, "Line no: 44,Method: onError: " + error);
          }

          @Override
          public void onTokenInvalid(int statusCode, String message) {
            facebookDetailsView.removeWait();
            // Token expiry is handled separately: the view is told to open its token-expired flow,
            // and onAPIFailure is not called.
            facebookDetailsView.openActivityOnTokenExpire();
          }
        }));
  }
}
