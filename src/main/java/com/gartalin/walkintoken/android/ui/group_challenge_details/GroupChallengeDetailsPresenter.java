/*
 * Runs network requests for the group challenge details screen and passes each outcome back to an
 * attached view. Call setView before doAPICall, because every callback dereferences that view.
 * doAPICall shows a wait indicator and adds the request's disposable to the CompositeDisposable
 * supplied through BasePresenter. Each of the three outcomes first removes the wait indicator and
 * then forwards the result.
 */
package com.gartalin.walkintoken.android.ui.group_challenge_details;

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

public class GroupChallengeDetailsPresenter extends BasePresenter {

    private static final String TAG = "GroupChallengeDetailsPresenter";
    private GroupChallengeDetailsView groupChallengeDetailsView;
    private Context context;

    @Inject
    public GroupChallengeDetailsPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    /**
     * Stores the view and context that later callbacks use; calling it again replaces both.
     */
    public void setView(Context context,GroupChallengeDetailsView groupChallengeDetailsView) {
        this.groupChallengeDetailsView = groupChallengeDetailsView;
        this.context=context;
    }

    <T> void doAPICall(final int requestCode, final Bundle bundle, final Class<T> type) {

        groupChallengeDetailsView.showWait();
		// The requestCode and bundle are echoed back on success, so one view can handle several
		// request kinds and tell which request answered.
		getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, type,new ApiCallBack() {
			@Override
			public <T> void onSuccess(int statusCode, Class<T> type, T Mclass) {
                groupChallengeDetailsView.removeWait();
                groupChallengeDetailsView.onAPISuccessResponse(statusCode,requestCode,type,Mclass,bundle);
			}

			@Override
			public void onError(int statusCode, String str) {
                groupChallengeDetailsView.removeWait();
                groupChallengeDetailsView.onAPIFailure(statusCode,requestCode,str);
				// The log text is a fixed literal and does not vary with where the error came
				// from.
				Debug.e(TAG, "Line no: 55," + "Method: onError: " + str);

			}

			@Override
			public void onTokenInvalid(int statusCode, String token) {
                groupChallengeDetailsView.removeWait();
                groupChallengeDetailsView.openActivityOnTokenExpire();
			}
		}));
    }
}
