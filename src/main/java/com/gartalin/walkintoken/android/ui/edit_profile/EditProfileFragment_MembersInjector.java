/*
 * Fills an EditProfileFragment's presenter and loading-dialog fields from two providers. create
 * only wraps the providers. injectMembers asks each provider for a value and passes it to one of
 * the two static setters. Those setters assign package-visible fields directly, so the fragment
 * class must stay in this package.
 */
package com.gartalin.walkintoken.android.ui.edit_profile;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector
    implements MembersInjector<EditProfileFragment> {
  private final Provider<EditProfilePresenter> editProfilePresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public EditProfileFragment_MembersInjector(
      Provider<EditProfilePresenter> editProfilePresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.editProfilePresenterProvider = editProfilePresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  public static MembersInjector<EditProfileFragment> create(
      Provider<EditProfilePresenter> editProfilePresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new EditProfileFragment_MembersInjector(
        editProfilePresenterProvider, loadingDialogProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    injectEditProfilePresenter(instance, editProfilePresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  public static void injectEditProfilePresenter(
      EditProfileFragment instance, EditProfilePresenter editProfilePresenter) {
    instance.editProfilePresenter = editProfilePresenter;
  }

  public static void injectLoadingDialog(
      EditProfileFragment instance, WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
