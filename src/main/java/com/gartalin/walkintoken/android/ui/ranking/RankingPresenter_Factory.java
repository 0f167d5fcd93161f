/*
 * Builds a new RankingPresenter on every get() call. It takes the database helper, scheduler
 * provider, disposable container and API service from four providers at that moment, not when the
 * factory is created.
 */
package com.gartalin.walkintoken.android.ui.ranking;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RankingPresenter_Factory implements Factory<RankingPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Only stores the providers, and none is called until get().
   */
  public RankingPresenter_Factory(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Nothing is cached here, so two get() calls give two presenters, though the providers may hand
   * both the same dependencies.
   */
  @Override
  public RankingPresenter get() {
    return new RankingPresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<RankingPresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RankingPresenter_Factory(
        dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
