/*
 * Runs the network request for the ranking screen and reports each outcome to the view given
 * through setView. A success carries the original request code and Bundle, an error carries its
 * code and message, and an invalid token triggers the view's expiry handling. Each outcome removes
 * the wait dialog, and each subscription joins the shared CompositeDisposable.
 */
package com.gartalin.walkintoken.android.ui.ranking;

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

public class RankingPresenter extends BasePresenter {

    private static final String TAG = "RankingPresenter";
    private Context context;
    private RankingView rankingView;


    @Inject
    public RankingPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    /**
     * Must be called before doAPICall, which calls the view at once.
     */
    void setView(Context context, RankingView rankingView)
    {
        this.context = context;
        this.rankingView = rankingView;
    }

    <T> void doAPICall(final int requestCode, Bundle bundle, Class<T> aClass) {
        // The wait dialog opens before the request starts, and each callback below removes it
        // before reporting.
        rankingView.showWait();
        getCompositeDisposable().add(
                getApiService().doApiRequest(requestCode, bundle, aClass, new ApiCallBack() {
                    @Override
                    public <T> void onSuccess(int statusCode, Class<T> outClass, T pojoResponse) {
                        rankingView.removeWait();
                        // requestCode and bundle come from the enclosing call, so the view can
                        // tell which request this answer belongs to.
                        rankingView.onAPISuccessResponse(statusCode, requestCode, outClass, pojoResponse, bundle);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        rankingView.removeWait();
                        rankingView.onAPIFailure(code, requestCode, errorMsg);
                        Debug.e(TAG, "Line no: 51,Method: onError: " + errorMsg);
                    }

                    @Override
                    public void onTokenInvalid(int statusCode, String errorMsg) {
                        rankingView.removeWait();
                        rankingView.openActivityOnTokenExpire();
                    }
                }));
    }

}
