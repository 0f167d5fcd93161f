/*
 * Builds LoginSignupPresenter for Dagger by taking one value from each of four providers and
 * passing them to the package-private constructor in order. get makes a new presenter on every
 * call. create wraps the providers in a factory, and newLoginSignupPresenter builds one from
 * values supplied directly.
 */
package com.gartalin.walkintoken.android.ui.login_signup;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LoginSignupPresenter_Factory implements Factory<LoginSignupPresenter> {
  /**
   * Providers are held instead of their values, so each get call reads them again.
   */
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public LoginSignupPresenter_Factory(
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
  public LoginSignupPresenter get() {
    // Argument order must match the constructor: DbHelper, SchedulerProvider, CompositeDisposable,
    // ApiService.
    return new LoginSignupPresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  public static Factory<LoginSignupPresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new LoginSignupPresenter_Factory(
        dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }

  /** Proxies {@link LoginSignupPresenter#LoginSignupPresenter(DbHelper, SchedulerProvider, CompositeDisposable, ApiService)}. */
  public static LoginSignupPresenter newLoginSignupPresenter(
      DbHelper dbHelper,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable,
      ApiService apiService) {
    // Skips the providers entirely; the caller supplies each dependency.
    return new LoginSignupPresenter(dbHelper, schedulerProvider, compositeDisposable, apiService);
  }
}
