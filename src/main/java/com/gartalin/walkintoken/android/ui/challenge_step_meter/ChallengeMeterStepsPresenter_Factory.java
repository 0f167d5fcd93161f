/*
 * Builds ChallengeMeterStepsPresenter instances for Dagger's dependency graph. On each get call it
 * pulls a database helper, a scheduler provider, a disposable container and an API service from
 * four Providers. The providers are stored at construction and never replaced. Each get returns a
 * new presenter, and whether its dependencies are shared depends on how the graph scopes each
 * provider.
 */
package com.gartalin.walkintoken.android.ui.challenge_step_meter;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ChallengeMeterStepsPresenter_Factory implements Factory<ChallengeMeterStepsPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ChallengeMeterStepsPresenter_Factory(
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
  public ChallengeMeterStepsPresenter get() {
    // Each Provider.get call happens here, once per presenter, so dependencies are resolved when a
    // presenter is requested rather than when the factory is built.
    return new ChallengeMeterStepsPresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  /**
   * Only wraps the four providers without calling any of them; nothing is resolved until get runs.
   */
  public static Factory<ChallengeMeterStepsPresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ChallengeMeterStepsPresenter_Factory(
        dbHelperProvider,
        schedulerProvider,
        compositeDisposableProvider,
        apiServiceProvider);
  }
}
