/*
 * Dagger Factory for MainActivityPresenter. get() takes one value from each of the four providers
 * on every call and passes them to the constructor, so each call returns a new presenter. create
 * wraps the providers in a factory, and newMainActivityPresenter builds a presenter directly from
 * ready instances.
 */
package com.gartalin.walkintoken.android.ui.main_activity;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MainActivityPresenter_Factory(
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
  public MainActivityPresenter get() {
    // The providers are queried on each call rather than once at construction, so each provider
    // decides whether its dependency is shared or fresh.
    return new MainActivityPresenter(
        dbHelperProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get(), apiServiceProvider.get());
  }

  public static Factory<MainActivityPresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new MainActivityPresenter_Factory(dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }

  public static MainActivityPresenter newMainActivityPresenter(
      DbHelper dbHelper,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable,
      ApiService apiService) {
    return new MainActivityPresenter(dbHelper, schedulerProvider, compositeDisposable, apiService);
  }
}
