/*
 * Sets ContactUsFragment's injected fields from two providers, one for the presenter and one for
 * the loading dialog. The fields are package-private, so these static helpers in the same package
 * can assign them directly.
 */
package com.gartalin.walkintoken.android.ui.contactus;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactUsFragment_MembersInjector implements MembersInjector<ContactUsFragment> {
    private final Provider<ContactusPresenter> contactusPresenterProvider;
    private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

    public ContactUsFragment_MembersInjector(Provider<ContactusPresenter> contactusPresenterProvider, Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
        this.contactusPresenterProvider = contactusPresenterProvider;
        this.loadingDialogProvider = loadingDialogProvider;
    }

    public static MembersInjector<ContactUsFragment> create(Provider<ContactusPresenter> contactusPresenterProvider, Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
        return new ContactUsFragment_MembersInjector(contactusPresenterProvider, loadingDialogProvider);
    }

    /**
     * Takes a value from each provider on every call, so the fragment receives whatever instance
     * each provider's scope gives.
     */
    @Override
    public void injectMembers(ContactUsFragment instance) {
        injectContactusPresenter(instance, contactusPresenterProvider.get());
        injectLoadingDialog(instance, loadingDialogProvider.get());
    }

    public static void injectContactusPresenter(ContactUsFragment instance, ContactusPresenter contactusPresenter) {
        instance.contactusPresenter = contactusPresenter;
    }

    public static void injectLoadingDialog(ContactUsFragment instance, WokenTokenLoadingDialog loadingDialog) {
        instance.loadingDialog = loadingDialog;
    }
}
