/*
 * Builds FacebookDetailsPresenter instances for Dagger. get() takes one value from each of the
 * four providers, in constructor order, and constructs a new presenter on every call, so any reuse
 * has to come from whatever wraps this factory. create wraps the providers without resolving them,
 * and newFacebookDetailsPresenter skips providers and takes ready-made values.
 */
package com.gartalin.walkintoken.android.ui.facebook_login_signup;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FacebookDetailsPresenter_Factory implements Factory<FacebookDetailsPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  /**
   * Unlike the other fields, this name has no Provider suffix, but it is still a Provider; its
   * get() returns the SchedulerProvider itself.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public FacebookDetailsPresenter_Factory(Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FacebookDetailsPresenter get() {
    // All four providers are queried on every call, so each presenter receives whatever those
    // bindings hand out at that moment.
    return new FacebookDetailsPresenter(dbHelperProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get(), apiServiceProvider.get());
  }

  public static Factory<FacebookDetailsPresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new FacebookDetailsPresenter_Factory(dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }

  public static FacebookDetailsPresenter newFacebookDetailsPresenter(DbHelper dbHelper,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable,
      ApiService apiService) {
    return new FacebookDetailsPresenter(dbHelper, schedulerProvider, compositeDisposable, apiService);
  }
}
