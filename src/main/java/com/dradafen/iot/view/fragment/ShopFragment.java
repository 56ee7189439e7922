/*
 * Hosts a WebView that loads a fixed shop page with JavaScript enabled, keeps link navigation
 * inside the view, and cancels loads that hit an SSL error. onKeyDown lets the host step back
 * through web history before handling back itself. onDestroyView destroys the WebView before
 * releasing the view binding.
 */
package com.dradafen.iot.view.fragment;

import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseActionFragment;

public class ShopFragment extends BaseActionFragment {

    Unbinder unbinder;
    @BindView(R.id.webview)
    WebView mWebview;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_shop,container,false);
        unbinder = ButterKnife.bind(this, root);
        LogUtil.i(TAG,"当前线程名称="+Thread.currentThread().getName());
        return root;
    }

    @Override
    protected void initVariables() {
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        /* allow passive mixed http content (images, media) in the https page */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists from API 21; on older versions the WebView default
            // applies.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String url = "https://shop.example/v2/feature/home";
        LogUtil.d(TAG, "initVariables() called url=" + url);

        mWebview.loadUrl(url);

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                // Returning true after loading in the same view keeps link clicks from leaving the
                // app.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (handler != null) {
                    // Cancelling stops the load, so a page with a certificate error is not shown.
                    handler.cancel();
                }
            }
        });
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    public void onFragmentResume() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onDestroyView() {
        // Destroy comes before unbind because unbinding clears the bound mWebview field; the null
        // check covers a view that was never bound.
        if (mWebview != null) {
            mWebview.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the reference makes a repeated onDestroyView skip unbinding twice.
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Returns true when back was consumed by going one page back in history, false when there is
     * no history so the caller handles back.
     */
    public boolean onKeyDown() {
        boolean hasNext = mWebview.canGoBack();
        if (hasNext) {
            mWebview.goBack();
            return true;
        } else {
            return false;
        }
    }
}
