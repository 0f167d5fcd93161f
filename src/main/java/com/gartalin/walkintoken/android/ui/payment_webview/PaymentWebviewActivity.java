/*
 * Hosts the web payment page. onCreate applies the app language, binds the views, sets up the
 * WebView and loads the URL passed as the Constants.URL extra. When a navigation targets the
 * return host, it posts a PaymentCompleteEvent carrying that URL on the default EventBus and
 * closes, leaving the result to whichever subscriber receives the event. The progress bar hides
 * when a page finishes loading, and back press asks for confirmation before closing.
 */
package com.gartalin.walkintoken.android.ui.payment_webview;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.PaymentCompleteEvent;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.Debug;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity for loading the Web based payment page UI
 */
public class PaymentWebviewActivity extends AppCompatActivity {


    private static final String TAG = "PaymentWebviewActivity";
    @BindView(R.id.paymentWebView)
    WebView paymentWebView;
    @BindView(R.id.pbWebLoader)
    ProgressBar pbWebLoader;
    /**
     * Extras from the launching intent, read once in onCreate.
     */
    private Bundle bundle;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is called before super.onCreate and setContentView, so the layout and strings
        // loaded afterwards see whatever language it applies.
        CommonUtils.setAppLanguage(PaymentWebviewActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_webview);
        // Binding view with butterknife
        unbinder = ButterKnife.bind(PaymentWebviewActivity.this);

        // Expects extras with a Constants.URL string; with no extras the loadUrl call below throws
        // on the null bundle.
        bundle = getIntent().getExtras();
        // The WebView must be set up before loadUrl, so the client that catches the return URL is
        // already in place for the first navigation.
        initWebView();

        paymentWebView.loadUrl(bundle.getString(Constants.URL));
    }

    /**
     * Method for web view initialization
     */
    private void initWebView() {
        paymentWebView.setWebChromeClient(new WebChromeClient());
        paymentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Reaching the return page ends the payment flow
                String host = Uri.parse(url).getHost();
                // The host is compared ignoring case. A URL without a host gives null here and
                // falls through to false.
                if (host != null && host.equalsIgnoreCase("www.payment-return.example")) {

                    Debug.e(TAG, "PaymentActivity : Final URLS:  " + url);

                    // The full URL, including any query string, goes to subscribers before the
                    // activity closes. Returning true stops the WebView from loading the return
                    // page itself.
                    EventBus.getDefault().post(new PaymentCompleteEvent(url));
                    finish();
                    return true;
                }
                // Any other URL is loaded by the WebView as usual.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The null check matters because unbind in onDestroy sets this field to null while
                // a page load may still finish afterwards.
                if (pbWebLoader != null)
                    pbWebLoader.setVisibility(View.GONE);
            }
        });
        // Cache, stored SSL choices and history are cleared before the first load, so nothing from
        // an earlier session carries into this payment page.
        paymentWebView.clearCache(true);
        paymentWebView.clearSslPreferences();
        paymentWebView.clearHistory();
        paymentWebView.getSettings().setJavaScriptEnabled(true);
        paymentWebView.setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife unbinding
        unbinder.unbind();
    }

    /**
     * Dynamic padding for title of dialog
     *
     * @return Padding value on pixel unit
     */
    int getPaddingForTitle() {
        // The _10sdp dimension is converted to pixels and cut down to an int.
        return (int) getResources().getDimension(R.dimen._10sdp);
    }

    @Override
    public void onBackPressed() {

        AppCompatTextView title = new AppCompatTextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title.setGravity(Gravity.CENTER);
        title.setLayoutParams(layoutParams);
        title.setTextColor(Color.parseColor("#03285C"));
        title.setText(R.string.txt_label_warning);
        // There is no bottom padding, so the title sits directly above the message.
        title.setPadding(getPaddingForTitle(), getPaddingForTitle(), getPaddingForTitle(), 0);

        // setCustomTitle replaces the view set by setTitle, so the styled title view is what
        // appears.
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.txt_label_warning)
                .setCustomTitle(title)
                .setMessage(R.string.txt_label_back_warning)
                .setPositiveButton(getString(R.string.btn_yes), (dialog, which) -> {
                    dialog.dismiss();
                    // Confirming closes the activity without posting a PaymentCompleteEvent, so
                    // subscribers see no result.
                    finish();
                })
                .setNegativeButton(getString(R.string.btn_no), (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .create();
        // The dialog buttons exist only once the dialog is shown, so their colours are set in the
        // show listener and not on the builder.
        alertDialog.setOnShowListener(dialogInterface -> {
            Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            positive.setTextColor(ContextCompat.getColor(PaymentWebviewActivity.this, R.color.colorPrimary));
            negative.setTextColor(ContextCompat.getColor(PaymentWebviewActivity.this, R.color.colorPrimary));
        });
        alertDialog.show();
    }
}
