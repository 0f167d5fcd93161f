/*
 * Dagger factory that builds a GroupChallengeDetailsPresenter from four providers, one per
 * constructor argument. Each get call creates a new presenter and asks every provider for its
 * value at that moment. Whether those values are shared or fresh is decided by the providers and
 * not by this class. create is a static route to the same constructor.
 */
package com.gartalin.walkintoken.android.ui.group_challenge_details;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class GroupChallengeDetailsPresenter_Factory implements Factory<GroupChallengeDetailsPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public GroupChallengeDetailsPresenter_Factory(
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
   * Pulls the dependencies in the order the presenter's constructor expects: database helper,
   * schedulers, composite disposable, then the API service.
   */
  @Override
  public GroupChallengeDetailsPresenter get() {
    return new GroupChallengeDetailsPresenter(
        dbHelperProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get(), apiServiceProvider.get());
  }

  /**
   * Returns the factory typed as the Dagger Factory interface; it keeps the four providers
   * unchanged.
   */
  public static Factory<GroupChallengeDetailsPresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new GroupChallengeDetailsPresenter_Factory(dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
