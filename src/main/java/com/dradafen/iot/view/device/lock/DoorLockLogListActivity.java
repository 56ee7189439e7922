/*
 * Shows the door lock log list screen. initView inflates the log list layout, binds its views, and
 * applies the settings title and the dark status bar. Each onResume re-runs initDeviceInfo, and
 * checkIsOffline uses the SDK device cache to decide whether the controlled device can be acted
 * on.
 */
package com.dradafen.iot.view.device.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

public class DoorLockLogListActivity extends BaseControlActivity {
    /**
     * 当前设备信息
     */
    protected DeviceState currentDeviceState;
    protected BaseDeviceManifest deviceManifest;
    protected String deviceName; //设备名称
    /**
     * Posts land on the main looper, so they run on the UI thread; onDestroy calls removeCallbacks
     * on this handler.
     */
    protected Handler settingHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock_log_list);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    private void initDeviceInfo() {

    }

    @Override
    protected void getDeviceStatus() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failure in initDeviceInfo is printed and ignored, so onResume always completes.
        try {
            initDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initListener() {

    }

    /**
     * 是否在线状态
     *
     * @return true 离线
     */
    protected boolean checkIsOffline() {
        // No cached model gives true with no toast, a cached but offline device gives true plus
        // the offline toast, and only a cached online device gives false.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(this.mIControlModel.getControlModelId());
        if (deviceModel == null) {
            return true;
        }
        if (!AppHelper.isDeviceOnLine(deviceModel)) {
            ToastUtils.show(getString(R.string.device_page_offline));
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingHandler.removeCallbacks(null);
    }

    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }
}
