/*
 * Supplies ChangePasswordPresenter instances to Dagger. It resolves a database helper, a scheduler
 * provider, a disposable container and an API service from four Providers and passes them to the
 * presenter's injectable constructor. get builds a new presenter on every call. Any sharing of the
 * underlying dependencies therefore depends on how the providers themselves are scoped.
 */
package com.gartalin.walkintoken.android.ui.change_passsword;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ChangePasswordPresenter_Factory implements Factory<ChangePasswordPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ChangePasswordPresenter_Factory(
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
  public ChangePasswordPresenter get() {
    // Providers are called in the constructor's parameter order, once per presenter built.
    return new ChangePasswordPresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  /**
   * Only wraps the providers; none of them is called until get runs.
   */
  public static Factory<ChangePasswordPresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ChangePasswordPresenter_Factory(
        dbHelperProvider,
        schedulerProvider,
        compositeDisposableProvider,
        apiServiceProvider);
  }
}
