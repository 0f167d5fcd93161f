/*
 * Builds NotificationPresenter instances for Dagger. get() reads the four dependencies from their
 * providers in constructor order and returns a new presenter on each call. create is a static
 * shortcut to the constructor.
 */
package com.gartalin.walkintoken.android.ui.notification;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public NotificationPresenter_Factory(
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
  public NotificationPresenter get() {
    return new NotificationPresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  public static Factory<NotificationPresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new NotificationPresenter_Factory(
        dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
