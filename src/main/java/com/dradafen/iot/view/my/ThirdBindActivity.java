/*
 * Links an account on this platform to a third-party account held by MiotManager. The user enters
 * account, password and region; doLogin validates them, locks the login button and signs in
 * through the SDK. loginCallBack then calls thirdPartyBind with the third party's union id, the
 * MiConfig board value, the signed-in user id and the raw third-party data string. Only when the
 * bind also succeeds is login marked done, the account cached and the main screen opened; every
 * failure path hides the progress dialog and re-enables the button.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.mi.MiConfig;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.SuperPasswordEditText;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.RegisterActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.UserModel;

public class ThirdBindActivity extends BaseActionActivity {
    @BindView(R.id.set_account)
    SuperEditText setAccount;
    @BindView(R.id.set_pwd)
    SuperPasswordEditText setPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_country)
    TextView tvCountry;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_third_bind);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0660));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Fills the country label from AppHelper; doLogin later checks this label's text before
        // logging in.
        AppHelper.initCountry(tvCountry);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.bt_login, R.id.bt_register, R.id.rl_country})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_register:
                startActivity(RegisterActivity.class, 1);

                break;
            case R.id.bt_login:
                doLogin();
                break;
            case R.id.rl_country:
                Intent intent = new Intent(this, CountrySelectedActivity.class);
                intent.putExtra("select", AppHelper.getCurrentRegionCode());
                startActivity(intent);
                break;
        }
    }

    private void doLogin() {
        // The account is trimmed here but the password is not; the password is trimmed only for
        // the format check and the login call, so surrounding spaces are never sent.
        final String account = setAccount.getEditText().trim();
        final String pwd = setPwd.getEditText();
        String country = tvCountry.getText().toString();

        // Checks run in order and the first failure stops the login: checkNetConnect stops it when
        // it returns false, while the country, account and password checks stop it when they
        // return true.
        if (!checkNetConnect(this)) return;
        if (checkCountrySelected(country.trim())) return;
        if (checkAccountFormat(account.trim())) return;
        if (checkPasswordFormat(pwd.trim())) return;

        // The button stays disabled until a callback re-enables it, which blocks a second login
        // request while one is in flight.
        btLogin.setEnabled(false);
        showProgress(getString(R.string.global_tip_login_now));

        String countryCode;
        // The country code is fixed to 86 when the NVC brand name equals LS, otherwise it is the
        // resource manager's current code; the same choice is repeated after a successful bind.
        if (BrandType.NVC.getName().equals("LS")) {
            countryCode = "86";
        } else {
            countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
        }
        SYSdk.getUserInstance().login(account.trim(), pwd.trim(), countryCode, loginCallBack);
    }

    /**
     * Kept as a field so doLogin can pass it to the SDK; it re-reads the account from the input
     * box when the response arrives rather than using the value that was sent.
     */
    ResultCallBack loginCallBack = new ResultCallBack<UserModel>() {
        @Override
        public void onSuccess(UserModel userModel) {
            final String account = setAccount.getEditText().trim();
            final String pwd = setPwd.getEditText();
            // A missing user model or login token counts as a silent failure: no message is shown,
            // and only the button comes back.
            if (userModel == null || userModel.getLoginToken() == null) {
                dismissProgress();
                btLogin.setEnabled(true);
                return;
            }
            // The user id becomes a string through concatenation, so id 42 is sent as "42".
            SYSdk.getAuthDeviceInstance().thirdPartyBind(MiotManager.getInstance().getMiData().getUnion_id(), MiConfig.board, "" + userModel.getUserId(),
                    MiotManager.getInstance().getMiDataStr(), new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            dismissProgress();
                            // These writes happen only after both login and bind succeed, so a
                            // failed bind leaves no login flag or cached account behind.
                            SPUtil.put(App.getApp(), CacheKeys.getLoginSuccessKey(), true);
                            SPUtil.put(App.getApp(), CacheKeys.getUserAccountCacheKey(), account);
                            String countryCode;
                            if (BrandType.NVC.getName().equals("LS")) {
                                countryCode = "86";
                            } else {
                                countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
                            }
                            SYSdk.getResourceManager().setSelectCountry(countryCode);
                            ToastUtils.show(getString(R.string.global_tip_login_success));
                            startActivity(new Intent(mContext, MainActivity.class));
                            // Finishing removes this screen, so going back from the main screen
                            // does not return here.
                            finish();
                        }

                        @Override
                        public void onError(String s, String s1) {
                            dismissProgress();
                            btLogin.setEnabled(true);
                            ToastUtils.show(s1);
                        }
                    });

        }

        @Override
        public void onError(String errorCode, String message) {
            dismissProgress();
            String account = setAccount.getEditText().trim();
            String pwd = setPwd.getEditText();
            // Error code 100 shows the app's own network message; any other code shows the
            // server's message, and code 10112 first removes the saved login secret for this
            // account.
            if ("100".equalsIgnoreCase(errorCode)) {
                btLogin.setEnabled(true);
                ToastUtils.show(getString(R.string.global_tip_network_error));
            } else {
                if ("10112".equals(errorCode)) {
                    MMKVUtils.remove("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account));
                }
                btLogin.setEnabled(true);
                ToastUtils.show(message);
            }

        }
    };

}
