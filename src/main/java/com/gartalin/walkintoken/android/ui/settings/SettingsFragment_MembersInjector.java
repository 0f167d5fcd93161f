/*
 * Assigns SettingsFragment's two injected fields from Dagger providers. injectMembers asks each
 * provider for an instance at call time and writes it into the fragment's package-private field,
 * so the fields are set only once injection has run.
 */
package com.gartalin.walkintoken.android.ui.settings;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> settingsPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsPresenter> settingsPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.settingsPresenterProvider = settingsPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> settingsPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new SettingsFragment_MembersInjector(settingsPresenterProvider, loadingDialogProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Each call takes a fresh get() from its provider; whether that returns a new object depends
    // on the binding's scope.
    injectSettingsPresenter(instance, settingsPresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  /**
   * The static forms let a component set one field directly, without an injector instance.
   */
  public static void injectSettingsPresenter(SettingsFragment instance,
      SettingsPresenter settingsPresenter) {
    instance.settingsPresenter = settingsPresenter;
  }

  public static void injectLoadingDialog(SettingsFragment instance,
      WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
