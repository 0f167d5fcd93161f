/*
 * Sets the presenter field of a WebViewFragment. injectMembers asks the provider for an instance
 * on every call and assigns it through the static helper, which a component can also call directly
 * with a presenter it already has.
 */
package com.gartalin.walkintoken.android.ui.webview;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
  private final Provider<WebViewPresenter> webViewPresenterProvider;

  public WebViewFragment_MembersInjector(Provider<WebViewPresenter> webViewPresenterProvider) {
    this.webViewPresenterProvider = webViewPresenterProvider;
  }

  public static MembersInjector<WebViewFragment> create(
      Provider<WebViewPresenter> webViewPresenterProvider) {
    return new WebViewFragment_MembersInjector(webViewPresenterProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    injectWebViewPresenter(instance, webViewPresenterProvider.get());
  }

  public static void injectWebViewPresenter(WebViewFragment instance,
      WebViewPresenter webViewPresenter) {
    instance.webViewPresenter = webViewPresenter;
  }
}
