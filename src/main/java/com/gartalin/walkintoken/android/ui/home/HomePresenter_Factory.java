/*
 * Builds a HomePresenter from four Dagger providers: database helper, scheduler provider,
 * composite disposable and API service. get() asks each provider once and passes the results to
 * the constructor in that order, making a new presenter on every call. Any sharing or scoping must
 * therefore come from the providers or the component around this factory. create is a static
 * shortcut to the constructor.
 */
package com.gartalin.walkintoken.android.ui.home;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  /**
   * Providers are held rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public HomePresenter_Factory(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HomePresenter get() {
    // The argument order must match the HomePresenter constructor: DbHelper, SchedulerProvider,
    // CompositeDisposable, ApiService.
    return new HomePresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  public static Factory<HomePresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new HomePresenter_Factory(
        dbHelperProvider,
        schedulerProvider,
        compositeDisposableProvider,
        apiServiceProvider);
  }
}
