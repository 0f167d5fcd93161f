/*
 * Builds SettingsPresenter instances for dependency injection by pulling each constructor argument
 * from its own Provider. The four providers are fixed at construction. Each get() call asks every
 * provider for a value and passes the four values in the presenter constructor's order: database
 * helper, scheduler provider, disposable container, API service.
 */
package com.gartalin.walkintoken.android.ui.settings;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public SettingsPresenter_Factory(Provider<DbHelper> dbHelperProvider,
                                   Provider<SchedulerProvider> schedulerProvider,
                                   Provider<CompositeDisposable> compositeDisposableProvider,
                                   Provider<ApiService> apiServiceProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * A new presenter is created on each call; whether the dependencies inside it are shared between
   * calls depends only on what the providers return.
   */
  @Override
  public SettingsPresenter get() {
    return new SettingsPresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor and returns the result as the Factory
   * interface.
   */
  public static Factory<SettingsPresenter> create(Provider<DbHelper> dbHelperProvider,
                                                  Provider<SchedulerProvider> schedulerProvider,
                                                  Provider<CompositeDisposable> compositeDisposableProvider,
                                                  Provider<ApiService> apiServiceProvider) {
    return new SettingsPresenter_Factory(
        dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
