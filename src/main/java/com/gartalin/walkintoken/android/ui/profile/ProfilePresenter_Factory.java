/*
 * Dagger factory that builds a ProfilePresenter. get() takes a DbHelper, SchedulerProvider,
 * CompositeDisposable and ApiService from their providers, in the constructor's parameter order,
 * and passes them to the ProfilePresenter constructor; create only wraps the four providers.
 */
package com.gartalin.walkintoken.android.ui.profile;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ProfilePresenter_Factory(Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProfilePresenter get() {
    // Every get() call makes a new presenter and calls get() on all four providers, so whether
    // dependencies are shared between presenters depends on the scoping of those providers.
    return new ProfilePresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  public static Factory<ProfilePresenter> create(Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ProfilePresenter_Factory(
        dbHelperProvider,
        schedulerProvider,
        compositeDisposableProvider,
        apiServiceProvider);
  }
}
