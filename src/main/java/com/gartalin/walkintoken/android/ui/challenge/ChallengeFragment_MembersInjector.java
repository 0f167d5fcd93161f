/*
 * Sets a ChallengeFragment's presenter and loading-dialog fields from two providers. It can do
 * both at once through injectMembers, or one at a time through the static inject methods, which
 * write the fields directly and so need them visible within this package.
 */
package com.gartalin.walkintoken.android.ui.challenge;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengeFragment_MembersInjector implements MembersInjector<ChallengeFragment> {
    private final Provider<ChallengePresenter> challengePresenterProvider;

    private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

    public ChallengeFragment_MembersInjector(
            Provider<ChallengePresenter> challengePresenterProvider,
            Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
        this.challengePresenterProvider = challengePresenterProvider;
        this.loadingDialogProvider = loadingDialogProvider;
    }

    public static MembersInjector<ChallengeFragment> create(
            Provider<ChallengePresenter> challengePresenterProvider,
            Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
        return new ChallengeFragment_MembersInjector(
                challengePresenterProvider, loadingDialogProvider);
    }

    @Override
    public void injectMembers(ChallengeFragment instance) {
        // Each call takes a fresh get() from both providers, presenter first and dialog second.
        // Whether these are new or shared objects depends on how the providers are bound.
        injectChallengePresenter(instance, challengePresenterProvider.get());
        injectLoadingDialog(instance, loadingDialogProvider.get());
    }

    public static void injectChallengePresenter(
            ChallengeFragment instance, ChallengePresenter challengePresenter) {
        // There is no null check, so whatever the provider returned is stored as is.
        instance.challengePresenter = challengePresenter;
    }

    public static void injectLoadingDialog(
            ChallengeFragment instance, WokenTokenLoadingDialog loadingDialog) {
        instance.loadingDialog = loadingDialog;
    }
}
