/*
 * Lets the user change the router's password. Each of the three entry fields gets a
 * CustomInputFilter built with 32 and is masked with PasswordTransformationMethod. Saving checks
 * the fields in a fixed order and shows the first failing rule as a toast, and only then sends
 * RouterCmd.updateRoutePwd with the old and new values. A success toast closes the screen, while
 * an error leaves it open after AppHelper.processNetworkError handles the codes.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.ui.SuperPasswordEditText2;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

public class RouterResetPasswordActivity extends BaseRouterActivity {
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.et_pwd_old)
    SuperPasswordEditText2 mEtPwdOld;
    @BindView(R.id.et_pwd_nov)
    SuperPasswordEditText2 mEtPwdNov;
    @BindView(R.id.et_pwd_affirm)
    SuperPasswordEditText2 mEtPwdAffirm;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_reset_password);
        ButterKnife.bind(this);
        setTitleBar();
        setTitleAndMenu(getString(R.string.user_info_change_pwd), getString(R.string.common_btn_save));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        showOfflineDialog = false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mEtPwdOld.setInputFilter(new CustomInputFilter(32));
        mEtPwdNov.setInputFilter(new CustomInputFilter(32));
        mEtPwdAffirm.setInputFilter(new CustomInputFilter(32));
        // Masking is set on the inner view returned by getEdContent, while the filter is set on
        // the wrapper.
        mEtPwdOld.getEdContent().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtPwdNov.getEdContent().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtPwdAffirm.getEdContent().setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        String pwd_old = mEtPwdOld.getEditText();
        String pwd_nov = mEtPwdNov.getEditText();
        String pwd_ffirm = mEtPwdAffirm.getEditText();
        // Checks run in this order: old empty, new empty, confirm empty, confirm different from
        // new, new equal to old. Each failure shows a toast and returns before any request is
        // made.
        if (pwd_old.isEmpty()) {
            ToastUtils.show(getString(R.string.safe_page_old_pwd_not_null));
            return;
        }
        if (pwd_nov.isEmpty()) {
            ToastUtils.show(getString(R.string.safe_page_new_pwd_not_null));
            return;
        }
        if (pwd_ffirm.isEmpty()) {
            ToastUtils.show(getString(R.string.safe_page_confirm_pwd_null));
            return;
        }
        if (!pwd_ffirm.equals(pwd_nov)) {
            ToastUtils.show(getString(R.string.safe_page_pwd_not_match));
            return;
        }
        if (pwd_old.equals(pwd_nov)){
            ToastUtils.show(R.string.safe_page_oldpwd_eqal_newpwd);
            return;
        }
        // Progress stays up until a callback dismisses it on the UI thread.
        showProgress(getString(R.string.global_tip_sending));
        RouterCmd.updateRoutePwd(mIControlModel.getControlModelId(), pwd_old, pwd_nov, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.global_tip_modify_success));
                    finish();
                });
            }

            @Override
            public void onError(String errCode, String errMsg) {
                runOnUiThread(() -> {
                    dismissProgress();
                    AppHelper.processNetworkError(errCode, errMsg);
                });
            }
        });
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    protected void notifyDeviceState() {
        try {
            // Exceptions from the state handler are printed and swallowed, so a failing state
            // update does not propagate out of this callback.
            mIControlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        mIControlModel.getControlModel();
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel mCountDownModel) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the control model after the base teardown.
        mIControlModel.destroy();
    }


}
