/*
 * Router settings screen that shows the device's name and room and offers rename, room change,
 * password reset, reboot, bound-device list and delete. initView binds the layout and wires a
 * DeviceSetting helper with the device id, model, activity and the name and room items. Non-admin
 * users lose the edit affordances and the delete button. Each resume rereads the device from the
 * SDK cache by id to refresh title, name and room, and item clicks either go through DeviceSetting
 * or open another screen with the device id. EventBus subscribers refresh the room label, request
 * deletion, or close the screen when the cached device is gone or a group event arrives.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.settings.DeviceSetting;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouterSettingActivity extends BaseRouterActivity {

    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.ssi_update_name)
    DeviceSettingItem mSsiUpdateName;
    @BindView(R.id.ssi_room)
    DeviceSettingItem mSsiRoom;
    @BindView(R.id.ssi_reset_pwd)
    DeviceSettingItem mSsiResetPwd;
    @BindView(R.id.ssi_reboot)
    DeviceSettingItem mSsiReboot;
    @BindView(R.id.tv_device_delete)
    Button mTvDeviceDelete;

    @BindView(R.id.ssi_device_bind)
    DeviceSettingItem mSsiDeviceBind;

    /**
     * Snapshot taken once in initView and handed to DeviceSetting; the methods below that need
     * current data look the device up in the SDK cache by id instead.
     */
    DeviceModel deviceModel;
    DeviceSetting deviceSetting;
    protected BaseDeviceManifest deviceManifest;//设备接口管理器
    protected DeviceState currentDeviceState;//当前的设备属性参数值
    protected String deviceName;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    protected Handler settingHandler = new Handler(Looper.getMainLooper());


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_setting);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
        // The cast requires the control model to be a DeviceModel, otherwise initView throws
        // ClassCastException.
        deviceModel = (DeviceModel) mIControlModel.getControlModel();
        deviceSetting = new DeviceSetting();
        // DeviceSetting must receive id, model, activity and both items here, before any click
        // reaches onViewClicked, which calls straight into it.
        deviceSetting.setCurDeviceId(mIControlModel.getControlModelId());
        deviceSetting.setDeviceModel(deviceModel);
        deviceSetting.setActivity(this);
        deviceSetting.setSsiRoom(mSsiRoom);
        deviceSetting.setSsiUpdateName(mSsiUpdateName);
        // For non-admins the name and room items get setItemNextGone(false) and the delete button
        // is hidden.
        if (!deviceModel.isAdmin()) {
            mSsiUpdateName.setItemNextGone(false);
            mSsiRoom.setItemNextGone(false);
            mTvDeviceDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    private void initDeviceInfo() {
        // Fresh cache lookup that shadows the field, so changes made on other screens show on
        // return; if the device is no longer cached nothing is updated.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        if (deviceModel != null) {
            mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
            setTitleBar(AppHelper.getDeviceName(deviceModel));
            int roomId = deviceModel.getRoomId();
            // A room name equal to the room_name_default string is displayed as room_name_default1
            // instead; any other name is shown unchanged.
            mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
        }
    }

    @Override
    protected void getDeviceStatus() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Any exception while refreshing is printed rather than allowed to crash onResume.
        try {
            initDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListener() {
        // Long-pressing the title replaces it with the numeric device id; returning true consumes
        // the press.
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mTbTitle.setText("" + mIControlModel.getControlModelId());
                return true;
            }
        });
    }

    /**
     * Returns true without a toast when the device is missing from the cache, true with an offline
     * toast when it is cached but offline, and false only when it is online.
     */
    protected boolean checkIsOffline() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        if (deviceModel == null) return true;
        if (!AppHelper.isDeviceOnLine(deviceModel)) {
            ToastUtils.show(getString(R.string.device_page_offline));
            return true;
        }
        return false;
    }

    @OnClick({R.id.ssi_update_name, R.id.ssi_room, R.id.ssi_reset_pwd, R.id.ssi_reboot, R.id.tv_device_delete, R.id.ssi_device_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Rename and room change stop silently when checkNetConnect fails; the other actions
            // below run without that check.
            case R.id.ssi_update_name:
                if (!checkNetConnect(this)) return;
                deviceSetting.doUpdateName();
                break;
            case R.id.ssi_room:
                if (!checkNetConnect(this)) return;
                deviceSetting.doUpdateRoom();
                break;
            case R.id.ssi_reset_pwd:
                startActivity(RouterResetPasswordActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.ssi_reboot:
                deviceSetting.doResetRouter();
                break;
            case R.id.ssi_device_bind:
                // A failure opening the bound-devices screen is printed so the click cannot crash
                // the activity.
                try {
                    startActivity(GatewayBleDevicesActivity.class, mIControlModel.getControlModelId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_device_delete:
                deviceSetting.doDeleteDevice();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on a background thread; for code 20004 deletion is requested only while the device
     * is still in the cache, otherwise the event is just logged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThreadSub(EventMsgObject event) {
        switch (event.what) {
            case 20004: {
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
                if (deviceModel == null) {
                    LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                    break;
                }
                deviceSetting.requestDelete();
            }

            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSub(EventMsgObject event) {
        if (event == null) {
            return;
        }
        switch (event.what) {
            // Code 22004 refreshes the room label with the same default-name substitution as
            // initDeviceInfo.
            case 22004: {
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
                if (deviceModel == null) break;
                int roomId = deviceModel.getRoomId();
                mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
            }


            break;
            // Code 10006 closes the screen once the device has disappeared from the cache.
            case 10006: {
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
                if (deviceModel == null) finish();
            }


            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSub(EventGroup event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            // Group event code 6 closes the screen unconditionally.
            case 6: {
                finish();
            }
            break;

        }
    }


    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingHandler.removeCallbacks(null);
    }

    @Override
    public void onLoginSuccess() {

    }

}
