/*
 * Dagger members injector for AboutPrivacyFragment. It keeps one provider for each @Inject field,
 * and injectMembers takes one value from each provider and assigns it straight to the fragment's
 * package-visible field. The fragment's getActivityComponent().inject(this) call is what fills
 * these fields, so the presenter and dialog stay null until it runs.
 */
package com.gartalin.walkintoken.android.ui.aboutus_privacy_policy;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutPrivacyFragment_MembersInjector implements MembersInjector<AboutPrivacyFragment> {
  private final Provider<AboutPrivacyPresenter> aboutPrivacyPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public AboutPrivacyFragment_MembersInjector(
      Provider<AboutPrivacyPresenter> aboutPrivacyPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.aboutPrivacyPresenterProvider = aboutPrivacyPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  public static MembersInjector<AboutPrivacyFragment> create(
      Provider<AboutPrivacyPresenter> aboutPrivacyPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new AboutPrivacyFragment_MembersInjector(
        aboutPrivacyPresenterProvider, loadingDialogProvider);
  }

  @Override
  public void injectMembers(AboutPrivacyFragment instance) {
    // The presenter is set first and the loading dialog second, each from a single get on its
    // provider.
    injectAboutPrivacyPresenter(instance, aboutPrivacyPresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  /**
   * The static setters let component code assign one field on its own without building an
   * injector.
   */
  public static void injectAboutPrivacyPresenter(
      AboutPrivacyFragment instance, AboutPrivacyPresenter aboutPrivacyPresenter) {
    instance.aboutPrivacyPresenter = aboutPrivacyPresenter;
  }

  public static void injectLoadingDialog(
      AboutPrivacyFragment instance, WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
