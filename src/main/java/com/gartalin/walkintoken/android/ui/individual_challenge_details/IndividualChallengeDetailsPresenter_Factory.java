/*
 * Builds IndividualChallengeDetailsPresenter instances for Dagger from four providers: a database
 * helper, a scheduler provider, a CompositeDisposable and an ApiService. The four providers are
 * kept for the factory's lifetime, and each get() call asks all of them for values before calling
 * the presenter constructor.
 */
package com.gartalin.walkintoken.android.ui.individual_challenge_details;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class IndividualChallengeDetailsPresenter_Factory
    implements Factory<IndividualChallengeDetailsPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public IndividualChallengeDetailsPresenter_Factory(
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
  public IndividualChallengeDetailsPresenter get() {
    // Creates a new presenter on every call, with arguments read from the providers in constructor
    // order. Whether those values are shared or fresh depends on how each provider is bound.
    return new IndividualChallengeDetailsPresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  /**
   * Static entry point that wraps the four providers in a new factory without asking them for any
   * values yet.
   */
  public static Factory<IndividualChallengeDetailsPresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new IndividualChallengeDetailsPresenter_Factory(
        dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
