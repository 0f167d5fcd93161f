/*
 * Assigns the fragment's two injected fields: the presenter and the loading dialog. Each
 * injectMembers call takes a value from each provider and writes it straight into the
 * package-visible field. The fragment calls this through its activity component before it uses
 * either field.
 */
package com.gartalin.walkintoken.android.ui.product_details;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsFragment_MembersInjector implements MembersInjector<ProductDetailsFragment> {
    private final Provider<ProductDetailsPresenter> productDetailsPresenterProvider;
    private final Provider<WokenTokenLoadingDialog> loadingDialogProvider;

    public ProductDetailsFragment_MembersInjector(Provider<ProductDetailsPresenter> productDetailsPresenterProvider, Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
        this.productDetailsPresenterProvider = productDetailsPresenterProvider;
        this.loadingDialogProvider = loadingDialogProvider;
    }

    public static MembersInjector<ProductDetailsFragment> create(Provider<ProductDetailsPresenter> productDetailsPresenterProvider, Provider<WokenTokenLoadingDialog> loadingDialogProvider) {
        return new ProductDetailsFragment_MembersInjector(productDetailsPresenterProvider, loadingDialogProvider);
    }

    /**
     * Sets the presenter, then the dialog; both are in place when injectMembers returns.
     */
    @Override
    public void injectMembers(ProductDetailsFragment instance) {
        injectProductDetailsPresenter(instance, productDetailsPresenterProvider.get());
        injectLoadingDialog(instance, loadingDialogProvider.get());
    }

    /**
     * Static setters let a caller inject a ready instance without a provider.
     */
    public static void injectProductDetailsPresenter(ProductDetailsFragment instance, ProductDetailsPresenter productDetailsPresenter) {
        instance.productDetailsPresenter = productDetailsPresenter;
    }

    public static void injectLoadingDialog(ProductDetailsFragment instance, WokenTokenLoadingDialog loadingDialog) {
        instance.loadingDialog = loadingDialog;
    }
}
