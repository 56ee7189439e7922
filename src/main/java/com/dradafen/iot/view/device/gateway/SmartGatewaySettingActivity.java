/*
 * Settings screen for a gateway device. It shows the name, room, MAC address, number of bound
 * devices, firmware version with an update marker, and a security-mode switch. Taps either open
 * other screens or go to a DeviceSetting helper that initView wires to the device model and the
 * name and room items. Firmware state is fetched asynchronously by initDeviceUpdateInfo in
 * initView, on every onResume and after Wi-Fi update events. That fetch sets isTheLastVersion, and
 * initDeviceInfo sets isVersionCanEnterNextPage and showVersionInfo; doUpdateDevice and
 * setDeviceVersion later read these fields. Event bus subscriptions refresh the room and name,
 * store a new BLE firmware version, or trigger deletion.
 */
package com.dradafen.iot.view.device.gateway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventBleDeviceUpdate;
import com.dradafen.iot.event.EventWifiDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.DeviceSetting;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSettingActivity;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartGatewaySettingActivity extends BaseControlActivity {
    @BindView(R.id.ssi_device_bind)
    DeviceSettingItem mSsiDeviceBind;
    @BindView(R.id.ssi_device_timezone)
    DeviceSettingItem mSsiDeviceTimezone;
    @BindView(R.id.ssi_mac)
    DeviceSettingItem mSsiMac;
    @BindView(R.id.ssi_update_name)
    DeviceSettingItem mSsiUpdateName;
    @BindView(R.id.ssi_security)
    DeviceSettingItem ssiSecurity;
    @BindView(R.id.ssi_room)
    DeviceSettingItem mSsiRoom;
    @BindView(R.id.ssi_update_device)
    DeviceSettingItem mSsiUpdateDevice;
    @BindView(R.id.tv_device_delete)
    Button mTvDeviceDelete;
    @BindView(R.id.tb_title)
    TextView mTbTitle;

    DeviceModel deviceModel;
    DeviceSetting deviceSetting;
    protected BaseDeviceManifest deviceManifest;
    protected DeviceState currentDeviceState;
    protected String deviceName;
    protected Handler settingHandler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base class's
        // onCreate runs.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nightlight_gateway_setting);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
        // The control model must be a non-null DeviceModel. The cast throws otherwise, and isAdmin
        // below is called without a null check.
        deviceModel = (DeviceModel) mIControlModel.getControlModel();
        deviceSetting = new DeviceSetting();
        deviceSetting.setCurDeviceId(mIControlModel.getControlModelId());
        deviceSetting.setDeviceModel(deviceModel);
        deviceSetting.setActivity(this);
        deviceSetting.setSsiRoom(mSsiRoom);
        deviceSetting.setSsiUpdateName(mSsiUpdateName);

        // For non-admins the delete button is removed, and the name, room and update items get
        // setItemNextGone(false).
        if (!deviceModel.isAdmin()) {
            mSsiUpdateName.setItemNextGone(false);
            mSsiRoom.setItemNextGone(false);
            mTvDeviceDelete.setVisibility(View.GONE);
            mSsiUpdateDevice.setItemNextGone(false);
        }
        initDeviceUpdateInfo();

        // Bit 0 of the device mode drives the security switch; doOpenSecurity sends changes to
        // that same bit.
        ssiSecurity.setItemOpenStatus(BitUtil.get(deviceModel.getMode(), 0));


    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    private void initDeviceInfo() {
        // Reads a fresh copy from the SDK cache each time, so the local variable shadows the
        // field, which was captured once in initView.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        if (deviceModel != null) {
            mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
            setTitleBar(AppHelper.getDeviceName(deviceModel));
            int roomId = deviceModel.getRoomId();
            // If the room's name equals the default room string, the alternate default string is
            // shown in its place.
            mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
            mSsiMac.setItemContent(deviceModel.getDeviceMac());
            // Home members get showVersionInfo true and isVersionCanEnterNextPage false; everyone
            // else gets the reverse.
            if (AppHelper.isCurrentHomeMember()) {
                isVersionCanEnterNextPage = false;
                showVersionInfo = true;
            } else {
                isVersionCanEnterNextPage = true;
                showVersionInfo = false;
            }
            int gatewayBindDevices = AppHelper.getGatewayBindDevices(modelId);
            String gatewayBind = gatewayBindDevices + App.getApp().getString(R.string.blank_space) + AppHelper.getDeviceTranslate(gatewayBindDevices);
            mSsiDeviceBind.setItemContent(gatewayBind);
            // The version text is written only when it is non-empty and the device is not a BLE
            // mesh device.
            if (!TextUtils.isEmpty(deviceModel.getDeviceVersion1()) && !AppHelper.isBleMeshDevice(modelId)) {
                setDeviceVersion(deviceModel.getDeviceVersion1());
            }
        }
    }

    @Override
    protected void initListener() {
        // A long press on the title replaces it with the numeric device id.
        mTbTitle.setOnLongClickListener(v -> {
            mTbTitle.setText("" + mIControlModel.getControlModelId());
            return true;
        });
    }

    @Override
    protected void getDeviceStatus() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            //每次进入界面时刷新界面数据
            initDeviceInfo();
            initDeviceUpdateInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * State, info, online and offline notifications are ignored here; the screen refreshes through
     * onResume and the event bus.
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

    protected boolean checkIsOffline() {
        // Returns true with no toast when the device is missing from the cache, and true with an
        // offline toast when it is cached but offline.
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

    /**
     * Runs on a background thread and asks the helper to delete only if the device is still in the
     * cache.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThreadSub(EventMsgObject event) {
        if (event.what == 20004) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
            if (deviceModel == null) {
                LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                return;
            }
            deviceSetting.requestDelete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSub(EventMsgObject event) {
        if (event == null) {
            return;
        }
        // One code only re-reads the cache. The other refreshes the room, title and name from the
        // cached device, and stops if the device is gone.
        switch (event.what) {
            case 10006:
                SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
                break;
            case 22004:
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
                if (deviceModel == null) break;
                int roomId = deviceModel.getRoomId();
                mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
                setTitleBar(AppHelper.getDeviceName(deviceModel));
                mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));


                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBleDeviceUpdate event) {
        // A non-empty message is stored in shared preferences under this device's version key, set
        // on the device model, and displayed. The update marker is then cleared.
        if (event.getWhat() == 80001) {
            LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "]");
            String msg = event.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                SPUtil.put(App.getApp(), CacheKeys.getDeviceVersionCodeCache(modelId), msg);
                deviceModel.setDeviceVersion(msg);
                setDeviceVersion(msg);
                mSsiUpdateDevice.setItemTipVisible(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWifiDeviceUpdate event) {
        // A Wi-Fi update event reruns the firmware check, which recomputes the update marker.
        if (event.getWhat() == 80001) {
            initDeviceUpdateInfo();
        }
    }


    @OnClick({2131298222, 2131298205, 2131298184, 2131298220, 2131298166, 2131298161, 2131298447, 2131298206})
    public void onViewClicked(View view) {
        // Room and name changes need a network connection. Home members are refused room, update,
        // name and delete with a no-permission toast. Errors from opening the bound-devices or
        // timezone screens are printed and swallowed.
        switch (view.getId()) {
            case R.id.ssi_device_bind:
                try {
                    startActivity(GatewayBleDevicesActivity.class, mIControlModel.getControlModelId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ssi_device_timezone:
                try {
                    startActivity(TimezoneSettingActivity.class, modelId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ssi_room:
                if (!checkNetConnect(this)) {
                    return;
                }

                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                deviceSetting.doUpdateRoom();
                break;

            case R.id.ssi_security:
                doOpenSecurity();
                break;

            case R.id.ssi_update_device:
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                doUpdateDevice();
                break;

            case R.id.ssi_update_name:
                if (!checkNetConnect(this)) {
                    return;
                }
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                deviceSetting.doUpdateName();
                break;

            case R.id.tv_device_delete:
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                deviceSetting.doDeleteDevice();
                break;

        }
    }

    /**
     * Guards run in order: no model, offline, attribute bit 17 clear, security already on (bit 0
     * is 1). The last returns without a toast, so this path only turns security on.
     */
    private void doOpenSecurity() {
        try {
            if (deviceModel == null) {
                return;
            }

            if (checkIsOffline()) {
                ToastUtils.show(getString(R.string.device_offline));
                return;
            }

            if (BitUtil.get(deviceModel.getAttribute(), 17) == 0) {
                ToastUtils.show(getString(R.string.x0031));
                return;
            }
            int mode = deviceModel.getMode();
            if (BitUtil.get(mode, 0) == 1) {
                return;
            }

            // The progress dialog opened here is dismissed in onEnd.
            showProgress(getString(R.string.global_tip_modify_ing));

            List<DeviceMode> deviceModes = new ArrayList<>();
            DeviceMode deviceMode = new DeviceMode();
            deviceMode.setDid(modelId);
            // Because the bit-0 == 1 case returned above, this always requests mode 1.
            deviceMode.setMode(BitUtil.get(deviceModel.getMode(), 0) == 0 ? 1 : 0);
            deviceMode.setModeIndex(1);
            deviceModes.add(deviceMode);
            com.dradafen.iot.manager.SecurityManager.getInstance().openSecurityMode(deviceModes, new com.dradafen.iot.manager.SecurityManager.OnSecurityListener() {
                @Override
                public void onOnceResult(boolean success, DeviceMode deviceMode) {

                }

                @Override
                public void onEnd(boolean isAllSuccess, List<DeviceMode> failList) {
                    dismissProgress();
                    if (isAllSuccess) {
                        // The switch is redrawn from bit 0 of the deviceModel field, so it
                        // reflects whatever mode that object holds when the result arrives.
                        ssiSecurity.setItemOpenStatus(BitUtil.get(deviceModel.getMode(), 0));

                    } else {
                        ToastUtils.show(getString(R.string.x0512));
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stays null until initDeviceInfo runs, and null counts as false in doUpdateDevice.
     */
    protected Boolean isVersionCanEnterNextPage = null;

    private void doUpdateDevice() {

        try {

            // A null model passes this check; a non-admin returns without any message.
            if (deviceModel != null && !deviceModel.isAdmin()) {
                return;
            }

            // Example: a home member (isVersionCanEnterNextPage false) whose check found no update
            // (isTheLastVersion true) gets the latest-version toast. If any update was found, the
            // update page opens regardless of membership.
            if ((isVersionCanEnterNextPage != null && isVersionCanEnterNextPage) || !isTheLastVersion) {
                startActivity(DeviceUpdateActivity2.class, modelId);
            } else if (isTheLastVersion) {
                ToastUtils.show(R.string.global_tip_latest_version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean isGatewayDevice = true;
    protected boolean showVersionInfo = true;
    /**
     * Starts true, so before the first version check returns the screen assumes no update is
     * pending.
     */
    protected boolean isTheLastVersion = true;

    private void initDeviceUpdateInfo() {
        {
            List<Integer> dids = new ArrayList<>();
            dids.add(modelId);
            // Only this device's id is sent, and the response map is keyed by the id as a string.
            SYSdk.getCommonInstance().checkDeviceVersion(dids, new ResultCallBack<Map<String, List<UpdateInfoBean>>>() {
                @Override
                public void onSuccess(Map<String, List<UpdateInfoBean>> stringListMap) {
                    List<UpdateInfoBean> updateInfoBeans = stringListMap.get(String.valueOf(modelId));
                    // The result arrives off the UI thread, so the item and field updates are
                    // posted back to it.
                    runOnUiThread(() -> {
                        try {
                            // update types: 1 wifi/ble, 2 mcu, 3 gateway ble
                            boolean wifiOrBleIsNeedUpdate = getUpdateInfoBean(updateInfoBeans, 1) != null;
                            boolean mcuIsNeedUpdate = getUpdateInfoBean(updateInfoBeans, 2) != null;
                            boolean gatewayBleNeedUpdate = getUpdateInfoBean(updateInfoBeans, 3) != null;
                            mSsiUpdateDevice.setItemTipVisible(wifiOrBleIsNeedUpdate || mcuIsNeedUpdate || gatewayBleNeedUpdate);

                            // Example: only type 2 present gives a visible marker and
                            // isTheLastVersion false, so tapping update opens
                            // DeviceUpdateActivity2.
                            isTheLastVersion = !wifiOrBleIsNeedUpdate && !mcuIsNeedUpdate && !gatewayBleNeedUpdate;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onError(String code, String error) {
                    // On error the marker and isTheLastVersion keep their previous values.
                    runOnUiThread(() -> {

                    });
                }
            });
        }


    }

    private void setDeviceVersion(String deviceVersion) {
        // The text is updated only when it differs from the current content (ignoring case) and
        // showVersionInfo is true. Commas become line breaks, so "1.0,2.0" shows as two lines.
        if (!mSsiUpdateDevice.getContent().equalsIgnoreCase(deviceVersion) && showVersionInfo) {
            LogUtil.d(TAG, "setDeviceVersion() called with: 是否有换行 = [" + deviceVersion.contains("\n") + "]");
            mSsiUpdateDevice.setItemContent(deviceVersion.replace(",", "\n").replace(",", ""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingHandler.removeCallbacks(null);
    }
}
