/*
 * Shows general settings: the size of the app cache directory, clearing it after confirmation,
 * links to home and room management, and logout after confirmation. Every click goes through one
 * handler guarded by a fast double-click check, and the info and voice rows do nothing. The cache
 * size is read when the page starts and read again after each clear.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.DataCleanManager;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.io.File;

public class CommonSettingActivity extends BaseActionActivity {


    @BindView(R.id.si_manager_home)
    DeviceSettingItem siManagerHome;
    @BindView(R.id.si_manager_room)
    DeviceSettingItem siManagerRoom;
    @BindView(R.id.si_device_voice)
    DeviceSettingItem siDeviceVoice;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_setting);
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.comm_setting_page_title));

        initBlackStatusBar();
    }


    @BindView(R.id.si_cache)
    DeviceSettingItem siCache;

    @Override
    protected void initVariables() {
        // Shows the cache size once when the page starts; clearCache refreshes it.
        initCache();
    }

    private void initCache() {
        // Measures the app cache directory. If DataCleanManager throws, the row keeps its previous
        // content and the trace is printed.
        File file = new File(getCacheDir().getPath());

        try {
            siCache.setItemContent(DataCleanManager.getCacheSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }

    @BindView(R.id.si_info)
    DeviceSettingItem siInfo;

    @OnClick({R.id.si_cache,R.id.si_manager_home, R.id.si_manager_room, R.id.si_info,R.id.si_device_voice, R.id.tv_exit})
    public void onViewClicked(View view) {

        // The guard is keyed on R.id.tb_menu rather than on the clicked view, so all six targets
        // share one throttle window.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {
            return;
        }
        switch (view.getId()) {
            case R.id.si_cache:
                clearCache();
                break;
            case R.id.si_manager_home:
                startActivity(HomeManagerActivity.class);

                break;
            case R.id.si_manager_room:
                startActivity(RoomManagerActivity.class);
                break;
            case R.id.si_info:
                break;
            case R.id.tv_exit:

                logout();
                break;
            case R.id.si_device_voice:
                break;
            default:
                break;
        }

    }

    /**
     * Logs out only after the user confirms: SDK logout, then LoginActivity on success, or the
     * shared network error handler on failure. The positive button text is set after the dialog is
     * shown.
     */
    private void logout() {

        AlertMsgDialog msgDialog = new AlertMsgDialog(this, getString(R.string.logout_hint),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SYSdk.getUserInstance().logout(
                                new ResultCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        startActivity(LoginActivity.class);
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        AppHelper.processNetworkError(errorCode, errorMsg);
                                    }
                                });
                    }
                });
        msgDialog.show();
        msgDialog.setPositiveButtonText(getString(R.string.common_btn_sure));
    }

    /**
     * After confirmation, deletes the internal cache, recomputes the size shown on the row and
     * toasts success. An exception skips the remaining steps, so no toast appears.
     */
    private void clearCache() {
        AlertMsgDialog dialog = new AlertMsgDialog(this, getString(R.string
                .common_setting_page_tip_clear_cache), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DataCleanManager.cleanInternalCache(CommonSettingActivity.this);
                    initCache();
                    ToastUtils.show(R.string.global_tip_clean_success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }
}
