/*
 * Fills NotificationFragment's two injected fields, the presenter and the loading dialog, from a
 * Dagger Provider for each. injectMembers reads one value from each provider and assigns it
 * through the static helpers. Those helpers write the fields directly, so the fields must not be
 * private.
 */
package com.gartalin.walkintoken.android.ui.notification;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationFragment_MembersInjector
    implements MembersInjector<NotificationFragment> {
  private final Provider<NotificationPresenter> notificationPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public NotificationFragment_MembersInjector(
      Provider<NotificationPresenter> notificationPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.notificationPresenterProvider = notificationPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  public static MembersInjector<NotificationFragment> create(
      Provider<NotificationPresenter> notificationPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new NotificationFragment_MembersInjector(
        notificationPresenterProvider, loadingDialogProvider);
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    injectNotificationPresenter(instance, notificationPresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  public static void injectNotificationPresenter(
      NotificationFragment instance, NotificationPresenter notificationPresenter) {
    instance.notificationPresenter = notificationPresenter;
  }

  public static void injectLoadingDialog(
      NotificationFragment instance, WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
