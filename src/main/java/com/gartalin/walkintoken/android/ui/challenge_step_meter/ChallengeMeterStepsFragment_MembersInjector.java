/*
 * Fills the presenter and loading-dialog fields of ChallengeMeterStepsFragment from Dagger
 * providers when injectMembers runs.
 */
package com.gartalin.walkintoken.android.ui.challenge_step_meter;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengeMeterStepsFragment_MembersInjector implements MembersInjector<ChallengeMeterStepsFragment> {
  private final Provider<ChallengeMeterStepsPresenter> challengeMeterStepsPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public ChallengeMeterStepsFragment_MembersInjector(
      Provider<ChallengeMeterStepsPresenter> challengeMeterStepsPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.challengeMeterStepsPresenterProvider = challengeMeterStepsPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  public static MembersInjector<ChallengeMeterStepsFragment> create(
      Provider<ChallengeMeterStepsPresenter> challengeMeterStepsPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new ChallengeMeterStepsFragment_MembersInjector(challengeMeterStepsPresenterProvider, loadingDialogProvider);
  }

  @Override
  public void injectMembers(ChallengeMeterStepsFragment instance) {
    // Takes one value from each provider per injection. Whether that value is new or shared
    // depends on the provider's scope.
    injectChallengeMeterStepsPresenter(instance, challengeMeterStepsPresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  /**
   * These static setters write the fragment's fields directly, which is why those fields are
   * package-private rather than private.
   */
  public static void injectChallengeMeterStepsPresenter(ChallengeMeterStepsFragment instance,
      ChallengeMeterStepsPresenter challengeMeterStepsPresenter) {
    instance.challengeMeterStepsPresenter = challengeMeterStepsPresenter;
  }

  public static void injectLoadingDialog(ChallengeMeterStepsFragment instance,
      WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
