/*
 * Builds OtherUserProfilePresenter instances from four providers, one for each constructor
 * argument. Each get call asks every provider for a value once, in the constructor's parameter
 * order. The static create method is a shorthand that wraps the same four providers in a new
 * factory.
 */
package com.gartalin.walkintoken.android.ui.other_user_profile;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class OtherUserProfilePresenter_Factory implements Factory<OtherUserProfilePresenter> {
  /**
   * The four provider fields match the presenter constructor's parameters one to one and never
   * change after construction.
   */
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public OtherUserProfilePresenter_Factory(Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OtherUserProfilePresenter get() {
    // Each call returns a new presenter; whether the dependencies are shared depends only on what
    // each Provider hands back.
    return new OtherUserProfilePresenter(dbHelperProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get(), apiServiceProvider.get());
  }

  public static Factory<OtherUserProfilePresenter> create(Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new OtherUserProfilePresenter_Factory(dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
