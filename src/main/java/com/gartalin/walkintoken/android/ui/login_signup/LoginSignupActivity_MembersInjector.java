/*
 * Sets the two @Inject fields of LoginSignupActivity from the providers given at construction.
 * injectMembers takes one instance from each provider and assigns it straight to the activity's
 * field, presenter first, then loading dialog.
 */
package com.gartalin.walkintoken.android.ui.login_signup;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginSignupActivity_MembersInjector implements MembersInjector<LoginSignupActivity> {
  private final Provider<LoginSignupPresenter> loginSignupPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public LoginSignupActivity_MembersInjector(
      Provider<LoginSignupPresenter> loginSignupPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.loginSignupPresenterProvider = loginSignupPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  public static MembersInjector<LoginSignupActivity> create(
      Provider<LoginSignupPresenter> loginSignupPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new LoginSignupActivity_MembersInjector(
        loginSignupPresenterProvider, loadingDialogProvider);
  }

  @Override
  public void injectMembers(LoginSignupActivity instance) {
    // A new get() is made on each provider every time injectMembers runs.
    injectLoginSignupPresenter(instance, loginSignupPresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  /**
   * The static setters write the field directly, which works because both fields are
   * package-visible.
   */
  public static void injectLoginSignupPresenter(LoginSignupActivity instance,
      LoginSignupPresenter loginSignupPresenter) {
    instance.loginSignupPresenter = loginSignupPresenter;
  }

  public static void injectLoadingDialog(LoginSignupActivity instance,
      WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
