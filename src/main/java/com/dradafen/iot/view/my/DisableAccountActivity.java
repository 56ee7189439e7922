/*
 * Shows an account-closing screen whose button opens a confirmation dialog, and confirming asks
 * the SDK to disable the current account. On success it removes the cached account and
 * login-success entries, finishes the activities tracked by AppManager, clears device update info,
 * shuts down AutoManager and opens the login screen. On failure it hides the progress indicator
 * and passes the error code and message to AppHelper.processNetworkError.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.common.AppManager;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * @Des : 注销账号
 */
public class DisableAccountActivity extends BaseActionActivity {

    @BindView(R.id.bt_ok)
    Button btOk;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diable_accout);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.userinfo_page_stop_account));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initListener() {
        btOk.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                // The SDK call is made only inside the listener handed to the dialog, not on the
                // button tap itself.
                AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(DisableAccountActivity.this, getString(R.string.diable_account_dialog_content), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(R.string.global_tip_submit_ing);
                        SYSdk.getUserInstance().accountDisable(new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                ToastUtils.show(R.string.global_tip_submit_success);
                                // Both cached entries are removed before the activities are
                                // finished and the login screen is started.
                                SPUtil.remove(App.getApp(), CacheKeys.getUserAccountCacheKey());
                                SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
                                AppManager.getInstance().finishAllActivity();
                                DeviceUpdateManager.getInstance().clearDeviceUpdateInfo();
                                AutoManager.getInstance().onDestroy();
                                startActivity(LoginActivity.class);
                            }

                            @Override
                            public void onError(String code, String error) {
                                // On failure the progress indicator is dismissed and the user
                                // stays on this screen; on success it is not dismissed here.
                                dismissProgress();
                                AppHelper.processNetworkError(code, error);
                            }
                        });

                    }
                });
                alertMsgCenterDialog.show();
            }
        });
    }
}
