/*
 * Fills a GroupChallengeDetailsFragment's injected fields from two Dagger providers. The providers
 * are stored at construction, through create or the constructor. Each injectMembers call asks them
 * for fresh values and passes those to the static inject methods: the presenter first, then the
 * loading dialog. Code that already holds a value can call either static method directly to set
 * just that field.
 */
package com.gartalin.walkintoken.android.ui.group_challenge_details;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter and loading dialog fields on a GroupChallengeDetailsFragment. The fields are
 * assigned directly, so they must not be private.
 */
public final class GroupChallengeDetailsFragment_MembersInjector
        implements MembersInjector<GroupChallengeDetailsFragment> {
    /**
     * Asked for a value on every injectMembers call; whether each call returns a new presenter
     * depends on the provider's binding.
     */
    private final Provider<GroupChallengeDetailsPresenter> groupChallengeDetailsPresenterProvider;

    private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

    public GroupChallengeDetailsFragment_MembersInjector(
            Provider<GroupChallengeDetailsPresenter> groupChallengeDetailsPresenterProvider,
            Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
        this.groupChallengeDetailsPresenterProvider = groupChallengeDetailsPresenterProvider;
        this.loadingDialogProvider = loadingDialogProvider;
    }

    public static MembersInjector<GroupChallengeDetailsFragment> create(
            Provider<GroupChallengeDetailsPresenter> groupChallengeDetailsPresenterProvider,
            Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
        return new GroupChallengeDetailsFragment_MembersInjector(
                groupChallengeDetailsPresenterProvider, loadingDialogProvider);
    }

    @Override
    public void injectMembers(GroupChallengeDetailsFragment instance) {
        // The order matters only on failure. If the presenter provider throws, nothing is set; if
        // the dialog provider throws, the presenter is already in place.
        injectGroupChallengeDetailsPresenter(instance, groupChallengeDetailsPresenterProvider.get());
        injectLoadingDialog(instance, loadingDialogProvider.get());
    }

    public static void injectGroupChallengeDetailsPresenter(
            GroupChallengeDetailsFragment instance,
            GroupChallengeDetailsPresenter groupChallengeDetailsPresenter) {
        instance.groupChallengeDetailsPresenter = groupChallengeDetailsPresenter;
    }

    public static void injectLoadingDialog(
            GroupChallengeDetailsFragment instance, WokenTokenLoadingDialog loadingDialog) {
        instance.loadingDialog = loadingDialog;
    }
}
