/*
 * Registration screen that collects an account, a verification code, a password entered twice, a
 * region and consent to the agreement, then registers and logs in. A code request first shows a
 * WebView verification page; when that page calls back through its JavaScript interface, the
 * activity requests a register check code and starts a 60-second countdown on the account field.
 * The register button validates every field in order, calls register, then login, and, when
 * registerType is not 0, a third-party bind before saving login state and opening MainActivity.
 * codeHandler and codeRun are shared between the countdown and the code-request callback, and
 * region changes arrive through EventBus.
 */
package com.dradafen.iot.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.base.BaseHandler;
import com.lorretra.applib.utils.InputUtils;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.mi.MiConfig;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.ui.AliJsInterface;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.CountrySelectedActivity;
import com.dradafen.iot.view.my.WebviewActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.UserModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActionActivity {

    /**
     * registerType is only compared with 0 after login; any value other than 0 takes the bind
     * path.
     */
    public static final int REGISTER_TYPE_NORMAL = 0; //普通注册
    public static final int REGISTER_TYPE_BIND = 1; //绑定小米的注册

    /**
     * 无法接受验证码
     */
    public static final String SYKJ_CODE_CN = "http://files.vendor.example/app/code.html";
    public static final String SYKJ_LUX = "http://files.vendor.example/app/LUX.html";
    /**
     * 用户协议
     */
    public static final String SYKJ_USER_AGREEMENT_CN = "http://files.vendor.example/app/user_agreement.html";
    /**
     * wifi频率判断
     */
    public static final String SYKJ_FREQUENCY_CN = "http://files.vendor.example/app/judgment_wifi_frequency.html";
    /**
     * 隐私条款
     */
    public static final String SYKJ_PRIVACY_CN = "http://files.vendor.example/app/privacy.html";
    /**
     * 设备扫描及配网帮助
     */
    public static final String SYKJ_SCAN_HELP = "https://cdn.partner.example/help/queryDeviceHelp.html";
    /**
     * 机器人验证
     */
    public static final String SYKJ_ROBOT_VERIFY = "https://cdn.partner.example/help/ali_code.html";
    /**
     * These views are filled in by ButterKnife.bind in initView, so they are null until that call;
     * setAccount holds both the account text and the get-code label used by the countdown.
     */
    @BindView(R.id.set_account)
    SuperEditText setAccount;
    @BindView(R.id.set_code)
    SuperEditText setCode;
    @BindView(R.id.set_pwd)
    SuperEditText setPwd;
    @BindView(R.id.set_pwd_affirm)
    SuperEditText setPwdAffirm;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.rl_country)
    View rlCountry;
    @BindView(R.id.alert_ok)
    TextView mAlertOk;
    @BindView(R.id.web_verify)
    WebView mWebVerify;
    @BindView(R.id.item_title)
    TextView mItemTitle;
    @BindView(R.id.line)
    View mLine;
    /**
     * rlParent is the verification overlay: it is shown by the get-code click and hidden by the OK
     * button or after the page returns slide data.
     */
    @BindView(R.id.rl_parent)
    View rlParent;
    @BindView(R.id.tv_cant_get_code)
    TextView mTvCantGetCode;

    /**
     * Countdown driven by the message's what field as remaining seconds; because what is
     * post-decremented, sendEmptyMessage(60) shows 59s, reschedules 59 a second later, and so on
     * until the message holding 1 shows 0s; the next message holding 0 fails the test and resets
     * the field, about 60 seconds after the start.
     */
    Handler codeHandler = new BaseHandler<RegisterActivity>(this) {
        @Override
        public void handleMessage(Message msg, RegisterActivity registerActivity) {
            // Ticks are ignored when the activity reference is null or finishing, so no view is
            // touched after the screen is closing.
            if (registerActivity != null && !registerActivity.isFinishing()) {
                if (msg.what-- > 0) {
                    setAccount.setTvCode(msg.what + "s", false);
                    setAccount.setEnable(false);
                    codeHandler.sendEmptyMessageDelayed(msg.what, 1000L);
                } else {
                    // Clearing codeRun lets the next successful code request start a fresh
                    // countdown.
                    codeRun = false;
                    setAccount.setEnable(true);
                    setAccount.setTvCode(getString(R.string.reg_page_hint_get_code), true);
                }
                LogUtil.e(TAG, "handleMessage() called with: msg = [" + msg.what + "]");
            }
        }
    };
    /**
     * True from the moment a countdown starts until it resets; it stops a second successful
     * request from starting a second parallel countdown.
     */
    private boolean codeRun;
    /**
     * Read from getStartType in initVariables and checked in the login callback.
     */
    int registerType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, otherwise the bound fields would find no
        // views.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.reg_page_hint_register));
        initBlackStatusBar();
        // Registration with the event bus is what lets onEventMainThread receive region updates.
        registerEventBus(); // 注册事件
        setRightMenuGone();
        // In this app variant the region row is hidden and the register button starts with the
        // disabled-looking background; editTextChange listeners switch it later.
        if (AppHelper.isNvcApp()) {
            rlCountry.setVisibility(View.GONE);
            btRegister.setBackgroundResource(R.mipmap.sign_btn_in_dis);
        }
        // The resource address is initialised before asking for the country list; on success the
        // region text is filled, and on error it is left unchanged.
        App.getApp().initAppServerResourceAddress();
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> resourceInfos) {
                AppHelper.initCountry(tvCountry);
            }

            @Override
            public void onError(String error_code, String error_msg) {
            }
        });
    }

    @Override
    protected void initVariables() {
        registerType = getStartType();
        setPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setPwdAffirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        initProtocol();
        if (AppHelper.isNvcApp()) {
            // Numeric keyboard for the account, and every one of the four fields gets a listener
            // so the button background follows whether all of them are filled.
            setAccount.setInputFilter(32);
            setAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
            editTextChange(setAccount);
            editTextChange(setCode);
            editTextChange(setPwd);
            editTextChange(setPwdAffirm);
        } else {
            // Other variants accept email-style multi-line account text; the custom app variant
            // fills the region text right away instead of waiting for the country list.
            setAccount.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            setAccount.getEdContent().setSingleLine(false);
            if (AppHelper.isSYKJCustomApp()) {
                AppHelper.initCountry(tvCountry);
            }
        }
        // Both password fields use the same filter built with 16, so they accept the same input.
        setPwd.setInputFilter(new CustomInputFilter(16));
        setPwdAffirm.setInputFilter(new CustomInputFilter(16));
        initWebView();
    }

    /**
     * Prepares the verification overlay: OK hides it and reloads the page, links on the
     * verification host stay inside the WebView while others go to an external app, and the page
     * reports its result through the interface named testInterface.
     */
    private void initWebView() {
        mItemTitle.setText(getString(R.string.x0312));
        mAlertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading the page after dismissal gives the next attempt a fresh verification
                // page.
                rlParent.setVisibility(View.GONE);
                mWebVerify.loadUrl(SYKJ_ROBOT_VERIFY);
            }
        });
        mWebVerify.getSettings().setUseWideViewPort(true);
        mWebVerify.getSettings().setLoadWithOverviewMode(true);
        // No cache, so every load of the verification page is fetched again.
        mWebVerify.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebVerify.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "shouldOverrideUrlLoading() called with: view = [" + view + "], url = [" + url + "]");
                // Returning true for both branches means the WebView never handles the navigation
                // itself; external URLs go to an ACTION_VIEW intent, and a failure such as no app
                // able to open the link is caught and printed.
                if (isVerifyPageUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        // Holds the real code request; it is run on the UI thread through runOnUiThread, because
        // it shows progress and touches views.
        AliJsInterface mAliJsInterface = new AliJsInterface() {
            @Override
            public void getSlideData(String callData) {
                // The account is read when the page answers, not when the button was tapped; the
                // page's callData is passed with CheckType.CHECK_REGISTER and the current country
                // code.
                String account = setAccount.getEditText().trim();
                showProgress(getString(R.string.global_tip_sending));
                String countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
                SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, countryCode, callData, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        ToastUtils.show(getString(R.string.global_tip_send_success));
                        // Sending 60 starts the countdown described at codeHandler; if one is
                        // already running, only the toast is shown.
                        if (!codeRun) { //开始计时
                            codeHandler.sendEmptyMessage(60);
                            codeRun = true;
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        // Failure handling is left to AppHelper.processNetworkError after the
                        // progress dialog is dismissed.
                        AppHelper.processNetworkError(code, msg);
                    }
                });
            }
        };
        try {
            // JavaScript is enabled before the interface is added and the page loaded; if any of
            // this throws, the exception is printed and the page is not loaded here.
            mWebVerify.getSettings().setJavaScriptEnabled(true);
            // Methods marked @JavascriptInterface are called on a WebView background thread, so
            // all view work is moved to the main thread: the overlay is hidden and the page
            // reloaded 400 ms later through a posted Runnable, and the request runs through
            // runOnUiThread; the base implementation is called first.
            mWebVerify.addJavascriptInterface(new AliJsInterface() {
                @Override
                @JavascriptInterface
                public void getSlideData(String callData) {
                    LogUtil.d(TAG, "getSlideData() called with: callData = [" + callData + "]");
                    super.getSlideData(callData);
                    mItemTitle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlParent.setVisibility(View.GONE);
                            mWebVerify.loadUrl(SYKJ_ROBOT_VERIFY);
                        }
                    }, 400);
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAliJsInterface.getSlideData(callData);
                        }
                    });
                }
            }, "testInterface");
            // The first load happens during setup, so the page is ready when the overlay is first
            // shown.
            mWebVerify.loadUrl(SYKJ_ROBOT_VERIFY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isVerifyPageUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri verify = Uri.parse(SYKJ_ROBOT_VERIFY);
        return verify.getScheme() != null && verify.getScheme().equalsIgnoreCase(target.getScheme())
                && verify.getHost() != null && verify.getHost().equalsIgnoreCase(target.getHost());
    }

    /**
     * Attaches a listener that changes only the register button's background: it is set to
     * disabled when the edited field becomes empty, and to enabled only when all four trimmed
     * fields are non-empty. Otherwise the background is left as it was. Clicks are still validated
     * separately.
     */
    public void editTextChange(SuperEditText editText) {
        editText.setOnTextEditListener(new SuperEditText.OnTextEditListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = editText.getEditText().toString().trim();
                if (s.length() == 0 || TextUtils.isEmpty(password)) {
                    btRegister.setBackgroundResource(R.mipmap.sign_btn_in_dis);
                } else {
                    String email = setAccount.getEditText().trim();
                    String password0 = setPwd.getEditText().trim();
                    String email_code_value = setCode.getEditText().trim();
                    String pwd_affirm = setPwdAffirm.getEditText().trim();
                    if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password0) && !TextUtils.isEmpty(email_code_value) && !TextUtils.isEmpty(pwd_affirm)) {
                        btRegister.setBackgroundResource(R.mipmap.sign_btn_in);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextVisibleChanged(boolean show) {

            }
        });
    }

    /**
     * Builds the consent line as text_protocol1, a space, the clickable agreement text, a space,
     * text_protocol3, a space and the clickable privacy text; LinkMovementMethod is required for
     * the spans to receive taps, and the transparent highlight hides the pressed background.
     */
    protected void initProtocol() {

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Links are drawn in the text_select colour without an underline.
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Without a network connection the tap does nothing more; otherwise
                // WebviewActivity is opened with title and url extras.
                if(!checkNetConnect(RegisterActivity.this)) return;
                Intent toWebViewActivity = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                String title = getString(R.string.text_protocol_title);
                toWebViewActivity.putExtra("title", title);
                String url = SYKJ_USER_AGREEMENT_CN;
                toWebViewActivity.putExtra("url", url);
                LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                startActivity(toWebViewActivity);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if(!checkNetConnect(RegisterActivity.this)) return;
                Intent toWebViewActivity = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                toWebViewActivity.putExtra("title", getString(R.string.text_private_title));
                String url = SYKJ_PRIVACY_CN;
                // The LS variant of the app opens a different privacy page.
                if(AppHelper.isNvcLsApp()){
                    url = "https://agreement.vendor.example/privacy.html";
                }
                toWebViewActivity.putExtra("url", url);
                LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                startActivity(toWebViewActivity);
            }
        };
        SpannableString ssb_pwd = new SpannableString(getString(R.string.text_protocol2));
        // Each span covers its whole string from 0 to its length; exclusive bounds keep text
        // appended next to it from joining the link.
        ssb_pwd.setSpan(clickableSpan, 0, ssb_pwd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ssb_pwd2 = new SpannableString(getString(R.string.text_protocol4));
        ssb_pwd2.setSpan(clickableSpan2, 0, ssb_pwd2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(R.string.text_protocol1);
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(ssb_pwd);
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(getString(R.string.text_protocol3));
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(ssb_pwd2);
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void initListener() {
        // Get-code flow: region, account format, the unselected-region placeholder and network are
        // checked in that order, each check returning true to abort, and only then is the
        // verification overlay shown; the code itself is requested after the page returns slide
        // data.
        setAccount.setOnCodeClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                String account = setAccount.getEditText().trim();
                String country = tvCountry.getText().toString();
                if (checkCountrySelected(country.trim())) {
                    return;
                }
                if (checkAccountFormat(account.trim())) {
                    return;
                }
                // Region text still equal to the select-region prompt means no region was chosen.
                if(tvCountry.getText().toString().equalsIgnoreCase(App.getApp().getString(R.string.login_page_select_region))){
                    ToastUtils.show(R.string.login_page_select_region);
                    return;
                }
                if(!checkNetConnect(RegisterActivity.this)) return;
                Log.d(TAG, "OnClick() called with: SYKJ_ROBOT_VERIFY = [" + SYKJ_ROBOT_VERIFY + "]");
                rlParent.setVisibility(View.VISIBLE);
            }
        });

        /**
         * 注册
         */
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed when read; the other fields are trimmed at each
                // check, so the passwords are compared and sent trimmed. The checks run in this
                // order: network, region, account, code, password, confirmation not empty, both
                // passwords equal, agreement ticked.
                String account = setAccount.getEditText().trim();
                String pwd = setPwd.getEditText();
                String pwd2 = setPwdAffirm.getEditText();
                String code = setCode.getEditText();
                String country = tvCountry.getText().toString();
                if(!checkNetConnect(RegisterActivity.this)) return;
                if (checkCountrySelected(country.trim())) {
                    return;
                }
                if (checkAccountFormat(account.trim())) {
                    return;
                }
                if (checkCodeFormat(code.trim())) {
                    return;
                }
                if (checkPasswordFormat(pwd.trim())) {
                    return;
                }
                if (pwd2.trim().isEmpty()) {
                    ToastUtils.show(getString(R.string.global_tip_confirm_pwd_not_null));
                    return;
                }
                if (!pwd.trim().equals(pwd2.trim())) {
                    ToastUtils.show(getString(R.string.global_tip_pwd_not_match));
                    return;
                }
                if (!mCbAgree.isChecked()) {
                    ToastUtils.show(R.string.global_tip_agr_protocol);
                    return;
                }
                String countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
                // When BrandType.NVC's name equals LS, the country code is replaced by 86 for both
                // register and login.
                if (BrandType.NVC.getName().equals("LS")){
                    countryCode = "86";
                }
                // countryCode is reassigned above, so the anonymous callbacks below capture this
                // separate variable that is never changed instead.
                String countryCodeString = countryCode;
                showProgress(getString(R.string.global_tip_reg_ing));
                // After a successful registration the same trimmed account, password and country
                // code are used to log in right away, with the device time zone ID sent to
                // register.
                SYSdk.getUserInstance().register(account.trim(), pwd.trim(), code.trim(), countryCodeString, LanguageUtils.getTimezoneID(), new ResultCallBack<UserModel>() {
                    @Override
                    public void onSuccess(UserModel userModel) {
                        //注册成功登陆
                        SYSdk.getUserInstance().login(account.trim(), pwd.trim(), countryCodeString, new ResultCallBack<UserModel>() {
                            @Override
                            public void onSuccess(UserModel userModel) {
                                // With type 0 the login is saved at once; otherwise the user is
                                // bound through thirdPartyBind using the union id, board, user id
                                // as a string and the data string, and is saved only if the bind
                                // succeeds. A failed bind only shows its message.
                                if (registerType == 0) {
                                    dismissProgress();
                                    saveData(userModel, account, countryCodeString);
                                } else { //如果绑定小米
                                    SYSdk.getAuthDeviceInstance().thirdPartyBind(MiotManager.getInstance().getMiData().getUnion_id(), MiConfig.board, userModel.getUserId() + "",
                                            MiotManager.getInstance().getMiDataStr(), new ResultCallBack() {
                                                @Override
                                                public void onSuccess(Object o) {
                                                    dismissProgress();
                                                    saveData(userModel, account, countryCodeString);
                                                }

                                                @Override
                                                public void onError(String error_code, String error_msg) {
                                                    dismissProgress();
                                                    ToastUtils.show(error_msg);
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onError(String error_code, String error_msg) {
                                dismissProgress();
                                ToastUtils.show(error_msg);
                            }
                        });
                        // The activity finishes as soon as the login request is issued; the login
                        // and bind callbacks still run later, and saveData then starts
                        // MainActivity.
                        finish();
                    }

                    @Override
                    public void onError(String error_code, String error_msg) {
                        //注册失败
                        dismissProgress();
                        ToastUtils.show(error_msg);
                        // Only for error code 10111 is the code field emptied, so that a new code
                        // has to be entered.
                        if ("10111".equalsIgnoreCase(error_code)) {
                            setCode.setEditText("");
                        }
                    }
                });
            }
        });

        /**
         * 选择国家区域
         */
        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toCountryActivity = new Intent(RegisterActivity.this, CountrySelectedActivity.class);
                // The current region code is passed as select for the country list to open with.
                toCountryActivity.putExtra("select", AppHelper.getCurrentRegionCode());
                startActivity(toCountryActivity);
            }
        });

        // Tapping the background closes the soft keyboard.
        findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(RegisterActivity.this);
            }
        });
    }

    /**
     * 保存数据
     *
     * @param userModel
     * @param account
     * @param countryCodeString
     */
    private void saveData(UserModel userModel, String account, String countryCodeString) {
        // Nothing is stored and no navigation happens unless the model and its login token are
        // both non-null. On success, the login flag, the account, a remember flag keyed by that
        // account and the selected country code are saved.
        if (userModel != null && userModel.getLoginToken() != null) {
            //登陆成功后跳转到主要页面
            SPUtil.put(App.getApp(), CacheKeys.getLoginSuccessKey(), true);
            SPUtil.put(App.getApp(), CacheKeys.getUserAccountCacheKey(), account);
            SPUtil.put(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), true);
            SYSdk.getResourceManager().setSelectCountry(countryCodeString);
            ToastUtils.show(getString(R.string.global_tip_login_success));
            //加载首页
            startActivity(new Intent(mContext, MainActivity.class));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending countdown messages so that no tick is scheduled after the activity is
        // destroyed.
        codeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 监听更改国家
     *
     * @param eventMsgObject
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        // Event 22026 passes the whole event to AppHelper.initCountryWithEvent, 22027 writes its
        // msg straight into the region text, and every other value is ignored.
        switch (eventMsgObject.what) {
            case 22026:
                AppHelper.initCountryWithEvent(tvCountry, eventMsgObject);
                break;
            case 22027:
                tvCountry.setText(eventMsgObject.msg);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_cant_get_code})
    public void onViewClicked() {
        Intent toWebViewActivity = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        // Both ASCII and full-width question marks are removed for the page title; for example, a
        // label "Can't get code?" becomes "Can't get code".
        String title = getString(R.string.reg_page_cant_get_code).replace("?", "").replace("？", "");
        toWebViewActivity.putExtra("title", title);
        String url = SYKJ_CODE_CN;
        toWebViewActivity.putExtra("url", url);
        LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
        startActivity(toWebViewActivity);
    }
}
