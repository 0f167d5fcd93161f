package com.gartalin.walkintoken.android.ui.settings;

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
 * Presenter for the settings screen; setView must be called before doAPICall, which uses
 * settingsView with no null check.
 */
public class SettingsPresenter extends BasePresenter {

	private final static String TAG = "SettingsPresenter";
	private SettingsView settingsView;
	private Context context;

	@Inject
	public SettingsPresenter(DbHelper dataManager, SchedulerProvider schedulerProvider,
	                         CompositeDisposable compositeDisposable, ApiService apiService) {
		super(dataManager, schedulerProvider, compositeDisposable, apiService);
	}

	/**
	 * @param aContext      : Context of calling class
	 * @param aSettingsView : Part of interface of view layer of this presenter class
	 * @Comment : Set the context and interface of view layer of this presenter class
	 */
	void setView(Context aContext, SettingsView aSettingsView) {
		// The presenter holds the context and view until they are replaced; nothing here clears
		// them.
		context = aContext;
		settingsView = aSettingsView;
	}

	/**
	 * @param requestCode : An application can invoke different request from a single module
	 * @param bundle      : data to send to the server
	 * @param pClass      : Pojo type into which we converted the response data.
	 * @Comment : Common processing for All Api calls
	 */

	< T > void doAPICall(final int requestCode, final Bundle bundle, Class< T > pClass) {
		// Every path of the callback below calls removeWait, so the progress indicator shown here
		// is always paired with one removal.
		settingsView.showWait();
		CompositeDisposable compositeDisposable = getCompositeDisposable();
		// The request is added to the shared disposable so it can be cancelled with the others
		// when that container is cleared.
		compositeDisposable.add(getApiService().doApiRequest(requestCode,
				bundle, pClass, new ApiCallBack() {
					@Override
					public < T > void onSuccess(int responseCode, Class< T > tClass, T bean) {
						settingsView.removeWait();
						// requestCode and bundle are echoed back so the view can tell which
						// request this response answers.
						settingsView.onAPISuccessResponse(responseCode, requestCode, tClass, bean, bundle);
					}

					@Override
					public void onError(int responseCode, String errorMsg) {
						settingsView.removeWait();
						settingsView.onAPIFailure(responseCode, requestCode, errorMsg);
						Debug.e(TAG, "Line no: 51,"
								+ "Method: onError: " + errorMsg);
					}

					@Override
					public void onTokenInvalid(int responseCode, String msg) {
						settingsView.removeWait();
						// An invalid token skips onAPIFailure and sends the view straight to the
						// token-expiry flow.
						settingsView.openActivityOnTokenExpire();
					}
				}));
	}
}
