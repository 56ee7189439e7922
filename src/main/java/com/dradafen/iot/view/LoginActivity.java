/*
 * Runs the sign-in screen. It fills the account field, and the password field when one is
 * remembered, from local storage, then validates the input and signs in through SYSdk with a
 * country code. A second path starts with MiotManager auth and ends in a third-party SDK login.
 * Both paths report to the shared loginCallBack, which on a token saves the account, the remember
 * flag and, if that is checked, the password, then opens MainActivity and finishes. The isRemember
 * field links the account listener, the password listener and initAccount. EventBus events on the
 * main thread refresh the country label and reload the account.
 */
package com.dradafen.iot.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.InputUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.mi.MiConfig;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.CountrySelectedActivity;
import com.dradafen.iot.view.my.FindPwdActivity;
import com.dradafen.iot.view.my.ThirdBindActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.UserModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActionActivity {

    @BindView(R.id.set_account)
    SuperEditText setAccount;
    @BindView(R.id.set_pwd)
    SuperEditText setPwd;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.cb_rememb)
    CheckBox cbRememb;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.rl_country)
    View rlCountry;
    @BindView(R.id.rl_third)
    RelativeLayout rlThird;
    /**
     * True while the password field holds a value loaded from storage rather than typed.
     * initAccount and the account listener set it from the per-account remember flag, and the
     * password listener and onError consume it.
     */
    boolean isRemember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBlackStatusBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        registerEventBus();
        initBlackStatusBar();
        // In the NVC app there is no country row and no remember checkbox, so cbRememb stays at
        // whatever initAccount sets.
        if (AppHelper.isNvcApp()) {
            rlCountry.setVisibility(View.GONE);
            cbRememb.setVisibility(View.GONE);
        }
        if (AppHelper.isNvcLsApp()) {
            rlThird.setVisibility(View.VISIBLE);
        }
        setAccount.setInputFilter(32);
        App.getApp().initAppServerResourceAddress();
        //初始化状态获取国家列表
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> infos) {
                AppHelper.initCountry(tvCountry);
            }

            @Override
            public void onError(String code, String error) {
            }

        });
    }

    @Override
    protected void initVariables() {
        // The custom app fills the country label at once instead of waiting for the resource list
        // callback in initView.
        if (AppHelper.isSYKJCustomApp()) {
            AppHelper.initCountry(tvCountry);
        }
        initAccount();
    }

    private void initAccount() {
        // SharedPreferences yield the last signed-in account, defaulting to "". The password comes
        // from the separate MMKV store "secret_mmkv_key", keyed by the account itself.
        String account = (String) SPUtil.get(App.getApp(), CacheKeys.getUserAccountCacheKey(), "");
        LogUtil.d(TAG, "initAccount() called account=" + account + " CacheKeys.getUserAccountCacheKey()=" + CacheKeys.getUserAccountCacheKey());
        if (account != null && !account.isEmpty()) {
            setAccount.setEditText(account);
            String password = (String) MMKVUtils.getValue("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account), "");
            isRemember = (boolean) SPUtil.get(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), false);
            // A stored password is shown only when it is non-empty and the account's remember flag
            // is true. For example, a saved password with the flag false leaves the field empty.
            if (TextUtils.isEmpty(password) || !isRemember) {
                setPwd.setEditText("");
            } else {
                setPwd.setEditText(password);
            }
            isRemember = (boolean) SPUtil.get(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), false);
            cbRememb.setChecked(isRemember);
        } else {
            setAccount.setEditText("");
            setPwd.setEditText("");
        }
        setAccount.setSelection();
        setAccount.setInputFilter(32);
        if (AppHelper.isNvcApp()) {
            setPwd.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        } else {
            setAccount.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    protected void initListener() {
        setAccount.setOnTextEditListener(getAccountOnTextEditListener());
        setPwd.setOnTextEditListener(getPasswordOnTextEditListener());
        btLogin.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                doLogin(v);
            }
        });
        tvForget.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                startActivity(FindPwdActivity.class);
            }
        });
        btRegister.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                startActivity(RegisterActivity.class);
            }
        });
        // Tapping the background layout dismisses the soft keyboard.
        findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(LoginActivity.this);
            }
        });
        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current region code is passed as the "select" extra so the picker can mark
                // it. The result comes back through the EventBus handler below.
                Intent intent = new Intent(LoginActivity.this, CountrySelectedActivity.class);
                intent.putExtra("select", AppHelper.getCurrentRegionCode());
                startActivity(intent);
            }
        });
    }

    private SuperEditText.OnTextEditListener getAccountOnTextEditListener() {
        return new SuperEditText.OnTextEditListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change to the account text, so each intermediate string is looked
                // up as a key. Typing "ab" then "abc" loads a password only when one of those
                // strings matches a stored account.
                String account = s.toString();
                if (!TextUtils.isEmpty(account)) {
                    String password = (String) MMKVUtils.getValue("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account), "");
                    if (!TextUtils.isEmpty(password)) {
                        // 如果之前的是明文，设置为密文
                        if (setPwd.isLook()) {setPwd.setPasswordVisible();}
                        setPwd.setEditText(password);
                        // The stored password is shown whenever one exists. The flag read here
                        // decides whether the password listener wipes the field on the next edit.
                        isRemember = (boolean) SPUtil.get(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), false);
                    } else {
                        setPwd.setEditText("");
                    }
                } else {
                    // Clearing the account also clears the password.
                    setPwd.setEditText("");
                    setAccount.setSelection();
                }
            }

            @Override
            public void onTextVisibleChanged(boolean isVisible) {
            }
        };
    }

    private SuperEditText.OnTextEditListener getPasswordOnTextEditListener() {
        return new SuperEditText.OnTextEditListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // While the field holds a remembered password, the first edit empties the whole
                // field and drops the flag. Later keystrokes then edit normally, with no clearing.
                if (isRemember) {
                    isRemember = false;
                    setPwd.setEditText("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextVisibleChanged(boolean isVisible) {
                LogUtil.d(TAG, "getPasswordOnTextEditListener onTextVisibleChanged() called with: visible = [" + isVisible + "]" + "isRemember=[" + isRemember + "]");
                //当前状态是否是记住的密码
                if (isRemember) {
                    //重置状态，设置为非记住的密码。
                    setPwd.setEditText("");
                    isRemember = false;
                }
            }
        };
    }

    private void doLogin(View v) {
        // The account is trimmed here. The password is trimmed only for the check and for the SDK
        // call, so internal text is kept as entered.
        final String account = setAccount.getEditText().trim();
        final String pwd = setPwd.getEditText();
        String country = tvCountry.getText().toString();
        LogUtil.e(TAG, "OnClick() called with: v = [" + v + "] initListener");
        // The checks run in this order: network, then country, then account, then password.
        // checkNetConnect aborts when it returns false, while the three format checks abort when
        // they return true.
        if (!checkNetConnect(this)) {
            return;
        }
        if (checkCountrySelected(country.trim())) {
            return;
        }
        if (checkAccountFormat(account.trim())) {
            return;
        }
        if (checkPasswordFormat(pwd.trim())) {
            return;
        }
        // The button stays disabled until loginCallBack re-enables it on failure. On success the
        // activity finishes instead.
        btLogin.setEnabled(false);//登录按钮变为灰色不可点击
        showProgress(getString(R.string.global_tip_login_now));
        String countryCode;
        // When the NVC brand name equals "LS", the fixed code "86" is used. Otherwise the SDK's
        // current country code is used. The same rule appears in loginCallBack and in the
        // third-party path.
        if (BrandType.NVC.getName().equals("LS")) {
            countryCode = "86";
        } else {
            countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
        }
        SYSdk.getUserInstance().login(account.trim(), pwd.trim(), countryCode, loginCallBack);
    }

    /**
     * Shared by the password login and the third-party login. Success requires a non-null model
     * with a non-null login token. Otherwise the button is re-enabled without any message.
     */
    ResultCallBack loginCallBack = new ResultCallBack<UserModel>() {
        @Override
        public void onSuccess(UserModel userModel) {
            dismissProgress();
            // The fields are read again when the result arrives, so the saved account is whatever
            // the field shows at that moment.
            String account = setAccount.getEditText().trim();
            String pwd = setPwd.getEditText();
            //获取当前账号是否需要记住密码
            if (userModel != null && userModel.getLoginToken() != null) {
                SPUtil.put(App.getApp(), CacheKeys.getLoginSuccessKey(), true);
                //记住登录账号
                SPUtil.put(App.getApp(), CacheKeys.getUserAccountCacheKey(), account);
                //记住登录密码
                SPUtil.put(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), cbRememb.isChecked());
                if (cbRememb.isChecked()) {
                    MMKVUtils.putWithKeyValue("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account), pwd);
                } else {
                    MMKVUtils.remove("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account));
                }
                String countryCode;
                if (BrandType.NVC.getName().equals("LS")) {
                    countryCode = "86";
                } else {
                    countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
                }
                // The country code used for the login is saved as the selected country.
                SYSdk.getResourceManager().setSelectCountry(countryCode);
                LogUtil.d(TAG, "onSuccess() called with: isRemember = [" + cbRememb.isChecked() + "] account=[" + account + "]");
                ToastUtils.show(getString(R.string.global_tip_login_success));
                startActivity(new Intent(mContext, MainActivity.class));
                // Finishing removes the login screen, so back from MainActivity does not return
                // here.
                finish();
            } else {
                btLogin.setEnabled(true);//登录按钮变为可点击
            }
        }

        @Override
        public void onError(String code, String error) {
            dismissProgress();
            String account = setAccount.getEditText().trim();
            setPwd.getEditText();
            // Code "100", compared case-insensitively, shows the app's network error string. Every
            // other code shows the server's error text.
            if ("100".equalsIgnoreCase(code)) {
                btLogin.setEnabled(true);
                ToastUtils.show(getString(R.string.global_tip_network_error));
            } else {
                // For 10112 the account's remember flag and stored password are deleted. The field
                // is emptied only if it held a remembered value.
                if ("10112".equals(code)) {
                    SPUtil.remove(App.getApp(), CacheKeys.getLoginRememberCacheKey(account));
                    MMKVUtils.remove("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account));
                    if (isRemember) {
                        setPwd.setEditText("");
                    }
                }
                // The button is re-enabled on every error path, so the user can retry.
                btLogin.setEnabled(true);//登录按钮变为可点击
                ToastUtils.show(error);
            }
        }
    };

    @OnClick(R.id.bt_mi_login)
    public void onClick() {
        // The auth result is parsed as a JSON string with "union_id". That ID is exchanged, along
        // with MiConfig.board and securityKey, for JSON holding "oid" and "sessionKey", which feed
        // ThirdPartyLogin and then loginCallBack. A null result or a parse error ends the flow
        // after only a stack trace, and this path shows no progress dialog.
        MiotManager.getInstance().auth(this, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) o);
                        SYSdk.getAuthDeviceInstance().thirdPartyLogin(jsonObject.getString("union_id"), MiConfig.board, MiConfig.securityKey, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                try {
                                    JSONObject jsonObject = new JSONObject((String) o);
                                    String countryCode;
                                    if (BrandType.NVC.getName().equals("LS")) {
                                        countryCode = "86";
                                    } else {
                                        countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
                                    }
                                    SYSdk.getUserInstance().ThirdPartyLogin(jsonObject.getString("oid"), jsonObject.getString("sessionKey"), countryCode, loginCallBack);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(String code, String error) {
                                //绑定已有账号
                                if ("10123".equals(code)) {
                                    Intent intent = new Intent(mContext, ThirdBindActivity.class);
                                    startActivity(intent);

                                } else {
                                    ToastUtils.show(error);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
                ToastUtils.show(error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the login screen is
        // kept.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Event 22026 hands the event to AppHelper to set the label. Event 22027 sets the label
        // from event.msg and reloads the fields through initAccount.
        switch (event.what) {
            case 22026:
                AppHelper.initCountryWithEvent(tvCountry, event);
                break;
            case 22027:
                tvCountry.setText(event.msg);
                initAccount();
                break;
        }
    }
}
