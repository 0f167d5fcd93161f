/*
 * Builds a GroupChallengeHistoryDetailsPresenter from four Dagger providers: database helper,
 * scheduler provider, composite disposable and API service. get() asks each provider once and
 * passes the results to the constructor in that order. Each call to get() makes a new presenter,
 * so sharing an instance depends on how the providers or the surrounding component are scoped.
 * create is a static shortcut that wraps the same four providers in a new factory.
 */
package com.gartalin.walkintoken.android.ui.groupchallengehistorydetails;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class GroupChallengeHistoryDetailsPresenter_Factory implements Factory<GroupChallengeHistoryDetailsPresenter> {
  /**
   * Providers are held rather than values, so no dependency is resolved until get() runs.
   */
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public GroupChallengeHistoryDetailsPresenter_Factory(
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
  public GroupChallengeHistoryDetailsPresenter get() {
    // The argument order must match the presenter constructor: DbHelper, SchedulerProvider,
    // CompositeDisposable, ApiService.
    return new GroupChallengeHistoryDetailsPresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  public static Factory<GroupChallengeHistoryDetailsPresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new GroupChallengeHistoryDetailsPresenter_Factory(
        dbHelperProvider,
        schedulerProvider,
        compositeDisposableProvider,
        apiServiceProvider);
  }
}
