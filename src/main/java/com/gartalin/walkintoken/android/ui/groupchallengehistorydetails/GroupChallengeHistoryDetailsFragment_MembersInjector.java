/*
 * Fills the two @Inject fields of GroupChallengeHistoryDetailsFragment for Dagger. It keeps one
 * Provider per field, and injectMembers asks each provider for a value and writes it straight into
 * the fragment, presenter first and loading dialog second. The static inject methods make one
 * plain assignment each, which only works because the target fields are not private.
 */
package com.gartalin.walkintoken.android.ui.groupchallengehistorydetails;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupChallengeHistoryDetailsFragment_MembersInjector
    implements MembersInjector<GroupChallengeHistoryDetailsFragment> {
  private final Provider<GroupChallengeHistoryDetailsPresenter>
      groupChallengeHistoryDetailsPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public GroupChallengeHistoryDetailsFragment_MembersInjector(
      Provider<GroupChallengeHistoryDetailsPresenter>
          groupChallengeHistoryDetailsPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.groupChallengeHistoryDetailsPresenterProvider =
        groupChallengeHistoryDetailsPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  /**
   * Factory that only wraps the two providers; it gives the same result as calling the
   * constructor.
   */
  public static MembersInjector<GroupChallengeHistoryDetailsFragment> create(
      Provider<GroupChallengeHistoryDetailsPresenter>
          groupChallengeHistoryDetailsPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new GroupChallengeHistoryDetailsFragment_MembersInjector(
        groupChallengeHistoryDetailsPresenterProvider, loadingDialogProvider);
  }

  @Override
  public void injectMembers(GroupChallengeHistoryDetailsFragment instance) {
    // Each call asks both providers again; whether that yields a new object or a shared one
    // depends on how the providers are scoped.
    injectGroupChallengeHistoryDetailsPresenter(
        instance, groupChallengeHistoryDetailsPresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  public static void injectGroupChallengeHistoryDetailsPresenter(
      GroupChallengeHistoryDetailsFragment instance,
      GroupChallengeHistoryDetailsPresenter groupChallengeHistoryDetailsPresenter) {
    // A direct field write, with no null check on either argument.
    instance.groupChallengeHistoryDetailsPresenter = groupChallengeHistoryDetailsPresenter;
  }

  public static void injectLoadingDialog(
      GroupChallengeHistoryDetailsFragment instance, WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
