/*
 * Shows and edits the settings of one camera device. initView reads the intent's "Bundle" extra,
 * which carries the device and camera parcelables, and the "DEVICE_ID" extra. It then sets up a
 * DeviceSetting helper with the control model, the name and room items and the serial; that helper
 * does the rename, room change and delete. onResume and event-bus messages refill the name, room
 * and MAC items from the SYSdk device cache. Taps on sub-items pass the same parcelables and id on
 * to the alarm, password, advanced and info pages. The device-info listener added in onCreate is
 * removed again in onDestroy.
 */
package com.dradafen.iot.view.device.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.DeviceSetting;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.OnDeviceInfoChangeListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraSettingsActivity extends BaseControlActivity implements OnDeviceInfoChangeListener {
    /**
     * Read from the "DEVICE_ID" extra, defaulting to 0. It is passed to every child page under
     * both "intentCode" and "DEVICE_ID".
     */
    private int deviceId;
    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.ssi_update_name)
    DeviceSettingItem mSsiUpdateName;
    @BindView(R.id.ssi_room)
    DeviceSettingItem mSsiRoom;
    @BindView(R.id.ssi_mac)
    DeviceSettingItem mSsiMac;
    @BindView(R.id.ssi_device_senior)
    DeviceSettingItem mSsiDeviceSenior;
    @BindView(R.id.ssi_device_alarm)
    DeviceSettingItem mSsiDeviceAlarm;
    @BindView(R.id.ssi_device_info)
    DeviceSettingItem mSsiDeviceInfo;
    @BindView(R.id.tv_device_delete)
    Button mTvDeviceDelete;
    /**
     * Null until initData runs. onEncryptChanged updates mEZDeviceInfo in place, so pages started
     * after that carry the new encrypt flag.
     */
    private EZDeviceInfo mEZDeviceInfo = null;
    private EZCameraInfo mCameraInfo = null;

    /**
     * Created in initView. The click handlers and the background event handler call it, so they
     * depend on initView having got this far.
     */
    DeviceSetting deviceSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so change callbacks stop once the activity is
        // gone.
        EzvizApplication.getInstance().addOnDeviceInfoChangeListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_setting);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
        // All setup shares one try block. If the intent lacks the bundle or the device info, the
        // first failing call throws, the remaining steps are skipped and the exception is only
        // printed.
        try {
            initData();
            isNeedToRefreshCountDown = false;
            showOfflineDialog = false;
            isNeedShowLoadingDialog = false;
            isNeedToRefreshDeviceState = false;
            deviceSetting = new DeviceSetting();
            DeviceModel deviceModel = (DeviceModel) mIControlModel.getControlModel();
            deviceSetting.setCurDeviceId(mIControlModel.getControlModelId());
            deviceSetting.setDeviceModel(deviceModel);
            deviceSetting.setActivity(this);
            deviceSetting.setSsiRoom(mSsiRoom);
            deviceSetting.setSsiUpdateName(mSsiUpdateName);
            // Needs mEZDeviceInfo to be non-null; the serial ties DeviceSetting's operations to
            // this camera.
            deviceSetting.setDeviceSerial(mEZDeviceInfo.getDeviceSerial());
            // For non-admins, the next arrow on the name and room items and the delete button are
            // hidden. updateAuthRelationViews can later set them again from the admin/owner flag.
            if (!deviceModel.isAdmin()) {
                mSsiUpdateName.setItemNextGone(false);
                mSsiRoom.setItemNextGone(false);
                mTvDeviceDelete.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing "Bundle" extra makes the getParcelable calls below throw; initView catches
        // that.
        Bundle bundle = intent.getBundleExtra("Bundle");
        deviceId = intent.getIntExtra("DEVICE_ID",0);
        mEZDeviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        mCameraInfo = bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so name or room changes made in dialogs or child pages show up
            // on return.
            initDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDeviceInfo() {
        // If the device is not in the cache, the items keep whatever content they had before.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        if (deviceModel != null) {
            mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
            int roomId = deviceModel.getRoomId();
            // A room whose name equals room_name_default is shown as room_name_default1 instead;
            // any other room name is shown unchanged.
            mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
            mSsiMac.setItemContent(deviceModel.getDeviceMac());
        }
    }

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

    @Override
    protected void initListener() {
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press replaces the title with the numeric control-model id; for example,
                // id 57 shows "57". The text stays until the title is set again.
                mTbTitle.setText(mIControlModel.getControlModelId() + "");
                return true;
            }
        });
    }

    @OnClick({R.id.ssi_update_name, R.id.ssi_room, R.id.tv_device_delete})
    public void onViewClicked(View view) {
        // Renaming and changing the room need a network connection and do nothing when
        // checkNetConnect returns false. Delete goes straight to DeviceSetting with the
        // confirmation message resource.
        switch (view.getId()) {
            case R.id.ssi_update_name:
                if (!checkNetConnect(this)) {
                    return;
                }
                deviceSetting.doUpdateName();
                break;
            case R.id.ssi_room:
                if (!checkNetConnect(this)) {
                    return;
                }
                deviceSetting.doUpdateRoom();
                break;
            case R.id.tv_device_delete:
                deviceSetting.doDeleteDevice(R.string.common_setting_page_delete_dialog_msg);
                break;
        }
    }

    /**
     * Runs on a background thread. For code 20004 it asks DeviceSetting to request deletion, but
     * only while the device is still in the cache; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject event) {
        switch (event.what) {
            case 20004:
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
                if (deviceModel == null) {
                    LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                    return;
                }
                deviceSetting.requestDelete();
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null) {
            return;
        }
        // Both codes refresh the name and room items. 10006 first checks that the device is still
        // cached, while 22004 refreshes directly.
        switch (event.what) {
            case 10006:
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
                if (deviceModel == null) {
                    return;
                }
                updateDeviceNameItem();
                break;
            case 22004:
                updateDeviceNameItem();
                break;
        }
    }

    /**
     * Uses the same room-name rule as initDeviceInfo but leaves the MAC item untouched.
     */
    private void updateDeviceNameItem() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        int roomId = deviceModel.getRoomId();
        mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
        mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EzvizApplication.getInstance().removeOnDeviceInfoChangeListener(this);
    }

    /**
     * Each sub-page gets a fresh bundle with both parcelables, plus deviceId under "intentCode"
     * and "DEVICE_ID". That is the same shape initData reads, so the pages can parse it the same
     * way.
     */
    @OnClick({R.id.ssi_device_alarm, R.id.ssi_device_password, R.id.ssi_device_senior})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.ssi_device_alarm:
                Intent intentAlarmSettings = new Intent(this, CameraAlarmSettingsActivity.class);
                Bundle alarmCamera = new Bundle();
                alarmCamera.putParcelable("com.videogo.EXTRA_DEVICE_INFO", mEZDeviceInfo);
                alarmCamera.putParcelable("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                intentAlarmSettings.putExtra("intentCode", deviceId);
                intentAlarmSettings.putExtra("Bundle", alarmCamera);
                intentAlarmSettings.putExtra("DEVICE_ID",deviceId);
                startActivity(intentAlarmSettings);
                break;
            case R.id.ssi_device_password:
                Intent intentPasswordSettings = new Intent(this, CameraPasswordSettingsActivity.class);
                Bundle passwordCamera = new Bundle();
                passwordCamera.putParcelable("com.videogo.EXTRA_DEVICE_INFO", mEZDeviceInfo);
                passwordCamera.putParcelable("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                intentPasswordSettings.putExtra("intentCode", deviceId);
                intentPasswordSettings.putExtra("Bundle", passwordCamera);
                intentPasswordSettings.putExtra("DEVICE_ID",deviceId);
                startActivity(intentPasswordSettings);
                break;
            case R.id.ssi_device_senior:
                Intent intentSeniorSettings = new Intent(this, CameraSeniorSettingsActivity.class);
                Bundle SeniorSettings = new Bundle();
                SeniorSettings.putParcelable("com.videogo.EXTRA_DEVICE_INFO", mEZDeviceInfo);
                SeniorSettings.putParcelable("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                intentSeniorSettings.putExtra("intentCode", deviceId);
                intentSeniorSettings.putExtra("Bundle", SeniorSettings);
                intentSeniorSettings.putExtra("DEVICE_ID",deviceId);
                startActivity(intentSeniorSettings);
                break;
            default:
                break;
        }
    }

    /**
     * Launches the info page with the same extras the other sub-pages receive.
     */
    @OnClick(R.id.ssi_device_info)
    public void onViewClicked() {
        Intent intent = new Intent(this, CameraInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", mEZDeviceInfo);
        bundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
        intent.putExtra("intentCode", deviceId);
        intent.putExtra("Bundle", bundle);
        intent.putExtra("DEVICE_ID",deviceId);
        startActivity(intent);
    }

    @Override
    public void updateAuthRelationViews(boolean isAdminOrOwner) {
        super.updateAuthRelationViews(isAdminOrOwner);
        mSsiUpdateName.setItemNextGone(isAdminOrOwner);
        mSsiRoom.setItemNextGone(isAdminOrOwner);
        mTvDeviceDelete.setVisibility(isAdminOrOwner ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNameChanged(int deviceId) {

    }

    @Override
    public void onDeviceDeleted(int deviceId) {

    }

    @Override
    public void onEncryptChanged(int deviceId, boolean isEncrypt) {
        // Stores the flag as 1 for true and 0 for false. Notifications that arrive before initData
        // has set the info are ignored.
        if (mEZDeviceInfo != null) {
            mEZDeviceInfo.setIsEncrypt(isEncrypt ? 1 : 0);
        }
    }
}
