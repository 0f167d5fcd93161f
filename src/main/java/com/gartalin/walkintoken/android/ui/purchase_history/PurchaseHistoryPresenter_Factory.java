/*
 * Builds PurchaseHistoryPresenter instances from four providers. get creates a presenter on each
 * call, reading one value from each provider in constructor order: database helper, scheduler
 * provider, composite disposable, then API service. create is a static shortcut for the
 * constructor, so a holder passes the providers once and calls get as often as needed.
 */
package com.gartalin.walkintoken.android.ui.purchase_history;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PurchaseHistoryPresenter_Factory implements Factory<PurchaseHistoryPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public PurchaseHistoryPresenter_Factory(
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
  public PurchaseHistoryPresenter get() {
    // No instance is cached, so two calls to get return two separate presenters.
    return new PurchaseHistoryPresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  public static Factory<PurchaseHistoryPresenter> create(Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new PurchaseHistoryPresenter_Factory(dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
