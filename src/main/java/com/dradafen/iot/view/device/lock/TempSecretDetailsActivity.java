/*
 * Screen built on BaseControlActivity that inflates its own layout, binds views, applies the
 * common settings title and a dark status bar, and offers an offline check for the controlled
 * device. The device is found in the SDK's cached device list by the control model id held in the
 * base class.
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

public class TempSecretDetailsActivity extends BaseControlActivity {

    protected DeviceState currentDeviceState;
    protected BaseDeviceManifest deviceManifest;
    protected String deviceName;

    /**
     * Created on the main looper, so runnables posted through it execute on the UI thread.
     */
    protected Handler settingHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock_temp_secret_details);
        // Binding has to follow setContentView, since the annotated views are looked up in the
        // freshly inflated layout.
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

    @Override
    protected void getDeviceStatus() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An exception thrown during device-info setup is printed and swallowed, so onResume still
        // returns normally.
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
     * Returns true when the device is absent from the cache, silently, or reported offline, with a
     * toast. It returns false only when the device is cached and online.
     */
    protected boolean checkIsOffline() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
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
}
