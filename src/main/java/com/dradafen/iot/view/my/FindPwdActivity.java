/*
 * Drives the password-reset screen, from the verification-code request through to the final reset
 * call. Tapping the account field's code button validates the input and reveals the slider overlay
 * in the WebView. The slider page reports back through a JavaScript bridge, and that result is
 * forwarded on the UI thread to a request for a forget-password check code. A successful request
 * starts a 60-tick countdown on codeHandler, guarded by codeRun. The OK button validates all
 * fields and then calls resetPassword with the chosen country code. EventBus events keep the
 * country label current.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.base.BaseHandler;
import com.lorretra.applib.utils.InputUtils;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.AliJsInterface;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.SuperPasswordEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Password-reset screen that collects the account, a verification code and the new password twice.
 * Requesting a code first requires passing a slider check shown in the WebView.
 */
public class FindPwdActivity extends BaseActionActivity {
    @BindView(R.id.set_account)
    SuperEditText setAccount;
    @BindView(R.id.set_code)
    SuperEditText setCode;
    @BindView(R.id.set_pwd)
    SuperEditText setPwd;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.set_pwd2)
    SuperPasswordEditText set_pwd2;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.rl_country)
    View rlCountry;
    @BindView(R.id.ll_parent)
    View parent;
    @BindView(R.id.item_title)
    TextView mItemTitle;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.alert_ok)
    TextView mAlertOk;
    @BindView(R.id.web_verify)
    WebView mWebVerify;
    @BindView(R.id.rl_parent)
    View rlParent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.find_pwd_page_title));
        initBlackStatusBar();
        setRightMenuGone();
        registerEventBus();
        // The country row is hidden only in NVC builds; the confirmation field is made visible in
        // both branches.
        if (AppHelper.isNvcApp()){
            rlCountry.setVisibility(View.GONE);
            set_pwd2.setVisibility(View.VISIBLE);

        }else {
            rlCountry.setVisibility(View.VISIBLE);
            set_pwd2.setVisibility(View.VISIBLE);
        }
        // Resource addresses are initialised before the country list is fetched. A successful
        // fetch fills the country label, and errors are silently ignored.
        App.getApp().initAppServerResourceAddress();
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> resourceInfos) {
                AppHelper.initCountry(tvCountry);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    protected void initVariables() {
        // Both password fields get the same text input type here, before the build-specific setup
        // below.
        set_pwd2.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS|InputType.TYPE_CLASS_TEXT);
        setPwd.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS|InputType.TYPE_CLASS_TEXT);
        // In NVC builds the account field takes numbers only, and the OK button starts with the
        // disabled background. Each of the four fields also gets a listener that restyles the
        // button.
        if (AppHelper.isNvcApp()) {
            setAccount.setInputFilter(32);
            setAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
            btOk.setBackgroundResource(R.mipmap.sign_btn_in_dis);
            editTextChange(setAccount);
            editTextChange(setCode);
            editTextChange(setPwd);
            editTextChange(set_pwd2);
        } else {
            // In other builds the account accepts multi-line email-style text. The country label
            // is filled, and both password fields get the same CustomInputFilter.
            setAccount.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS |
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            setAccount.getEdContent().setSingleLine(false);
            AppHelper.initCountry(tvCountry);
            setPwd.setInputFilter(new CustomInputFilter(16));
            set_pwd2.setInputFilter(new CustomInputFilter(16));
        }
        initWebView();

    }
    private void initWebView() {
        mItemTitle.setText(getString(R.string.x0312));
        // Hides the slider overlay and reloads the verification page, so the slider is reset for
        // the next attempt.
        mAlertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlParent.setVisibility(View.GONE);
                mWebVerify.loadUrl("https://file.captcha-host.example/nvc/ali_code.html");
            }
        });

        mWebVerify.getSettings().setUseWideViewPort(true);// 启用wide viewport
        mWebVerify.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕大小
        mWebVerify.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存模式设置为不使用缓存
        // Every navigation is loaded back into the same WebView instead of being handed to another
        // app.
        mWebVerify.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "shouldOverrideUrlLoading() called with: view = [" + view + "], url = [" + url + "]");
                view.loadUrl(url);
                return true;
            }
        });
        //获取滑块回调方法
        AliJsInterface mAliJsInterface = new AliJsInterface() {
            // Runs on the UI thread with the slider result. It sends the trimmed account, the
            // current country code and callData to request a forget-password code.
            @Override
            public void getSlideData(String callData) {
                String account = setAccount.getEditText().trim();
                showProgress(getString(R.string.global_tip_sending));
                String countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
                SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_FORGET, countryCode, callData, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        ToastUtils.show(getString(R.string.global_tip_send_success));
                        // codeRun keeps a single countdown chain. A second chain would send its
                        // own messages and make the label tick twice per second.
                        if (!codeRun) {
                            codeHandler.sendEmptyMessage(60);
                            codeRun = true;
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, errorMsg);
                    }
                });

            }
        };
        // If enabling JavaScript or adding the bridge throws, the exception is printed and the
        // page is never loaded.
        try {
            mWebVerify.getSettings().setJavaScriptEnabled(true);
            mWebVerify.addJavascriptInterface(new AliJsInterface() {
                // Called by the page as testInterface.getSlideData, off the UI thread. It
                // schedules an overlay hide and page reload after 400 ms, then posts the slider
                // data to mAliJsInterface on the UI thread.
                @JavascriptInterface
                @Override
                public void getSlideData(String callData) {
                    LogUtil.d(TAG, "getSlideData() called with: callData = [" + callData + "]");
                    super.getSlideData(callData);
                    mItemTitle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlParent.setVisibility(View.GONE);
                            mWebVerify.loadUrl("https://file.captcha-host.example/nvc/ali_code.html");
                        }
                    }, 400);
                    FindPwdActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAliJsInterface.getSlideData(callData);
                        }
                    });
                }
            }, "testInterface");
            mWebVerify.loadUrl("https://file.captcha-host.example/nvc/ali_code.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only changes the OK button's background image, not its enabled state. A click still reaches
     * the full validation in initListener.
     */
    public void editTextChange(SuperEditText editText) {
        editText.setOnTextEditListener(new SuperEditText.OnTextEditListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String finalValue = editText.getEditText().toString().trim();
                // An empty edited field switches to the disabled background. The enabled
                // background is set only when all four fields are non-empty after trimming.
                if (s.length() == 0 || TextUtils.isEmpty(finalValue)) {
                    btOk.setBackgroundResource(R.mipmap.sign_btn_in_dis);
                } else {
                    String email = setAccount.getEditText().trim();
                    String password = setPwd.getEditText().trim();
                    String email_code_value = setCode.getEditText().trim();
                    String pwd_affirm = set_pwd2.getEditText().trim();
                    if (!TextUtils.isEmpty(email)&&
                            !TextUtils.isEmpty(password)&&
                            !TextUtils.isEmpty(email_code_value)&&
                            !TextUtils.isEmpty(pwd_affirm)){

                            btOk.setBackgroundResource(R.mipmap.sign_btn_in);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextVisibleChanged(boolean visible) {

            }
        });
    }


    @Override
    protected void initListener() {
        // Each check returns true when the flow must stop. Only after country, account format and
        // network all pass does the slider overlay appear.
        setAccount.setOnCodeClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                String account = setAccount.getEditText().trim();
                String country = tvCountry.getText().toString();
                if (checkCountrySelected(country)) return;
                if (checkAccountFormat(account.trim())) return;
                if (!checkNetConnect(FindPwdActivity.this)) return;
                rlParent.setVisibility(View.VISIBLE);
            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = setAccount.getEditText().trim();
                String pwd = setPwd.getEditText().trim();
                // The code is not trimmed here, but it is trimmed before both validation and the
                // reset call.
                String code = setCode.getEditText();
                String pwd2 = set_pwd2.getEditText().trim();
                String country = tvCountry.getText().toString();
                if (!checkNetConnect(FindPwdActivity.this)) return;
                // NVC builds validate the account with the NVC-specific check and skip the country
                // check. Other builds check country and then account format.
                if (AppHelper.isNvcApp()) {
                    if (checkAccountFormatNVC(account)) return;
                } else {
                    if (checkCountrySelected(country.trim())) return;
                    if (checkAccountFormat(account.trim())) return;
                }
                if (checkCodeFormat(code.trim())) return;
                if (checkPasswordFormat(pwd.trim())) return;
                if (checkPasswordFormat(pwd2.trim())) return;
                if (checkPasswordFormat(pwd.trim(), pwd2.trim())) return;
                showProgress(getString(R.string.global_tip_sending));
                SYSdk.getResourceManager().getCurrentCountryCode();
                String countryCode;
                // The country code is fixed to "86" when the NVC brand name equals "LS". Otherwise
                // it is the SDK's current country code.
                if ( BrandType.NVC.getName().equals("LS")){
                    countryCode = "86";
                }else{
                    countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
                }
                String countryCodeString = countryCode;
                SYSdk.getUserInstance().resetPassword(account.trim(), pwd.trim(), code.trim(), countryCode, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_modify_success);
                        // After a successful reset, the country code that was used is stored as
                        // the selected country before the screen closes.
                        SYSdk.getResourceManager().setSelectCountry(countryCodeString);
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissProgress();
                        ToastUtils.show(errorMsg);
                    }
                });
            }
        });

        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindPwdActivity.this,CountrySelectedActivity.class);
                // Passes the current region code under "select" so the picker can mark it.
                intent.putExtra("select",AppHelper.getCurrentRegionCode());
                startActivity(intent);
            }
        });
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(FindPwdActivity.this);
            }
        });
    }

    private boolean codeRun;
    /**
     * Each message's what field holds the remaining seconds. Starting from 60: 60>0 shows "59s"
     * and resends 59, and so on until 1 shows "0s" and resends 0. Then 0 fails the test and the
     * code button is restored, giving 60 one-second ticks.
     */
    Handler codeHandler = new BaseHandler<FindPwdActivity>(this) {
        @Override
        public void handleMessage(Message msg, FindPwdActivity activity) {
            // Stops the chain once the activity is gone or finishing, so no further ticks are
            // scheduled.
            if (activity == null || activity.isFinishing()) return;
            if (msg.what-- > 0) {
                setAccount.setTvCode(msg.what + "s", false);
                setAccount.setEnable(false);
                codeHandler.sendEmptyMessageDelayed(msg.what, 1000);
            } else {
                codeRun = false;
                setAccount.setEnable(true);
                setAccount.setTvCode(getString(R.string.reg_page_hint_get_code), true);
            }
            LogUtil.e(TAG, "handleMessage() called with: msg = [" + msg.what + "]");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown message so no tick runs after destruction.
        codeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives events on the main thread; registration happens in initView. Code 22027 copies
     * event.msg straight into the country label, and unknown codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 22026:
                AppHelper.initCountryWithEvent(tvCountry, event);
                break;
            case 22027:
                tvCountry.setText(event.msg);
                break;
            default:
                break;
        }
    }


}
