/*
 * Dagger members injector for StoreFragment. It holds one provider for the presenter and one for
 * the loading dialog, and fills the fragment's two fields from them. The static inject methods let
 * a caller set either field with a value it already has.
 */
package com.gartalin.walkintoken.android.ui.store;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter and loading dialog fields of a StoreFragment. Each injectMembers
 * call asks the providers for new values, so whether instances are shared depends on the
 * providers' scope.
 */
public final class StoreFragment_MembersInjector implements MembersInjector<StoreFragment> {
    private final Provider<StorePresenter> storePresenterProvider;
    private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

    /**
     * Keeps the providers rather than values, so every injection asks again.
     */
    public StoreFragment_MembersInjector(Provider<StorePresenter> storePresenterProvider, Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
        this.storePresenterProvider = storePresenterProvider;
        this.loadingDialogProvider = loadingDialogProvider;
    }

    /**
     * Factory the Dagger component calls to build the injector.
     */
    public static MembersInjector<StoreFragment> create(Provider<StorePresenter> storePresenterProvider, Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
        return new StoreFragment_MembersInjector(storePresenterProvider, loadingDialogProvider);
    }

    @Override
    public void injectMembers(StoreFragment instance) {
        // The presenter is set before the dialog, and each get() call may create a new object
        // depending on the provider's scope.
        injectStorePresenter(instance, storePresenterProvider.get());
        injectLoadingDialog(instance, loadingDialogProvider.get());
    }

    /**
     * Writes the field directly, so the fragment field must be visible in this package.
     */
    public static void injectStorePresenter(StoreFragment instance, StorePresenter storePresenter) {
        instance.storePresenter = storePresenter;
    }

    /**
     * Same as injectStorePresenter, but for the loading dialog field.
     */
    public static void injectLoadingDialog(StoreFragment instance, WokenTokenLoadingDialog loadingDialog) {
        instance.loadingDialog = loadingDialog;
    }
}
