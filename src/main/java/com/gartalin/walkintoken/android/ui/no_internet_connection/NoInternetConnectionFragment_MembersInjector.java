/*
 * Supplies the no-connection fragment's presenter through Dagger's MembersInjector contract,
 * taking each presenter from the held Provider and assigning it straight to the fragment's field.
 */
package com.gartalin.walkintoken.android.ui.no_internet_connection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoInternetConnectionFragment_MembersInjector implements MembersInjector<NoInternetConnectionFragment> {
  private final Provider<NoInternetConnectionPresenter> noInternetConnectionPresenterProvider;

  public NoInternetConnectionFragment_MembersInjector(
      Provider<NoInternetConnectionPresenter> noInternetConnectionPresenterProvider) {
    this.noInternetConnectionPresenterProvider = noInternetConnectionPresenterProvider;
  }

  public static MembersInjector<NoInternetConnectionFragment> create(
      Provider<NoInternetConnectionPresenter> noInternetConnectionPresenterProvider) {
    return new NoInternetConnectionFragment_MembersInjector(noInternetConnectionPresenterProvider);
  }

  @Override
  public void injectMembers(NoInternetConnectionFragment instance) {
    // Calls the provider once per injection, so injecting twice may replace the presenter with
    // another instance, depending on the binding.
    injectNoInternetConnectionPresenter(instance, noInternetConnectionPresenterProvider.get());
  }

  public static void injectNoInternetConnectionPresenter(NoInternetConnectionFragment instance,
      NoInternetConnectionPresenter noInternetConnectionPresenter) {
    // Direct field assignment needs noInternetConnectionPresenter to stay non-private and visible
    // in this package, or this line would not compile.
    instance.noInternetConnectionPresenter = noInternetConnectionPresenter;
  }
}
