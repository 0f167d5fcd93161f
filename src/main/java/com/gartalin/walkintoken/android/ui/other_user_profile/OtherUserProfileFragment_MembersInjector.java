/*
 * Fills OtherUserProfileFragment's injected presenter field. create wraps a presenter Provider,
 * and each injectMembers call takes one value from that Provider's get and assigns it to the
 * fragment.
 */
package com.gartalin.walkintoken.android.ui.other_user_profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherUserProfileFragment_MembersInjector implements MembersInjector<OtherUserProfileFragment> {
  private final Provider<OtherUserProfilePresenter> otherUserProfilePresenterProvider;

  public OtherUserProfileFragment_MembersInjector(
      Provider<OtherUserProfilePresenter> otherUserProfilePresenterProvider) {
    this.otherUserProfilePresenterProvider = otherUserProfilePresenterProvider;
  }

  @Override
  public void injectMembers(OtherUserProfileFragment instance) {
    injectOtherUserProfilePresenter(instance, otherUserProfilePresenterProvider.get());
  }

  public static MembersInjector<OtherUserProfileFragment> create(
      Provider<OtherUserProfilePresenter> otherUserProfilePresenterProvider) {
    return new OtherUserProfileFragment_MembersInjector(otherUserProfilePresenterProvider);
  }

  /**
   * Assigns the field directly, which works only because the field is package-private and this
   * class shares its package.
   */
  public static void injectOtherUserProfilePresenter(OtherUserProfileFragment instance,
      OtherUserProfilePresenter otherUserProfilePresenter) {
    instance.otherUserProfilePresenter = otherUserProfilePresenter;
  }
}
