/*
 * Builds EditProfilePresenter instances from four providers. The factory caches nothing: each get
 * call asks every provider for a value and constructs a new presenter. create is a static shortcut
 * for the constructor. The arguments in get follow the presenter constructor's order: database
 * helper, schedulers, composite disposable, API service.
 */
package com.gartalin.walkintoken.android.ui.edit_profile;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class EditProfilePresenter_Factory implements Factory<EditProfilePresenter> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiService> apiServiceProvider;

  public EditProfilePresenter_Factory(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * A new presenter on every call. Whether the four dependencies are shared between presenters
   * depends on the providers' own scoping.
   */
  @Override
  public EditProfilePresenter get() {
    return new EditProfilePresenter(
        dbHelperProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        apiServiceProvider.get());
  }

  public static Factory<EditProfilePresenter> create(
      Provider<DbHelper> dbHelperProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiService> apiServiceProvider) {
    return new EditProfilePresenter_Factory(
        dbHelperProvider, schedulerProvider, compositeDisposableProvider, apiServiceProvider);
  }
}
