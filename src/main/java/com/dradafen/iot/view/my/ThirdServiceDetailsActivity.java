/*
 * Shows one help topic's HTML body in a WebView, keyed by the question id passed in the intent.
 * initVariables reads id and title, configures the WebView, shows any HTML cached for that id,
 * then requests the detail from the SDK. A successful response replaces the page, is written back
 * to the cache under the same key and removes the loading layer; a failure shows the failure
 * layer, and retry repeats the request.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.text.TextUtils;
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

public class ThirdServiceDetailsActivity extends BaseActionActivity {

    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;

    WebSettings mWebSettings;
    int id;
    String title;
    String cacheKey;
    private LoadService customService;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setLoadSir(mRlContainer);
        showLoading();
    }

    @Override
    protected void initVariables() {
        // A missing id extra becomes 0, which is then requested and cached like any other id.
        id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        setTitleBar(title);
        initWebview();
        // Must run before requestQuestionDetails because it sets cacheKey, which onSuccess uses
        // when saving.
        loadDataWithCache();
        requestQuestionDetails();
    }


    private void loadDataWithCache() {
        // The key joins the store name, an MD5 of a fixed string and the id, so id 7 gives a key
        // ending in "7" and each question gets its own entry.
        cacheKey = "question_mmkv_key" + MD5.MD5Encode("https://service.example") + id;
        String dataCache = (String) MMKVUtils.getValue("question_mmkv_key", cacheKey, "");
        // The cached page is loaded beneath the loading layer; showContent is called only after
        // the network reply succeeds.
        if (!TextUtils.isEmpty(dataCache))
            mWebview.loadDataWithBaseURL(null, dataCache, "text/html", "utf-8", null);
    }

    @Override
    public void onRetryBtnClick() {
        super.onRetryBtnClick();
        showLoading();
        requestQuestionDetails();
    }

    @Override
    protected void initListener() {

    }

    private void initWebview() {
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        //优先使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this same WebView, and returning true tells the WebView
                // the app has handled it, so no external browser opens.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWebSettings != null) {
                    try {
                        // Turns automatic image loading back on once a page finishes if it was
                        // off; any exception from the settings is logged and the page still
                        // completes.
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

    public void requestQuestionDetails() {
        SYSdk.getCommonInstance().getQuestionDetail(id, new ResultCallBack<QuestionInfo>() {
            @Override
            public void onSuccess(QuestionInfo questionInfo) {
                // The HTML is loaded with a null base URL, so relative links and images in it have
                // no base to resolve against.
                mWebview.loadDataWithBaseURL(null, questionInfo.getQuestionDetail(), "text/html", "utf-8", null);
                MMKVUtils.putWithKeyValue("question_mmkv_key", cacheKey, questionInfo.getQuestionDetail());
                showContent();
            }

            @Override
            public void onError(String errorCode, String message) {
                showFailure(errorCode, message);
            }
        });
    }
}
