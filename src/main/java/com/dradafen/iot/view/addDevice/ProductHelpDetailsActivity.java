/*
 * Shows the configuration help page for the product being added, as HTML in a WebView, with a
 * confirm button that returns RESULT_OK to the caller. After the loading state is shown,
 * initVariables sets up the WebView, renders any cached product JSON stored under a
 * pid-and-language key, and then requests fresh details anyway. The request resolves the pid to a
 * product show id through the local product model. Success renders the data and rewrites the
 * cache. On failure, the shared haveCache flag decides whether the failure page replaces the
 * screen or only the network error is reported.
 */
package com.dradafen.iot.view.addDevice;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadService;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.addDevice.fragment.ConnectionModeHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;

public class ProductHelpDetailsActivity extends BaseAddDeviceActivity {


    private LoadService customService;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.bt_ok)
    Button mBtOk;
    /**
     * Set once cached content has been parsed and rendered. Later request failures then keep the
     * page and only report the error instead of showing the failure page.
     */
    private boolean haveCache;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.product_page_help));
        initBlackStatusBar();
        setLoadSir(mRlContainer);
        // The loading state stays up until updateUi or the request's success calls showContent, or
        // until showFailure replaces it.
        showLoading();
    }

    @Override
    protected void initVariables() {
        initWebview();
        // Must follow initWebview, because cached HTML is loaded into mWebview right away.
        loadDataWithCache();
        mBtOk.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRetryBtnClick() {
        showLoading();
        // A retry only goes to the network; the cached entry is not read again.
        getProductDetails(mAddDeviceParams.getPid());
    }

    WebSettings mWebSettings;
    @BindView(R.id.webview)
    WebView mWebview;

    private void loadDataWithCache() {
        String language = LanguageUtils.getLanguage(App.getApp());
        // The key combines the pid and the current language, so each language has its own entry.
        // The empty default means no cached entry, which skips the cached render.
        String cache = (String) MMKVUtils.getValue("question_mmkv_key", CacheKeys.getProductItemCacheKey(mAddDeviceParams.getPid(), language), "");
        if (!TextUtils.isEmpty(cache)) {
            ProductItemBean product = new Gson().fromJson(cache, ProductItemBean.class);
            updateUi(product);
            // The network request below still runs, so fresh data replaces the cached page when it
            // arrives.
            haveCache = true;
        }
        getProductDetails(mAddDeviceParams.getPid());
    }

    @Override
    protected void updateUi(ProductItemBean product) {
        if (product != null) {
            showContent();
            // The help HTML is loaded as a string with null base and history URLs, so relative
            // links inside it have no base to resolve against.
            mWebview.loadDataWithBaseURL(null, product.getConfigureHelpContent(), "text/html", "utf-8", null);
            // Mesh BLE and Bluetooth-only products take the compatible label, and all others take
            // the normal one. An empty label leaves the button's current text unchanged.
            if (ConnectionModeHelper.isMeshBleDevice(product.getConnectionModes()) || ConnectionModeHelper.isBluetoothOnlyDevice(product.getConnectionModes())) {
                if (!TextUtils.isEmpty(product.getCompatibleConfirmContent())) {
                    mBtOk.setText(product.getCompatibleConfirmContent());
                }
            } else {
                if (!TextUtils.isEmpty(product.getNormalConfirmContent())) {
                    mBtOk.setText(product.getNormalConfirmContent());
                }
            }
        }
    }

    @Override
    protected void initListener() {

    }

    private void initWebview() {
//支持app内部javascript交互
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        // With this mode, resources referenced by the HTML come from the WebView cache when
        // present, even if stale, and go to the network only on a miss.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存，无缓存时从网络加载


        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link is navigated inside this WebView rather than handed to another app.
                // Returning true marks the navigation as handled after loadUrl.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {

                // 页面加载完成后开启图片自动加载
                if (mWebSettings != null) {
                    try {
                        // Images are switched on after a page finishes, if they are off at that
                        // point; nothing shown here turns them off.
                        if (!mWebSettings.getLoadsImagesAutomatically()) {

                            mWebSettings.setLoadsImagesAutomatically(true);

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                super.onPageFinished(view, url);
            }


        });

    }

    @Override
    protected void getProductDetails(String curPid) {
        // With no local product model for the pid, nothing is requested; the failure page is
        // shown unless cached content is already on screen.
        ProductItemBean productDataBean = AppHelper.getProductModel(curPid);
        if (productDataBean == null) {
            if (!haveCache) {
                showFailure("", "");
            }
            return;
        }
        // The language is captured before the request, so the result is cached under the language
        // it was requested in.
        final String language = LanguageUtils.getLanguage(App.getApp());
        // The numeric show id is concatenated with an empty string to pass it as a String id.
        SYSdk.getResourceManager().getProductDetail("" + productDataBean.getProductShowId(), new ResultCallBack<ProductItemBean>() {
            @Override
            public void onSuccess(ProductItemBean productDataBean) {
                updateUi(productDataBean);
                String key = CacheKeys.getProductItemCacheKey(curPid, language);
                LogUtil.d(TAG, "putWithKeyValue  key=" + key);
                // Writes to the same pid-and-language key that loadDataWithCache reads, so the
                // next visit renders this data immediately.
                MMKVUtils.putWithKeyValue("question_mmkv_key", key, GsonUtils.toJson(productDataBean));
                showContent();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (haveCache) {
                    // With cached content on screen, the error is passed to processNetworkError
                    // and the page stays as it is.
                    AppHelper.processNetworkError(errorCode, errorMessage);
                } else {
                    showFailure(errorCode, errorMessage);
                }
            }
        });
    }

    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        // Repeat taps inside the fast-click window are ignored, so the result is set and finish is
        // called once.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) return;
        setResult(Activity.RESULT_OK);
        finish();
    }
}
