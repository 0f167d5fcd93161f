/*
 * Fills the three injectable fields of a FacebookDetailsFragment from Dagger providers.
 * injectMembers takes one value from each provider, in the order screen presenter, loading dialog,
 * login/signup presenter, and hands each value to a static setter that writes the fragment's
 * package-visible field directly. The static setters can also be called on their own to set a
 * single field.
 */
package com.gartalin.walkintoken.android.ui.facebook_login_signup;

import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupPresenter;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FacebookDetailsFragment_MembersInjector implements MembersInjector<FacebookDetailsFragment> {
  private final Provider<FacebookDetailsPresenter> facebookDetailsPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  private final Provider<LoginSignupPresenter> loginSignupPresenterProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until injectMembers runs.
   */
  public FacebookDetailsFragment_MembersInjector(
      Provider<FacebookDetailsPresenter> facebookDetailsPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider,
      Provider<LoginSignupPresenter> loginSignupPresenterProvider) {
    this.facebookDetailsPresenterProvider = facebookDetailsPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
    this.loginSignupPresenterProvider = loginSignupPresenterProvider;
  }

  public static MembersInjector<FacebookDetailsFragment> create(
      Provider<FacebookDetailsPresenter> facebookDetailsPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider,
      Provider<LoginSignupPresenter> loginSignupPresenterProvider) {
    return new FacebookDetailsFragment_MembersInjector(
        facebookDetailsPresenterProvider, loadingDialogProvider, loginSignupPresenterProvider);
  }

  @Override
  public void injectMembers(FacebookDetailsFragment instance) {
    // Each get() is called at injection time, so the provider's binding decides whether the
    // fragment receives a new or a shared instance.
    injectFacebookDetailsPresenter(instance, facebookDetailsPresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
    injectLoginSignupPresenter(instance, loginSignupPresenterProvider.get());
  }

  /**
   * The value arrives as Object and is cast here, so passing anything other than a
   * FacebookDetailsPresenter fails with ClassCastException at runtime instead of at compile time.
   */
  public static void injectFacebookDetailsPresenter(FacebookDetailsFragment instance,
      Object facebookDetailsPresenter) {
    instance.facebookDetailsPresenter = (FacebookDetailsPresenter) facebookDetailsPresenter;
  }

  public static void injectLoadingDialog(FacebookDetailsFragment instance,
      WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }

  public static void injectLoginSignupPresenter(FacebookDetailsFragment instance,
      LoginSignupPresenter loginSignupPresenter) {
    instance.loginSignupPresenter = loginSignupPresenter;
  }
}
