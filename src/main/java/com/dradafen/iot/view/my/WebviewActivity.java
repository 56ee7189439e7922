/*
 * Shows one web page inside the screen and keeps all browsing there. initView inflates the layout
 * and finds the WebView, and initVariables then configures it. initVariables dereferences
 * mWebview, so it needs initView to have run first. The WebViewClient opens followed links in the
 * same view and cancels loads whose certificate check fails. The back key and onDestroy both act
 * on the same WebView.
 */
package com.dradafen.iot.view.my;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

/**
 * Shows the web page of the extra "url" (agreements, help pages) under the title of the extra
 * "title"; back steps through the page's history before it closes the screen.
 */
public class WebviewActivity extends BaseActionActivity {
    /**
     * Set by initView and null until then; initVariables, onBackPressed and onDestroy all
     * dereference it.
     */
    WebView mWebview;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be in place before findViewById, or the lookup finds no webview.
        setContentView(R.layout.activity_webview);
        mWebview = findViewById(R.id.webview);
        setTitleBar(getIntent().getStringExtra("title"));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        WebSettings webSettings = mWebview.getSettings();
        // Scripts are turned on so pages that depend on JavaScript render and respond.
        webSettings.setJavaScriptEnabled(true);
        // In compatibility mode the platform may let a secure page pull in some plain-http
        // resources instead of blocking them all.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A page whose certificate fails is not shown.
                if (handler != null) {
                    handler.cancel();
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        LogUtil.d(TAG, "initVariables() called url=" + url);
        // With no "url" extra nothing is loaded and the page stays blank.
        if (url != null) {
            mWebview.loadUrl(url);
        }
    }

    /**
     * No listeners are wired here; link handling lives in the WebViewClient set in initVariables.
     */
    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        // Back first pops the page history, so leaving the screen takes one press per visited page
        // plus one.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the activity tears down; nothing may touch
        // mWebview after this.
        mWebview.destroy();
        super.onDestroy();
    }
}
