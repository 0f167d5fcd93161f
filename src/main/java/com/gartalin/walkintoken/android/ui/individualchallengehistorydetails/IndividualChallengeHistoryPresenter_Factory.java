/*
 * Builds IndividualChallengeHistoryPresenter instances for Dagger from four providers: a database
 * helper, a scheduler provider, a CompositeDisposable and an ApiService. The providers are stored
 * once, and each get() call reads all four to build a new presenter. The fragment's members
 * injector receives its presenter through a provider such as this one.
 */
package com.gartalin.walkintoken.android.ui.individualchallengehistorydetails;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class IndividualChallengeHistoryPresenter_Factory
    implements Factory<IndividualChallengeHistoryPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public IndividualChallengeHistoryPresenter_Factory(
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
   * Returns a new presenter on every call, with arguments read from the providers in constructor
   * order. Sharing of the underlying values depends on each provider's binding.
   */
  @Override
  public IndividualChallengeHistoryPresenter get() {
    return new IndividualChallengeHistoryPresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  /**
   * Static entry point that wraps the four providers in a new factory without reading any of them.
   */
  public static Factory<IndividualChallengeHistoryPresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new IndividualChallengeHistoryPresenter_Factory(
        dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
