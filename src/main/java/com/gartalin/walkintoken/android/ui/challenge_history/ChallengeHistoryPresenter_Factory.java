/*
 * Builds a ChallengeHistoryPresenter from four providers, one for each constructor argument. Every
 * get() call takes a value from each provider and constructs a new presenter, so the factory
 * itself keeps no instance. Any sharing comes from the providers. create is a static shorthand for
 * the constructor.
 */
package com.gartalin.walkintoken.android.ui.challenge_history;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ChallengeHistoryPresenter_Factory implements Factory<ChallengeHistoryPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ChallengeHistoryPresenter_Factory(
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
  public ChallengeHistoryPresenter get() {
    return new ChallengeHistoryPresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  public static Factory<ChallengeHistoryPresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ChallengeHistoryPresenter_Factory(
        dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
