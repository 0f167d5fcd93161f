/*
 * Fills a ChallengePaymentFragment's injected fields from two Dagger providers. The constructor or
 * create stores the providers. injectMembers then asks each provider for a value at that moment
 * and passes it to the matching static inject method, presenter first and loading dialog second.
 * The static methods can also be called alone to set one field from a value the caller already
 * holds.
 */
package com.gartalin.walkintoken.android.ui.challenge_payment;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter and loading dialog fields on a ChallengePaymentFragment. The fields are
 * assigned directly, so they must not be private.
 */
public final class ChallengePaymentFragment_MembersInjector
        implements MembersInjector<ChallengePaymentFragment> {
    /**
     * Queried once per injectMembers call; whether the same presenter comes back each time depends
     * on how the provider is bound.
     */
    private final Provider<ChallengePaymentPresenter> challengePaymentPresenterProvider;

    private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

    public ChallengePaymentFragment_MembersInjector(
            Provider<ChallengePaymentPresenter> challengePaymentPresenterProvider,
            Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
        this.challengePaymentPresenterProvider = challengePaymentPresenterProvider;
        this.loadingDialogProvider = loadingDialogProvider;
    }

    public static MembersInjector<ChallengePaymentFragment> create(
            Provider<ChallengePaymentPresenter> challengePaymentPresenterProvider,
            Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
        return new ChallengePaymentFragment_MembersInjector(
                challengePaymentPresenterProvider, loadingDialogProvider);
    }

    @Override
    public void injectMembers(ChallengePaymentFragment instance) {
        // Each get() runs at injection time, in this order. If the presenter provider throws,
        // neither field is set; if the dialog provider throws, only the presenter is set.
        injectChallengePaymentPresenter(instance, challengePaymentPresenterProvider.get());
        injectLoadingDialog(instance, loadingDialogProvider.get());
    }

    public static void injectChallengePaymentPresenter(
            ChallengePaymentFragment instance,
            ChallengePaymentPresenter challengePaymentPresenter) {
        instance.challengePaymentPresenter = challengePaymentPresenter;
    }

    public static void injectLoadingDialog(
            ChallengePaymentFragment instance, WokenTokenLoadingDialog loadingDialog) {
        instance.loadingDialog = loadingDialog;
    }
}
