/*
 * Writes the two injected fields of the challenge history details fragment: the presenter and the
 * loading dialog. injectMembers reads one value from each provider and hands it to a static helper
 * that assigns the fragment's field directly. Because of this, those fields must stay visible
 * within this package and cannot be private.
 */
package com.gartalin.walkintoken.android.ui.individualchallengehistorydetails;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndividualChallengeHistoryDetailsFragment_MembersInjector
    implements MembersInjector<IndividualChallengeHistoryDetailsFragment> {
  /**
   * Source of the presenter assigned on each injectMembers call.
   */
  private final Provider<IndividualChallengeHistoryPresenter>
      individualChallengeHistoryPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public IndividualChallengeHistoryDetailsFragment_MembersInjector(
      Provider<IndividualChallengeHistoryPresenter> individualChallengeHistoryPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.individualChallengeHistoryPresenterProvider = individualChallengeHistoryPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  /**
   * Wraps the two providers in a new injector without reading them.
   */
  public static MembersInjector<IndividualChallengeHistoryDetailsFragment> create(
      Provider<IndividualChallengeHistoryPresenter> individualChallengeHistoryPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new IndividualChallengeHistoryDetailsFragment_MembersInjector(
        individualChallengeHistoryPresenterProvider, loadingDialogProvider);
  }

  /**
   * Assigns the presenter first and the loading dialog second, reading one value from each
   * provider per call.
   */
  @Override
  public void injectMembers(IndividualChallengeHistoryDetailsFragment instance) {
    injectIndividualChallengeHistoryPresenter(
        instance, individualChallengeHistoryPresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  /**
   * Direct field assignment; with no injector instance it can be used to put in a chosen
   * presenter.
   */
  public static void injectIndividualChallengeHistoryPresenter(
      IndividualChallengeHistoryDetailsFragment instance,
      IndividualChallengeHistoryPresenter individualChallengeHistoryPresenter) {
    instance.individualChallengeHistoryPresenter = individualChallengeHistoryPresenter;
  }

  /**
   * Direct field assignment of the loading dialog, usable on its own like the presenter helper.
   */
  public static void injectLoadingDialog(
      IndividualChallengeHistoryDetailsFragment instance, WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
