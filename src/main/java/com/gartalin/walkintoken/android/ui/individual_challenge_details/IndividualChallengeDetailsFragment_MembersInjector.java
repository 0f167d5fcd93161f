/*
 * Fills the fragment's two injected fields from providers. injectMembers asks each Provider for a
 * value on every call and assigns it directly, so those fields must stay package-visible rather
 * than private. The static inject methods let one field be set on its own.
 */
package com.gartalin.walkintoken.android.ui.individual_challenge_details;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndividualChallengeDetailsFragment_MembersInjector
        implements MembersInjector<IndividualChallengeDetailsFragment> {
  private final Provider<IndividualChallengeDetailsPresenter>
          individualChallengeDetailsPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public IndividualChallengeDetailsFragment_MembersInjector(
      Provider<IndividualChallengeDetailsPresenter> individualChallengeDetailsPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.individualChallengeDetailsPresenterProvider = individualChallengeDetailsPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  /**
   * Works the same as the constructor. The providers are stored here and not called until
   * injectMembers runs.
   */
  public static MembersInjector<IndividualChallengeDetailsFragment> create(
      Provider<IndividualChallengeDetailsPresenter> individualChallengeDetailsPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new IndividualChallengeDetailsFragment_MembersInjector(
            individualChallengeDetailsPresenterProvider, loadingDialogProvider);
  }

  @Override
  public void injectMembers(IndividualChallengeDetailsFragment instance) {
    injectIndividualChallengeDetailsPresenter(
            instance, individualChallengeDetailsPresenterProvider.get());
    // Both fields are assigned here, so the fragment's inject call in activityCreated must run
    // before the presenter or dialog is used.
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  public static void injectIndividualChallengeDetailsPresenter(
      IndividualChallengeDetailsFragment instance,
      IndividualChallengeDetailsPresenter individualChallengeDetailsPresenter) {
    instance.individualChallengeDetailsPresenter = individualChallengeDetailsPresenter;
  }

  public static void injectLoadingDialog(
      IndividualChallengeDetailsFragment instance, WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
