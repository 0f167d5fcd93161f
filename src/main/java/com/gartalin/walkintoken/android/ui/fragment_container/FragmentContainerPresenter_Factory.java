/*
 * Supplies FragmentContainerPresenter instances to Dagger: it holds four providers and, on each
 * get() call, asks every provider for a value and passes the values straight into the presenter's
 * constructor. Whether those dependencies are shared or fresh depends on how each provider is
 * bound, not on this class.
 */
package com.gartalin.walkintoken.android.ui.fragment_container;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FragmentContainerPresenter_Factory implements Factory<FragmentContainerPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public FragmentContainerPresenter_Factory(Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FragmentContainerPresenter get() {
    // A new presenter is built on every call and nothing here caches it, so two get() calls yield
    // two distinct presenters.
    return new FragmentContainerPresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  /**
   * Static alternative to the constructor that returns the Factory interface type, so callers
   * depend only on Factory.
   */
  public static Factory<FragmentContainerPresenter> create(
      Provider<DbHelper> dbHelperProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new FragmentContainerPresenter_Factory(
        dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
