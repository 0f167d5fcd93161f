/*
 * Shows a web page inside the app. In activityCreated the fragment injects its dependencies,
 * configures the bound WebView and loads the URL from its arguments bundle. A progress bar is
 * hidden when a page finishes loading, and the toolbar title comes from the same bundle. Both
 * injection and view binding must be done before activityCreated, because initWebView dereferences
 * webView.
 */
package com.gartalin.walkintoken.android.ui.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;

import javax.inject.Inject;

public class WebViewFragment extends BaseFragment {

    @Inject
    WebViewPresenter webViewPresenter;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pbWebLoader)
    ProgressBar pbWebLoader;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void bindView(View view) {
    }

    /**
     * The arguments start empty, and the only keys read later are "url" and "fragmentTitle", each
     * with a fallback.
     */
    public static WebViewFragment newInstance() {
        Bundle args = new Bundle();
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(args);
        return webViewFragment;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public boolean isBackIcon() {
        return true;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        getActivityComponent().inject(this);
        initWebView();
        // When the bundle has no "url" key, a fixed default address is loaded instead.
        webView.loadUrl(getFragmentBundle().getString("url", "http://www.storefront.example"));
    }

    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The null check covers a callback that arrives after unbind has set pbWebLoader
                // to null.
                if (pbWebLoader != null)
                    pbWebLoader.setVisibility(View.GONE);
            }
        });
        // Clearing the cache, the stored SSL choices and the history before the first load means
        // the page does not start from cached files or earlier certificate decisions.
        webView.clearCache(true);
        webView.clearSslPreferences();
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
    }

    public String getToolbarTitle() {
        // Returns an empty title when the key is absent.
        return getFragmentBundle().getString("fragmentTitle", "");
    }
}
