/*
 * Creates LanguageSelectionPresenter instances for Dagger and holds one Provider for each
 * constructor argument. get resolves each provider and calls the constructor, so every call
 * produces a new presenter. create is a static alternative to the constructor that returns the
 * result typed as Factory.
 */
package com.gartalin.walkintoken.android.ui.language_selection;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LanguageSelectionPresenter_Factory implements Factory<LanguageSelectionPresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public LanguageSelectionPresenter_Factory(Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LanguageSelectionPresenter get() {
    // Providers are resolved here, at call time, in constructor order: dbHelper, scheduler,
    // compositeDisposable, apiService.
    return new LanguageSelectionPresenter(dbHelperProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get(), apiServiceProvider.get());
  }

  public static Factory<LanguageSelectionPresenter> create(Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new LanguageSelectionPresenter_Factory(dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
