/*
 * Sets the presenter field of a FragmentContainerActivity from a Dagger provider. injectMembers
 * takes one value from the provider and writes it through the static setter, which assigns the
 * package-visible field directly.
 */
package com.gartalin.walkintoken.android.ui.fragment_container;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentContainerActivity_MembersInjector implements MembersInjector<FragmentContainerActivity> {
  private final Provider<FragmentContainerPresenter> fragmentContainerPresenterProvider;

  public FragmentContainerActivity_MembersInjector(
      Provider<FragmentContainerPresenter> fragmentContainerPresenterProvider) {
    this.fragmentContainerPresenterProvider = fragmentContainerPresenterProvider;
  }

  public static MembersInjector<FragmentContainerActivity> create(
      Provider<FragmentContainerPresenter> fragmentContainerPresenterProvider) {
    return new FragmentContainerActivity_MembersInjector(fragmentContainerPresenterProvider);
  }

  @Override
  public void injectMembers(FragmentContainerActivity instance) {
    // This must run before the activity calls setView on the presenter; onCreate does this through
    // getActivityComponent().inject.
    injectFragmentContainerPresenter(instance, fragmentContainerPresenterProvider.get());
  }

  public static void injectFragmentContainerPresenter(FragmentContainerActivity instance,
      FragmentContainerPresenter fragmentContainerPresenter) {
    instance.fragmentContainerPresenter = fragmentContainerPresenter;
  }
}
