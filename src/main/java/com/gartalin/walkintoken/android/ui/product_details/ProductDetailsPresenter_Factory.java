/*
 * Supplies ProductDetailsPresenter instances for injection. It stores four providers, and each
 * get() draws one value from each and passes them to the presenter's @Inject constructor. Every
 * get() therefore builds a new presenter.
 */
package com.gartalin.walkintoken.android.ui.product_details;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ProductDetailsPresenter_Factory implements Factory<ProductDetailsPresenter> {
    private final Provider<DbHelper> dbHelperProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    private final Provider<ApiService> apiServiceProvider;

    /**
     * The providers are only stored here; no value is drawn from them until get is called.
     */
    public ProductDetailsPresenter_Factory(Provider<DbHelper> dbHelperProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider, Provider<ApiService> apiServiceProvider) {

        this.dbHelperProvider = dbHelperProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public ProductDetailsPresenter get() {
        // Argument order matches the constructor: database helper, scheduler provider, composite
        // disposable, API service.
        return new ProductDetailsPresenter(dbHelperProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get(), apiServiceProvider.get());
    }

    /**
     * Static entry point equivalent to calling the constructor.
     */
    public static Factory<ProductDetailsPresenter> create(Provider<DbHelper> dbHelperProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider, Provider<ApiService> apiServiceProvider) {
        return new ProductDetailsPresenter_Factory(dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
    }
}
