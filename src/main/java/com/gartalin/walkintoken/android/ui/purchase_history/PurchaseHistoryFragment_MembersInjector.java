/*
 * Fills the fragment's two injected fields from providers. injectMembers reads one value from each
 * provider on every call, the presenter first and then the loading dialog, and hands them to the
 * static setters, which assign the fields directly.
 */
package com.gartalin.walkintoken.android.ui.purchase_history;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseHistoryFragment_MembersInjector implements MembersInjector<PurchaseHistoryFragment> {
  private final Provider<PurchaseHistoryPresenter> purchaseHistoryPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public PurchaseHistoryFragment_MembersInjector(
      Provider<PurchaseHistoryPresenter> purchaseHistoryPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.purchaseHistoryPresenterProvider = purchaseHistoryPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  public static MembersInjector<PurchaseHistoryFragment> create(
      Provider<PurchaseHistoryPresenter> purchaseHistoryPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new PurchaseHistoryFragment_MembersInjector(
        purchaseHistoryPresenterProvider, loadingDialogProvider);
  }

  @Override
  public void injectMembers(PurchaseHistoryFragment instance) {
    // Each call takes fresh values from the providers; whether these are new objects depends on
    // how the providers are scoped.
    injectPurchaseHistoryPresenter(instance, purchaseHistoryPresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  /**
   * Static, so the assignment can be made without an injector instance. It writes the field
   * directly, which needs the field to be non-private and in this package.
   */
  public static void injectPurchaseHistoryPresenter(PurchaseHistoryFragment instance,
      PurchaseHistoryPresenter purchaseHistoryPresenter) {
    instance.purchaseHistoryPresenter = purchaseHistoryPresenter;
  }

  public static void injectLoadingDialog(PurchaseHistoryFragment instance,
      WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
