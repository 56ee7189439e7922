/*
 * Shows a web verification page inside a dialog and passes the page script's result back to the
 * caller. The constructor stores the URL, title and callback. onCreate inflates the layout, binds
 * the views, configures the WebView and loads the URL. When the page calls getSlideData on the
 * bridge, the data goes to the caller's AliJsInterface at once, and the dialog closes 400 ms
 * later. The OK button closes the dialog without a result.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.view.dialog.BaseDialog1;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.AliJsInterface;

public class RobotVerifyDialog extends BaseDialog1 {

    private static final String TAG = "AlertAutoCenterDialog";
    @BindView(R.id.item_title)
    TextView mItemTitle;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.alert_ok)
    TextView mAlertOk;
    @BindView(R.id.web_verify)
    WebView mWebVerify;
    private Context mContext;
    private String mTitle;
    private String mVerifyUrl;
    private AliJsInterface mAliJsInterface;
    private Handler handler;

    public RobotVerifyDialog(Context context, String verifyUrl, String title,
                             AliJsInterface aliJsInterface) {
        super(context);
        mContext = context;
        mVerifyUrl = verifyUrl;
        mTitle = title;
        mAliJsInterface = aliJsInterface;
        // Created on the constructing thread, so posted runnables run on that thread's looper,
        // normally the UI thread.
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_robot_verify);
        // Must follow setContentView, because binding looks the views up in the window and fails
        // on a missing id.
        ButterKnife.bind(this);


        mAlertOk.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mItemTitle.setText(mTitle);


        mWebVerify.getSettings().setUseWideViewPort(true);
        mWebVerify.getSettings().setLoadWithOverviewMode(true);
        // Serves cached resources even when they are stale, and goes to the network only when
        // nothing is cached.
        mWebVerify.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebVerify.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "shouldOverrideUrlLoading() called with: view = [" + view + "], " +
                        "url = [" + url + "]");
                // Keeps every navigation inside this WebView instead of handing it to another app;
                // returning true marks it as handled.
                view.loadUrl(url);
                return true;
            }
        });
        try {
            mWebVerify.getSettings().setJavaScriptEnabled(true);
            mWebVerify.addJavascriptInterface(new AliJsInterface() {

                @Override
                @JavascriptInterface
                public void getSlideData(String callData) {
                    LogUtil.d(TAG, "getSlideData() called with: callData = [" + callData + "]");
                    super.getSlideData(callData);
                    // Bridge methods run on a WebView background thread, so the dismissal is
                    // posted to the handler instead of being called directly.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 400);
                    mAliJsInterface.getSlideData(callData);
                }
            }, "testInterface");
            mWebVerify.loadUrl(mVerifyUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
