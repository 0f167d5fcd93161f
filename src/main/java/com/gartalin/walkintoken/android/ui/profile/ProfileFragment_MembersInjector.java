/*
 * Dagger members injector for ProfileFragment. injectMembers takes a ProfilePresenter and a
 * WokenTokenLoadingDialog from their providers and writes them straight into the fragment's
 * fields. The static inject methods only do those field writes, so they can also be called with
 * instances already in hand. For this to work, the fields must be visible from this package.
 */
package com.gartalin.walkintoken.android.ui.profile;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfilePresenter> profilePresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public ProfileFragment_MembersInjector(Provider<ProfilePresenter> profilePresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.profilePresenterProvider = profilePresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ProfilePresenter> profilePresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new ProfileFragment_MembersInjector(profilePresenterProvider, loadingDialogProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Each call invokes get() on both providers, so whether fragments share one presenter or
    // dialog depends on how those providers are scoped.
    injectProfilePresenter(instance, profilePresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  public static void injectProfilePresenter(ProfileFragment instance,
      ProfilePresenter profilePresenter) {
    instance.profilePresenter = profilePresenter;
  }

  public static void injectLoadingDialog(ProfileFragment instance,
      WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
