/*
 * Copies a presenter and a loading dialog into a ChallengeHistoryFragment. injectMembers takes one
 * instance from each stored provider, presenter first and then dialog, and hands each to a static
 * helper that writes straight into the fragment's field. The helpers can also be called on their
 * own with instances already in hand.
 */
package com.gartalin.walkintoken.android.ui.challenge_history;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengeHistoryFragment_MembersInjector
    implements MembersInjector<ChallengeHistoryFragment> {
  private final Provider<ChallengeHistoryPresenter> challengeHistoryPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public ChallengeHistoryFragment_MembersInjector(
      Provider<ChallengeHistoryPresenter> challengeHistoryPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.challengeHistoryPresenterProvider = challengeHistoryPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  public static MembersInjector<ChallengeHistoryFragment> create(
      Provider<ChallengeHistoryPresenter> challengeHistoryPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new ChallengeHistoryFragment_MembersInjector(
        challengeHistoryPresenterProvider, loadingDialogProvider);
  }

  /**
   * Calls get() on both providers on every call, so whether the fragment gets a shared or a new
   * object depends on each provider's own scoping.
   */
  @Override
  public void injectMembers(ChallengeHistoryFragment instance) {
    injectChallengeHistoryPresenter(instance, challengeHistoryPresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's field must be visible from this package and
   * cannot be private.
   */
  public static void injectChallengeHistoryPresenter(ChallengeHistoryFragment instance,
      ChallengeHistoryPresenter challengeHistoryPresenter) {
    instance.challengeHistoryPresenter = challengeHistoryPresenter;
  }

  public static void injectLoadingDialog(ChallengeHistoryFragment instance,
      WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
