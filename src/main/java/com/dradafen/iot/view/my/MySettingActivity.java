/*
 * Settings screen that shows the size of the app's cache directory, opens the about page, and
 * clears the cache or logs out after the user confirms. initView inflates and binds the views, and
 * initVariables then fills the cache-size hint. One click handler sends each click, by view id, to
 * one of three actions. Logout and cache clearing each open an AlertMsgDialog, and the dialog's
 * listener does the work.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.common.AppManager;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.DataCleanManager;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.io.File;

/**
 * 我的设置界面
 */
public class MySettingActivity extends BaseActionActivity {

    @BindView(R.id.si_user_cache)
    SettingItem si_user_cache;
    @BindView(R.id.si_about)
    SettingItem si_about;

    private int mLogIndex = 1;



    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_setting);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout; initVariables dereferences si_user_cache and si_about straight away.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.scene_add_page_set));
        initBlackStatusBar();

    }

    @Override
    protected void initVariables() {
        // Runs before the image flags are set; initCache writes the computed size into
        // si_user_cache's hint.
        initCache();

        si_about.setImageVisiblity(false);
        si_user_cache.setImageVisiblity(false);
    }

    @Override
    protected void initListener() {
    }


    @OnClick({R.id.si_about, R.id.bt_logout, R.id.si_user_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.si_about:
                startActivity(AboutActivity.class);//关于
                break;
            case R.id.bt_logout:   //退出登录
                logout();
                break;
            case R.id.si_user_cache:
                clearCache();
                break;
        }
    }


    /**
     * 退出登录
     */
    private void logout() {
        AlertMsgDialog msgDialog = new AlertMsgDialog(this,
                getString(R.string.logout_hint),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both callbacks remove the stored login-success key, finish the tracked
                        // activities, stop AutoManager and open LoginActivity. So the user is
                        // signed out locally even when the server call fails.
                        SYSdk.getUserInstance().logout(new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
                                AppManager.getInstance().finishAllActivity();
                                // Device update info is cleared on this path only; onError leaves
                                // it untouched.
                                DeviceUpdateManager.getInstance().clearDeviceUpdateInfo();
                                AutoManager.getInstance().onDestroy();
                                startActivity(LoginActivity.class);
                            }

                            @Override
                            public void onError(String s, String s1) {
                                SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
                                AppManager.getInstance().finishAllActivity();
                                AutoManager.getInstance().onDestroy();
                                startActivity(LoginActivity.class);
                                // The error is reported after LoginActivity has been started, so
                                // its handling happens with the login screen already requested.
                                AppHelper.processNetworkError(s, s1);
                            }
                        });
                    }
                });
        msgDialog.show();
        msgDialog.setPositiveButtonText(getString(R.string.common_btn_sure));
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        AlertMsgDialog dialog = new AlertMsgDialog(this, getString(R.string.common_setting_page_tip_clear_cache), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // After cleaning, initCache measures the directory again so the hint shows the
                    // new size. If cleaning throws, the exception is only printed, and neither the
                    // refresh nor the success toast happens.
                    DataCleanManager.cleanInternalCache(MySettingActivity.this);
                    initCache();
                    ToastUtils.show(R.string.global_tip_clean_success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * 用户缓存
     */
    private void initCache() {
        // The size comes from the app's internal cache directory; if measuring throws, the hint
        // keeps its previous text.
        File fileDir = new File(getCacheDir().getPath());
        try {
            si_user_cache.setItemHint(DataCleanManager.getCacheSize(fileDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
