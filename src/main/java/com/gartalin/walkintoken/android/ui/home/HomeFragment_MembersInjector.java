/*
 * Fills HomeFragment's injected fields by assigning them directly from two providers, one for the
 * presenter and one for the loading dialog. injectMembers asks each provider once per call, so
 * whether an instance is fresh or shared depends only on how the providers are bound. Each static
 * helper sets one field and can be called on its own.
 */
package com.gartalin.walkintoken.android.ui.home;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> homePresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public HomeFragment_MembersInjector(
      Provider<HomePresenter> homePresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.homePresenterProvider = homePresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<HomePresenter> homePresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new HomeFragment_MembersInjector(homePresenterProvider, loadingDialogProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectHomePresenter(instance, homePresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  public static void injectHomePresenter(
      HomeFragment instance, HomePresenter homePresenter) {
    // This is a direct field write, so the field must stay non-private and the class must stay in
    // this package.
    instance.homePresenter = homePresenter;
  }

  public static void injectLoadingDialog(
      HomeFragment instance, WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
