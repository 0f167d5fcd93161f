/*
 * Sets the main activity's presenter field through Dagger's MembersInjector contract, taking each
 * presenter from the held Provider.
 */
package com.gartalin.walkintoken.android.ui.main_activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainActivityPresenter> mainActivityPresenterProvider;

  public MainActivity_MembersInjector(Provider<MainActivityPresenter> mainActivityPresenterProvider) {
    this.mainActivityPresenterProvider = mainActivityPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainActivityPresenter> mainActivityPresenterProvider) {
    return new MainActivity_MembersInjector(mainActivityPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Asks the provider for a presenter on every call, so whether the activity gets a new or a
    // shared instance depends on the provider's binding.
    injectMainActivityPresenter(instance, mainActivityPresenterProvider.get());
  }

  public static void injectMainActivityPresenter(MainActivity instance,
      MainActivityPresenter mainActivityPresenter) {
    // Writes the field directly, so mainActivityPresenter in MainActivity must stay non-private
    // and reachable from this package.
    instance.mainActivityPresenter = mainActivityPresenter;
  }
}
