/*
 * Password-change screen: three password fields are capped by an input filter, and the OK button
 * checks them and then calls the SDK. The checks run in a fixed order, and the first one that
 * fails shows its toast and stops. Only when every check passes does the screen show a progress
 * dialog and call updateUserPassword. Success closes the screen, and errors go to AppHelper.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperPasswordEditText2;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * 修改密码
 */
public class SafeActivity extends BaseActionActivity {

    @BindView(R.id.et_pwd_old)
    SuperPasswordEditText2 etPwdOld;
    @BindView(R.id.et_pwd_nov)
    SuperPasswordEditText2 etPwdNov;
    @BindView(R.id.et_pwd_affirm)
    SuperPasswordEditText2 etPwdAffirm;
    @BindView(R.id.bt_ok)
    Button btOk;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_safe);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.user_info_change_pwd));

        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The 16 passed to each filter matches the upper bound of the length checks in the click
        // handler.
        etPwdAffirm.setInputFilter(new CustomInputFilter(16));
        etPwdOld.setInputFilter(new CustomInputFilter(16));
        etPwdNov.setInputFilter(new CustomInputFilter(16));
        etPwdAffirm.getTvLine().setVisibility(View.GONE);
        etPwdOld.getTvLine().setVisibility(View.GONE);
        etPwdNov.getTvLine().setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        btOk.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                String pwdOld = etPwdOld.getEditText();
                String pwdNov = etPwdNov.getEditText();
                String pwdAffirm = etPwdAffirm.getEditText();
                // Order matters: with old "abc" and an empty new password, only the too-short
                // message for the old one appears. The confirmation has no length check of its
                // own, because it must equal the new password, which already passed 6–16.
                if (pwdOld.isEmpty()) {
                    ToastUtils.show(getString(R.string.safe_page_old_pwd_not_null));
                } else if (pwdOld.length() < 6 || pwdOld.length() > 16) {
                    ToastUtils.show(getString(R.string.safe_page_old_pwd_less_6));
                } else if (pwdNov.isEmpty()) {
                    ToastUtils.show(getString(R.string.safe_page_new_pwd_not_null));
                } else if (pwdNov.length() < 6 || pwdNov.length() > 16) {
                    ToastUtils.show(getString(R.string.global_tip_pwd_cannot_less_six));
                } else if (pwdAffirm.isEmpty()) {
                    ToastUtils.show(getString(R.string.safe_page_confirm_pwd_null));
                } else if (!pwdAffirm.equals(pwdNov)) {
                    ToastUtils.show(getString(R.string.safe_page_pwd_not_match));
                } else if (pwdOld.equals(pwdNov)) {
                    ToastUtils.show(R.string.safe_page_oldpwd_eqal_newpwd);
                } else {
                    showProgress(getString(R.string.global_tip_sending));
                    SYSdk.getUserInstance().updateUserPassword(pwdOld, pwdNov, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // The progress dialog is dismissed in both callbacks, so neither
                            // outcome leaves it on screen.
                            dismissProgress();
                            ToastUtils.show(getString(R.string.global_tip_modify_success));
                            finish();
                        }

                        @Override
                        public void onError(String code, String desc) {
                            dismissProgress();
                            AppHelper.processNetworkError(code, desc);
                        }
                    });
                }
            }
        });
    }
}
