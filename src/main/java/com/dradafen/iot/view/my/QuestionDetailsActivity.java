/*
 * Shows one help-center question's HTML detail in a WebView, showing any locally stored copy first
 * and then refreshing it through the SDK. initVariables reads the question id, configures the
 * WebView, loads the stored HTML if there is any (switching to content at once), and then requests
 * the detail. A successful reply replaces both the page and the stored copy. A failed one shows
 * the failure page only when nothing is stored, and retry repeats the request.
 */
package com.dradafen.iot.view.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kingja.loadsir.core.LoadService;
import com.lorretra.applib.utils.MD5;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionInfo;

/**
 * 问题详情
 */
public class QuestionDetailsActivity extends BaseActionActivity {

    @BindView(R.id.webview)
    WebView mWebview;
    WebSettings mWebSettings;
    int id;

    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    private LoadService customService;
    String cacheKey;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.help_center_question_details));
        initBlackStatusBar();
        setLoadSir(mRlContainer);
        showLoading();
    }

    @Override
    protected void initVariables() {
        // The id feeds both the cache key and the request, so it must be read before
        // loadDataWithCache and requestQuestionDetails.
        id = getStartType();
        initWebview();
        loadDataWithCache();
        requestQuestionDetails();
    }

    private void loadDataWithCache() {
        // The key joins a fixed prefix, the MD5 of the base URL and the id. For example, id 12
        // gives the prefix, then the hash, then "12". Entries live in the MMKV group
        // "question_mmkv_key", and the request callbacks reuse this field, so it must be set
        // before they run.
        cacheKey = "question_mmkv_key" + MD5.MD5Encode("https://iot.vendor.example") + id;
        String dataCache = (String) MMKVUtils.getValue("question_mmkv_key", cacheKey, "");
        // An empty or missing entry leaves the loading page up until the request answers.
        if (!TextUtils.isEmpty(dataCache)) {
            // With a null base URL the HTML is loaded as data, and the cached string is used as it
            // is.
            mWebview.loadDataWithBaseURL(null, dataCache, "text/html", "utf-8", null);
            showContent();
        }
    }


    @Override
    public void onRetryBtnClick() {
        super.onRetryBtnClick();
        // The loading page is shown again; the callback then replaces it with content or, if
        // nothing is cached, the failure page.
        showLoading();
        requestQuestionDetails();
    }

    @Override
    protected void initListener() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        //webSetting用于设置WebView的一些特性
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true); //设置支持JavaScript
        mWebSettings.setAllowFileAccess(true); //允许访问文件
        mWebSettings.setDatabaseEnabled(true); //开启DB
        mWebSettings.setDomStorageEnabled(true); //设置DOM
        mWebSettings.setSaveFormData(false); //不自动保存表单
        mWebSettings.setAppCacheEnabled(true);//开启缓存
        // This mode is overwritten two lines below, so LOAD_CACHE_ELSE_NETWORK is the one that
        // takes effect.
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式用于取决于是否在页面中使用缓存
        mWebSettings.setLoadWithOverviewMode(false);//设置WebView是否通过概述模式加载
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先加载缓存,失败时加载网络

        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 通过特定的scheme导向响应app处理
                if (url == null) return false;
                try {
                    // Links with these schemes are consumed by returning true, so the WebView
                    // never navigates to them. Every other non-null URL is loaded in this same
                    // WebView.
                    if (url.startsWith("weixin://")
                            || url.startsWith("alipays://")
                            || url.startsWith("mailto:")
                            || url.startsWith("tel:")
                            || url.startsWith("youku://")) {
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                if (mWebSettings != null) {
                    try {
                        // Turns automatic image loading back on once a page finishes, if it had
                        // been switched off.
                        if (!mWebSettings.getLoadsImagesAutomatically())
                            mWebSettings.setLoadsImagesAutomatically(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                super.onPageFinished(webView, s);
            }
        });
    }

    public void requestQuestionDetails() {
        SYSdk.getCommonInstance().getQuestionDetail(id, new ResultCallBack<QuestionInfo>() {
            @Override
            public void onSuccess(QuestionInfo questionInfo) {
                // The fresh detail is shown and overwrites the cached copy for this id. On error,
                // showFailure runs only when no cached content is on screen.
                mWebview.loadDataWithBaseURL(null, questionInfo.getQuestionDetail(), "text/html", "utf-8", null);
                MMKVUtils.putWithKeyValue("question_mmkv_key", cacheKey, questionInfo.getQuestionDetail());
                showContent();
            }

            @Override
            public void onError(String code, String desc) {
                if (TextUtils.isEmpty((String) MMKVUtils.getValue("question_mmkv_key", cacheKey, ""))) {
                    showFailure(code, desc);
                }
            }
        });
    }
}
