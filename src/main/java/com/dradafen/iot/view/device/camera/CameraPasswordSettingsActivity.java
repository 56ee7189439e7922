/*
 * Shows and changes a camera's video encryption setting through one toggle. initData reads the
 * device id, the cached DeviceModel and the EZ device and camera info from the intent, and
 * onResume sets the toggle from the EZ info's encrypt flag. A tap calls encryptOff with a
 * verification code the user types when the flag is 1, or encryptOn with no code otherwise. Only a
 * true success result flips the toggle and writes the new flag to the local EZDeviceInfo, the
 * DeviceCameraManager entry for the device's MAC and the application's encrypt-changed
 * notification.
 */
package com.dradafen.iot.view.device.camera;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.util.VerifyCodeInput;

public class CameraPasswordSettingsActivity extends BaseControlActivity {


    @BindView(R.id.ssi_device_password)
    DeviceSettingItem       mSsiDevicePassword;     //视频加密开关
    /**
     * Taken from the DEVICE_ID extra (0 when absent); used for the cache lookup and in the
     * encrypt-changed notification.
     */
    int                  deviceId;
    EZDeviceInfo         mEZDeviceInfo = null;
    private EZCameraInfo mCameraInfo   = null;
    /**
     * Cached model for deviceId, null when the cache has no such device; its MAC selects the
     * DeviceCameraManager entry updated after a toggle.
     */
    DeviceModel          deviceModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_pwd_setting);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0314));
        initBlackStatusBar();
        try {
            initData();
            // Turns off the base class's countdown refresh, offline dialog, loading dialog and
            // device-state refresh for this screen.
            isNeedToRefreshCountDown = false;
            showOfflineDialog = false;
            isNeedShowLoadingDialog = false;
            isNeedToRefreshDeviceState = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        deviceId = intent.getIntExtra("DEVICE_ID", 0);
        deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        mEZDeviceInfo = (EZDeviceInfo) bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        mCameraInfo = (EZCameraInfo) bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            initDeviceInfo();
        }catch (Exception e){e.printStackTrace();}
    }

    private void initDeviceInfo() {
        // Looks the device up by the control model id rather than deviceId; when none is found the
        // toggle keeps its current look.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        if (deviceModel != null) {
            // 1 shows the toggle on; any other value shows it off.
            mSsiDevicePassword.setToggleIcon(mEZDeviceInfo.getIsEncrypt() == 1);
        }
    }

    //******************************************** 基类方法实现 **************************************************************

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void notifyDeviceState() {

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

    //******************************************** 基类方法实现 end **************************************************************

    @Override
    protected void initListener() {

        mSsiDevicePassword.setToggleClickedListener(v -> {
            // The current flag decides the direction: turning off needs the code from
            // VerifyCodeInput, turning on needs none; progress is shown before each request and
            // dismissed in both callbacks.
            if (mEZDeviceInfo.getIsEncrypt() == 1) {
                //需要输入验证码
                VerifyCodeInput.VerifyCodeInputDialog(CameraPasswordSettingsActivity.this, false, new VerifyCodeInput.VerifyResultListener() {
                    @Override
                    public void getVerifyResult(String pwd) {
                        showProgress(R.string.global_tip_submit_ing);
                        CameraRequestManager.getInstance().encryptOff(mEZDeviceInfo.getDeviceSerial(), pwd, new CameraResultCallBack<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                dismissProgress();
                                // A false result only closes the progress, with no message and no
                                // flag changed.
                                if (aBoolean) {
                                    // The four updates share one try, so an exception stops the
                                    // later ones while the earlier ones stay applied.
                                    try {
                                        mSsiDevicePassword.setToggleIcon(false);
                                        mEZDeviceInfo.setIsEncrypt(0);
                                        DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac()).setIsEncrypt(0);
                                        EzvizApplication.getInstance().notifyEncryptChanged(deviceId, false);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(String code, String msg) {
                                dismissProgress();
                                // The server's message is shown as is, and the toggle and all
                                // flags stay unchanged.
                                ToastUtils.show(msg);
                            }
                        });
                    }
                }).show();
            } else {
                showProgress(R.string.global_tip_submit_ing);
                CameraRequestManager.getInstance().encryptOn(mEZDeviceInfo.getDeviceSerial(), new CameraResultCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        dismissProgress();
                        if (aBoolean) {
                            try {
                                // Mirrors the off branch with flag 1 and true.
                                mSsiDevicePassword.setToggleIcon(true);
                                mEZDeviceInfo.setIsEncrypt(1);
                                DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac()).setIsEncrypt(1);
                                EzvizApplication.getInstance().notifyEncryptChanged(deviceId, true);
                            }catch (Exception e){e.printStackTrace();}
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        ToastUtils.show(msg);
                    }
                });
            }
        });
    }

    @Override
    public void updateAuthRelationViews(boolean isOwner) {
        super.updateAuthRelationViews(isOwner);
    }
}
