/*
 * Dagger factory that builds a NoInternetConnectionPresenter from four providers: database helper,
 * scheduler provider, composite disposable and API service.
 */
package com.gartalin.walkintoken.android.ui.no_internet_connection;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class NoInternetConnectionPresenter_Factory implements Factory<NoInternetConnectionPresenter> {
  /**
   * Each field is a Provider rather than a value, so no dependency is created until get() runs.
   */
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public NoInternetConnectionPresenter_Factory(Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NoInternetConnectionPresenter get() {
    // Every get() builds a new presenter and asks each provider again, so whether dependencies are
    // shared is decided by the providers, not here. The arguments follow the order of the
    // presenter constructor.
    return new NoInternetConnectionPresenter(dbHelperProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get(), apiServiceProvider.get());
  }

  public static Factory<NoInternetConnectionPresenter> create(Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    // Static alternative to the constructor that stores the same four providers without calling
    // any of them.
    return new NoInternetConnectionPresenter_Factory(dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
