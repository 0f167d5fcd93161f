/*
 * Fills the two injected fields of ChangePasswordFragment, the presenter and the loading dialog,
 * from Providers supplied at construction. injectMembers takes one value from each provider per
 * call and assigns it through the static helpers. Those helpers write the fields directly, so the
 * fields must stay visible within the package.
 */
package com.gartalin.walkintoken.android.ui.change_passsword;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<ChangePasswordPresenter> changePasswordPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public ChangePasswordFragment_MembersInjector(
      Provider<ChangePasswordPresenter> changePasswordPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.changePasswordPresenterProvider = changePasswordPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    // The presenter is set before the dialog. Each call fetches fresh values from the providers,
    // so injecting the same fragment twice replaces both fields.
    injectChangePasswordPresenter(instance, changePasswordPresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<ChangePasswordPresenter> changePasswordPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new ChangePasswordFragment_MembersInjector(
        changePasswordPresenterProvider, loadingDialogProvider);
  }

  /**
   * Static so a single field can be set without holding a MembersInjector instance.
   */
  public static void injectChangePasswordPresenter(
      ChangePasswordFragment instance, ChangePasswordPresenter changePasswordPresenter) {
    instance.changePasswordPresenter = changePasswordPresenter;
  }

  public static void injectLoadingDialog(
      ChangePasswordFragment instance, WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
