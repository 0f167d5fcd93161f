/*
 * Presenter for the web view screen. Dagger builds it through the constructor and hands the four
 * shared services to BasePresenter, and setWebViewView stores the context and view afterwards.
 */
package com.gartalin.walkintoken.android.ui.webview;

import android.content.Context;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class WebViewPresenter extends BasePresenter {

    private WebViewView webViewView;
    private Context context;

    @Inject
    public WebViewPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    /**
     * Until this is called, both fields are null.
     */
    public void setWebViewView(Context context, WebViewView webViewView) {
        this.context = context;
        this.webViewView = webViewView;
    }

}
