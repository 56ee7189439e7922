/*
 * Shows a camera's further settings, using the device info passed in under "Bundle". initView
 * binds four rows and reads that info. initVariables asks the camera cloud for the status light,
 * full-day recording and motion tracking states, and each reply sets its own toggle. Each toggle
 * tap asks the cloud for the opposite of what is shown, and the icon flips only when the cloud
 * accepts. The mirror row sends a flip request with no toggle state. Without device info, no
 * request is sent and every tap does nothing.
 */
package com.dradafen.iot.view.device.camera;

import android.os.Bundle;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.CameraCommonStatus;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * The camera's further settings, opened from its settings with the device info under "Bundle":
 * the status light, full-day recording and motion tracking switches, each read from the camera
 * cloud when the screen opens and switched there, and flipping the image.
 */
public class CameraSeniorSettingsActivity extends BaseControlActivity {
    /**
     * Assigned by findViewById in initView; the listeners in initListener use them.
     */
    DeviceSettingItem mSsiLightSwitch;
    DeviceSettingItem mSsiFullDayRecord;
    DeviceSettingItem mSsiMobileTracking;
    DeviceSettingItem mSsiMirror;
    /**
     * Stays null when the intent has no "Bundle" extra, and every request path checks for that
     * first.
     */
    private EZDeviceInfo mEZDeviceInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_senior_setting);
        mSsiLightSwitch = findViewById(R.id.ssi_light_switch);
        mSsiFullDayRecord = findViewById(R.id.ssi_full_day_record);
        mSsiMobileTracking = findViewById(R.id.ssi_mobile_tracking);
        mSsiMirror = findViewById(R.id.ssi_mirror);
        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
        // Switches off, for this screen, the base class's countdown refresh, offline dialog,
        // loading dialog and device-state refresh flags.
        isNeedToRefreshCountDown = false;
        showOfflineDialog = false;
        isNeedShowLoadingDialog = false;
        isNeedToRefreshDeviceState = false;
        // The device info is nested inside a Bundle extra, not stored directly on the intent.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            mEZDeviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        }
    }

    @Override
    protected void initVariables() {
        // super runs first. The early return then skips all three reads when there is no device
        // info.
        super.initVariables();
        if (mEZDeviceInfo == null) {
            return;
        }
        String serial = mEZDeviceInfo.getDeviceSerial();
        // The three reads run independently and may reply in any order. Each StatusCallBack only
        // touches the item it was given.
        CameraRequestManager.getInstance().getLightSwitchStatus(serial, new StatusCallBack(mSsiLightSwitch));
        CameraRequestManager.getInstance().getFullDayRecordSwitchStatus(serial, new StatusCallBack(mSsiFullDayRecord));
        CameraRequestManager.getInstance().getMobileStatus(serial, new StatusCallBack(mSsiMobileTracking));
    }

    @Override
    protected void initListener() {
        mSsiLightSwitch.setToggleClickedListener(v -> {
            if (mEZDeviceInfo == null) return;
            // enable is the opposite of the toggle's shown state, and the icon is not changed
            // here. For example, a selected (on) toggle sends false. On success SetCallBack turns
            // it off, and on error it stays on.
            boolean enable = !mSsiLightSwitch.isToggleIconSelected();
            showProgress(R.string.global_tip_submit_ing);
            CameraRequestManager.getInstance().setLightSwitchStatus(mEZDeviceInfo.getDeviceSerial(), enable, 0, new SetCallBack(mSsiLightSwitch, enable));
        });
        mSsiFullDayRecord.setToggleClickedListener(v -> {
            if (mEZDeviceInfo == null) return;
            boolean enable = !mSsiFullDayRecord.isToggleIconSelected();
            showProgress(R.string.global_tip_submit_ing);
            CameraRequestManager.getInstance().setFullDayRecodeSwitch(mEZDeviceInfo.getDeviceSerial(), enable, 0, new SetCallBack(mSsiFullDayRecord, enable));
        });
        mSsiMobileTracking.setToggleClickedListener(v -> {
            if (mEZDeviceInfo == null) return;
            boolean enable = !mSsiMobileTracking.isToggleIconSelected();
            showProgress(R.string.global_tip_submit_ing);
            CameraRequestManager.getInstance().setMobileStatus(mEZDeviceInfo.getDeviceSerial(), enable, 0, new SetCallBack(mSsiMobileTracking, enable));
        });
        // The mirror row has no on/off state. Each tap sends one flip request, and success only
        // dismisses the progress dialog.
        mSsiMirror.setOnClickListener(v -> {
            if (mEZDeviceInfo == null) return;
            showProgress(R.string.global_tip_submit_ing);
            CameraRequestManager.getInstance().mirror(mEZDeviceInfo.getDeviceSerial(), 0, new CameraResultCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    dismissProgress();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissProgress();
                    ToastUtils.show(errorMsg);
                }
            });
        });
    }

    /**
     * Shows a switch as the camera cloud reports it (enable 1 is on); a failed read leaves it off.
     */
    private static class StatusCallBack implements CameraResultCallBack<CameraCommonStatus> {
        /**
         * The class is static, so it holds only its row and not the activity.
         */
        private final DeviceSettingItem item;

        StatusCallBack(DeviceSettingItem item) {
            this.item = item;
        }

        @Override
        public void onSuccess(CameraCommonStatus result) {
            // A null result, or any enable other than 1, shows the switch as off. For example,
            // enable 0 or 2 shows off.
            item.setToggleIcon(result != null && result.getEnable() == 1);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
        }
    }

    /**
     * The switch turns once the camera cloud took the change; an error keeps it and says why.
     */
    private class SetCallBack implements CameraResultCallBack<Boolean> {
        /**
         * The class is not static because it calls the activity's dismissProgress().
         */
        private final DeviceSettingItem item;
        private final boolean enable;

        SetCallBack(DeviceSettingItem item, boolean enable) {
            this.item = item;
            this.enable = enable;
        }

        @Override
        public void onSuccess(Boolean result) {
            // Both paths dismiss the progress dialog that the tap opened, so it never stays up
            // after a reply.
            dismissProgress();
            // Sets the value that was sent, not the value read back from the cloud.
            item.setToggleIcon(enable);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            dismissProgress();
            ToastUtils.show(errorMsg);
        }
    }

    /**
     * The four device notifications are empty, so base-class device events leave this screen
     * unchanged.
     */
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
