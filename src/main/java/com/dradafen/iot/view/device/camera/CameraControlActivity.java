package com.dradafen.iot.view.device.camera;

import android.content.Intent;
import android.os.Bundle;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.ui.util.EZUtils;

/**
 * The camera's screen as its manifest names it, opened with the device id as start type: it opens
 * the camera platform's live view for the device's single camera, the way the home list does
 * (login first, then the device's camera info by MAC), and closes.
 */
public class CameraControlActivity extends BaseActionActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initVariables() {
        int deviceId = getStartType();
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (deviceModel == null) {
            LogUtil.e(TAG, "initVariables() no device for id " + deviceId);
            finish();
            return;
        }
        if (!EZOpenSDK.getInstance().isLogin()) {
            EZOpenSDK.getInstance().openLoginPage();
            finish();
            return;
        }
        EZDeviceInfo deviceInfo = DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac());
        if (deviceInfo == null) {
            // The camera list is not fetched yet: it is asked for, and the user opens the camera again.
            ToastUtils.show(R.string.camera_0090);
            DeviceCameraManager.getInstance().getEZDeviceList();
            finish();
            return;
        }
        EZCameraInfo cameraInfo = deviceInfo.getCameraNum() == 1 && deviceInfo.getCameraInfoList() != null
                && deviceInfo.getCameraInfoList().size() == 1 ? EZUtils.getCameraInfoFromDevice(deviceInfo, 0) : null;
        if (cameraInfo == null) {
            ToastUtils.show(R.string.x0151);
            finish();
            return;
        }
        Intent intent = new Intent(mContext, EZRealPlayActivity.class);
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
        intent.putExtra("DEVICE_ID", deviceId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initListener() {

    }
}
