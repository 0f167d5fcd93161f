/*
 * Sends product-detail API requests for the fragment and relays each outcome to its
 * ProductDetailsView. setView must be called before doAPICall, since every callback goes through
 * the stored view. The loading indicator shows when a request starts and is removed on every
 * callback path before the result is forwarded.
 */
package com.gartalin.walkintoken.android.ui.product_details;

import android.content.Context;
import android.os.Bundle;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class ProductDetailsPresenter extends BasePresenter {
    private Context context;
    private ProductDetailsView productDetailsView;

    /**
     * Dagger constructor to inject object
     */
    @Inject
    public ProductDetailsPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiServiceImpl) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiServiceImpl);
    }

    /**
     * set base view component and context object
     */
    public void setView(Context context, ProductDetailsView productDetailsView) {
        this.context = context;
        this.productDetailsView = productDetailsView;
    }

    /**
     * execute api call and send callback to view
     */
    <T> void doAPICall(final int requestCode, Bundle bundle, final Class<T> tClass) {
        // showWait is paired with removeWait in success, error and invalid-token callbacks alike.
        productDetailsView.showWait();
        // The request's disposable joins the shared composite, so it can be disposed together with
        // the presenter's other work.
        getCompositeDisposable().add(getApiService().doApiRequest(requestCode, bundle, tClass, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int code, Class<T> requestClass, T response) {
                productDetailsView.removeWait();
                // Forwards the original requestCode as requestFor, plus the bundle that was sent,
                // so the view can tell a details reply from a purchase reply.
                productDetailsView.onAPISuccessResponse(code, requestCode, requestClass, response, bundle);

            }

            @Override
            public void onError(int code, String message) {
                productDetailsView.removeWait();
                productDetailsView.onAPIFailure(code, requestCode, message);
            }

            @Override
            public void onTokenInvalid(int errorCode, String errorMsg) {
                productDetailsView.removeWait();
                // An invalid token skips onAPIFailure and asks the view to open its token-expiry
                // screen.
                productDetailsView.openActivityOnTokenExpire();
            }
        }));
    }
}
