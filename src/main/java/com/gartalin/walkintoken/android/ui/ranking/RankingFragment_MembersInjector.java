/*
 * Sets the two injected fields of the ranking screen, the presenter and the loading dialog, from
 * the providers it holds. injectMembers asks each provider for a value on every call, and the
 * static setters assign one field directly.
 */
package com.gartalin.walkintoken.android.ui.ranking;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RankingFragment_MembersInjector implements MembersInjector<RankingFragment> {
  private final Provider<RankingPresenter> rankingPresenterProvider;

  private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

  public RankingFragment_MembersInjector(
      Provider<RankingPresenter> rankingPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    this.rankingPresenterProvider = rankingPresenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  /**
   * Same as the constructor and kept as a static entry point for callers that want a
   * MembersInjector.
   */
  public static MembersInjector<RankingFragment> create(
      Provider<RankingPresenter> rankingPresenterProvider,
      Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
    return new RankingFragment_MembersInjector(rankingPresenterProvider, loadingDialogProvider);
  }

  @Override
  public void injectMembers(RankingFragment instance) {
    // Each get() may return a new or a shared instance depending on how that provider is set up,
    // so repeated injection can replace the fields.
    injectRankingPresenter(instance, rankingPresenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  public static void injectRankingPresenter(
      RankingFragment instance, RankingPresenter rankingPresenter) {
    instance.rankingPresenter = rankingPresenter;
  }

  public static void injectLoadingDialog(
      RankingFragment instance, WokenTokenLoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
