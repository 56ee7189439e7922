/*
 * Shared device settings screen: subclasses supply the layout, a hook for state changes and a
 * cache-key prefix. initDeviceInfo reads the device for curDeviceId from the SYSdk cache into
 * deviceModel and fills the name, room, MAC, version, security, Wi-Fi and common-device rows. For
 * mesh and gateway-BLE devices it also schedules delayed version queries on settingHandler. Row
 * taps go through onViewClickedParent to rename, move room, upgrade, group, share or delete.
 * Deletion is confirmed in a dialog that posts event 20004; onEventBackThread receives it and
 * calls requestDelete. onResume rereads device info and update availability, and onDestroy cancels
 * pending posts and caches currentDeviceState.
 */
package com.dradafen.iot.view.device.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventBleDeviceUpdate;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.ctl.DeviceControlModel;
import com.dradafen.iot.manager.SecurityManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.addDevice.config.SwitchWifiDeviceRouterActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.DeviceChangeRoomActivity;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.iot.view.device.settings.share.SharedPersonActivity;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSettingActivity;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.iot.view.group.GroupAddActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description 基类设备页面
 */
public abstract class BaseSettingActivity extends BaseControlActivity {

    /**
     * Title bar text; initListener makes a long press replace it with curDeviceId, so the numeric
     * id can be read on screen.
     */
    @BindView(R.id.tb_title)
    public TextView tbTitle;

    @BindView(R.id.ssi_room)
    public DeviceSettingItem ssiRoom;

    @BindView(R.id.ssi_update_device)
    public DeviceSettingItem ssiUpdateDevice;

    @BindView(R.id.ssi_update_name)
    public DeviceSettingItem ssiUpdateName;

    @BindView(R.id.ssi_mac)
    public DeviceSettingItem ssiMac;

    @BindView(R.id.ssi_add_group)
    public DeviceSettingItem ssiAddGroup;

    @BindView(R.id.ssi_share_device)
    public DeviceSettingItem ssiShareDevice;

    @BindView(R.id.ssi_device_bind)
    public DeviceSettingItem ssiDeviceBind;

    @BindView(R.id.ssi_device_timezone)
    public DeviceSettingItem ssiDeviceTimezone;

    /**
     * Toggle row for the common-device flag; initDeviceInfo installs its listener, which calls
     * setCommonDevice with the inverse of isCommonDevice.
     */
    @BindView(R.id.ssi_common_device)
    public DeviceSettingItem ssiCommonDevice;

    @BindView(R.id.common_device_margin)
    public TextView tvCommonDeviceMargin;

    @BindView(R.id.ssi_security)
    public DeviceSettingItem ssiSecurity;

    /**
     * Wi-Fi row, visible only when the manifest reports switch-Wi-Fi support; it shows the device
     * SSID, and a tap opens the router-switch screen for curDeviceId.
     */
    @BindView(R.id.ssi_device_wifi)
    DeviceSettingItem ssiWifi;

    @BindView(R.id.ssi_system_version)
    public DeviceSettingItem ssiSystemVersion;

    /**
     * Delete button; a tap goes to doDeleteDevice, which picks between unbinding and resetting.
     */
    @BindView(R.id.tv_device_delete)
    public Button tvDeviceDelete;

    @BindView(R.id.tv_device_setting_title)
    public TextView tvDeviceSettingTitle;

    /**
     * 主页是否为常用设备，默认为false
     */
    protected boolean isCommonDevice = false;

    /**
     * Id of the device this screen edits, taken from getStartType in initVariables; every cache
     * lookup, SPUtil key and posted event here uses it.
     */
    protected int curDeviceId;
    /**
     * Device record from the SYSdk cache. It is null until initDeviceInfo runs, and stays null
     * when the cache has no entry for curDeviceId; in that case no rows are filled. A matching
     * status event 102 reloads it.
     */
    protected DeviceModel deviceModel;
    /**
     * Built from deviceModel by DeviceState.getDeviceState, rebuilt on status event 102, and
     * serialized to SPUtil in onDestroy.
     */
    protected DeviceState currentDeviceState;
    protected String deviceName;

    /**
     * Main-looper handler for the delayed version queries; onDestroy removes all of its callbacks,
     * so no query runs after the screen is gone.
     */
    protected Handler settingHandler = new Handler(Looper.getMainLooper());
    /**
     * Subtypes carried by event 20004 and also positions in the delete-options dialog: 0 unbinds,
     * 1 resets. onEventBackThread turns any subtype other than 0 into a permanent delete.
     */
    public static final int DELETE_TYPE_UNBOUND = 0;
    public static final int DELETE_TYPE_RESET = 1;
    /**
     * Holds clones of cached devices that are not local, not illegal and have daily == 1.
     * setCommonDevice edits this list and sends all its ids as the complete common-device list.
     */
    List<DeviceModel> mDeviceModels = new ArrayList<>();

    protected AbstractDeviceManifest deviceManifest;
    /**
     * Null until initDeviceInfo sets it. When true, doUpdateDevice opens the upgrade page even if
     * isTheLastVersion is still true.
     */
    protected Boolean isVersionCanEnterNextPage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are reset before the superclass onCreate runs.
        initFlagsFalse();
        super.onCreate(savedInstanceState);
    }

    /**
     * Set per device by initDeviceInfo through AppHelper.checkIsGateway; it decides which flag
     * branch applies and which delete message resetDevice shows.
     */
    protected boolean isGatewayDevice = false;
    /**
     * When false, the version text is made INVISIBLE and setDeviceVersion returns without changing
     * the row.
     */
    protected boolean showVersionInfo = true;
    /**
     * Starts true and is recomputed by initDeviceUpdateInfo from the server's update check.
     * doUpdateDevice and the version-row tap read it to choose between the upgrade page and a
     * toast.
     */
    protected boolean isTheLastVersion = true;


    protected abstract int getLayoutId();

    protected abstract void onChangeDeviceState();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind has to follow setContentView, because it looks up the @BindView ids and
        // the @OnClick targets in the inflated layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
        // When AppHelper.isNvcApp() returns true, the timezone row is removed from the layout.
        if(AppHelper.isNvcApp()){
            ssiDeviceTimezone.setVisibility(View.GONE);
        }
    }


    /**
     * Counts taps on the MAC row that pass the checks in doGetMcuInfo; only every fifth counted
     * tap queries the MCU firmware.
     */
    protected int clickMcu = 0;

    @Override
    protected void initVariables() {
        // Registering here enables the @Subscribe handlers below.
        registerEventBus();
        curDeviceId = getStartType();

        initDeviceInfo();

        if (AppHelper.isBleMeshDevice(curDeviceId)) {
            // A mesh version fetched earlier is shown at once from SPUtil. The live query then
            // runs 500 ms later and overwrites both the row and the cache.
            String cache = (String) SPUtil.get(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), "");
            LogUtil.d(TAG, "initVariables() called cache=" + cache);
            if (!TextUtils.isEmpty(cache)) {
                setDeviceVersion(cache);
            }

            settingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBleMeshDeviceVersionInfo();
                }
            }, 500);
        }

        // Gateway-attached BLE devices are queried after 500 ms, or after 1000 ms when
        // isLowPowerDevice is set.
        int delay = 500;
        if(isLowPowerDevice){
            delay = 1000;
        }

        if (deviceModel != null && deviceModel.isGatewayBleDevice()) {
            settingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getGatewayMeshDeviceVersionInfo();
                }
            }, delay);
        }
    }

    /**
     * Rebuilds mDeviceModels and all row contents from the SYSdk cache. It runs from initVariables
     * and again on every onResume, so changes made on child screens show up. If the cache has no
     * device for curDeviceId, it returns right after rebuilding the list and leaves the rows
     * untouched.
     */
    protected void initDeviceInfo() {

        // Clearing first keeps repeated calls from onResume from adding the same device twice.
        mDeviceModels.clear();
        List<DeviceModel> commonDevices = SYSdk.getCacheInstance().getDeviceList();
        for (int i = 0; i < commonDevices.size(); i++) {
            if (!commonDevices.get(i).isLocalDevice() && !commonDevices.get(i).isIllegalDevice() && commonDevices.get(i).getDaily() == 1) {
                mDeviceModels.add(commonDevices.get(i).clone());
            }
        }

        deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if (deviceModel == null)
            return;

        isGatewayDevice = AppHelper.checkIsGateway(curDeviceId);

        deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());

        // Home members as AppHelper reports them see the version text, and this flag keeps them
        // off the upgrade page. For other users, gateways and MCU devices hide the text and allow
        // the page, while all other devices show the text without the flag. Example: a non-member
        // viewing a gateway gets isVersionCanEnterNextPage=true and showVersionInfo=false.
        if (AppHelper.isCurrentHomeMember()) {
            isVersionCanEnterNextPage = false;
            showVersionInfo = true;
        } else {

            if (isGatewayDevice) {
                isVersionCanEnterNextPage = true;
                showVersionInfo = false;
            } else if (deviceManifest != null && deviceManifest.getDeviceConfig().isHaveMcu) {
                isVersionCanEnterNextPage = true;
                showVersionInfo = false;

            } else {
                isVersionCanEnterNextPage = false;
                showVersionInfo = true;
            }
        }
        deviceName = AppHelper.getDeviceName(deviceModel);
        ssiUpdateName.setItemContent(deviceName);
        int roomId = deviceModel.getRoomId();
        // If the room name equals the default-room string, the alternate string room_name_default1
        // is shown; any other name is shown as is.
        ssiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
        ssiMac.setItemContent(deviceModel.getDeviceMac());
        // Multi-line content is allowed because setDeviceVersion can join the firmware and BLE MCU
        // versions with a newline.
        ssiUpdateDevice.getContentTextView().setSingleLine(false);
        // Mesh devices are skipped here because their version comes from the SPUtil cache and the
        // mesh query in initVariables.
        if (!TextUtils.isEmpty(deviceModel.getDeviceVersion1()) && !AppHelper.isBleMeshDevice(curDeviceId))
            setDeviceVersion(deviceModel.getDeviceVersion1());

        currentDeviceState = DeviceState.getDeviceState(deviceModel);
        getDeviceStatus();
        // A daily value of 1 marks a common device; any other value counts as not common.
        isCommonDevice = deviceModel.getDaily() == 1;// 0:普通页面, 1:常用页面
        ssiCommonDevice.setToggleIcon(isCommonDevice);
        ssiCommonDevice.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ButtonFastUtil reports as a fast double click on this id is dropped,
                // so one toggle sends only one update request.
                if (ButtonFastUtil.isFastDoubleClick(R.id.ssi_common_device))
                    return;

                setCommonDevice(!isCommonDevice);
            }
        });

        ssiUpdateDevice.getContentTextView().setVisibility(showVersionInfo ? View.VISIBLE : View.INVISIBLE);
        // Bit 0 of the device mode drives the security row status; the row is shown only for Wi-Fi
        // devices.
        ssiSecurity.setItemOpenStatus(BitUtil.get(deviceModel.getMode(), 0));
        ssiSecurity.setVisibility(deviceModel.isWifiDevice() ? View.VISIBLE : View.GONE);

        ssiWifi.setVisibility(deviceManifest != null && deviceManifest.isSupportSwitchWifi() ? View.VISIBLE : View.GONE);
        ssiWifi.setItemContent(deviceModel.getDeviceWifiSSID());
        ssiWifi.setItemNextGone(AppHelper.isCurrentHomeAdmin());
        ssiWifi.setVisibility(deviceManifest == null || !deviceManifest.isSupportSwitchWifi() ? View.GONE : View.VISIBLE);

    }


    @Override
    protected void getDeviceStatus() {
        // The status fetch is delegated by device id to DeviceHelper.
        DeviceHelper.getDeviceStatus(curDeviceId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The refresh runs on every resume. Any exception is caught and printed, so a failed
        // refresh leaves the previous row contents in place instead of crashing.
        try {
            initDeviceInfo();
            initDeviceUpdateInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void initListener() {
        // Returning true consumes the long press, so no normal click follows it.
        tbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                tbTitle.setText(curDeviceId + "");
                return true;
            }
        });
    }


    /**
     * Rereads the device from the cache instead of using the field. It returns true without a
     * toast for a missing device, true with a toast for an offline one, and false only when the
     * device is online.
     */
    protected boolean checkIsOffline() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if (deviceModel == null)
            return true;
        if (!AppHelper.isDeviceOnLine(deviceModel)) {
            ToastUtils.show(getString(R.string.device_page_offline));
            return true;
        }

        return false;
    }

    /**
     * Callers show progress before calling, and this method dismisses it on every path, including
     * the no-network return. On success it posts event 22004 with the device id. With finish=true
     * (the title-bar save) it then closes the screen; otherwise it passes the new name to
     * onChangeNameSuccess.
     */
    protected void changeName(String name, boolean finish) {
        if (!checkNetConnect(this)) {
            dismissProgress();
            return;
        }

        SYSdk.getDeviceInstance().updateDeviceInfo(curDeviceId, name, "", new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();

                postEvent(EventMsgObjFactory.createEventMsgObj(22004).append(curDeviceId));
                if (finish) {
                    ToastUtils.show(R.string.global_tip_modify_success);
                    finish();
                } else {
                    ToastUtils.show(getString(R.string.global_tip_modify_success));
                    onChangeNameSuccess(name);
                }
            }

            @Override
            public void onError(String s, String s1) {
                dismissProgress();

                AppHelper.processNetworkError(s, s1);
            }
        });
    }

    /**
     * Overridable hook called after a successful rename that does not finish the screen; the base
     * version only updates the name row.
     */
    protected void onChangeNameSuccess(String name) {
        ssiUpdateName.setItemContent(name);
    }

    /**
     * Shows the MCU firmware version from doGetMcuInfo in the MAC row, replacing the MAC text.
     */
    protected void onChangeMcuInfo(String mcuInfo) {
        ssiMac.setItemContent(mcuInfo);
    }

    /**
     * One ButterKnife handler serves every id listed. The whole switch sits in a try, so an
     * exception from any branch is printed and the tap does nothing more.
     */
    @OnClick({
            R.id.tb_menu, R.id.ssi_update_name, R.id.ssi_room,
            R.id.ssi_update_device, R.id.ssi_add_group, R.id.ssi_security,
            R.id.ssi_mac, R.id.tv_device_delete, R.id.ssi_share_device,
            R.id.ssi_device_bind,
            R.id.ssi_device_timezone,
            R.id.ssi_common_question,
            R.id.ssi_device_wifi
    })
    public void onViewClickedParent(View view) {
        try {
            switch (view.getId()) {
                case R.id.ssi_update_name:
                    // return and break end this handler the same way here; either way nothing
                    // further runs.
                    if (!checkNetConnect(this))
                        return;

                    doUpdateName();
                    break;
                case R.id.ssi_room:

                    if (!checkNetConnect(this))
                        return;

                    doUpdateRoom();
                    break;
                case R.id.ssi_update_device:
                    try {
                        // If the reported version equals this fixed string, a toast is shown and
                        // the flow continues. The surrounding try absorbs the failure when
                        // deviceModel is null.
                        if ("T0.00.M00.B000_r00".equalsIgnoreCase(deviceModel.getDeviceVersion())){
                            ToastUtils.show(getString(R.string.x0503));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A device with mainDeviceId 0 goes straight to doUpdateDevice. Otherwise its
                    // parent device is looked up. If bit 12 of the parent's attribute is set,
                    // doUpdateDevice runs; if not, the toast is x0162 when an update exists or the
                    // latest-version tip when none does.
                    if (null != deviceModel && deviceModel.getMainDeviceId() == 0) {
                        doUpdateDevice();
                        break;
                    }

                    DeviceModel gateway = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                    if (gateway != null && BitUtil.get(gateway.getAttribute(), 12) == 1) {

                        doUpdateDevice();
                    } else if (!isTheLastVersion) {

                        ToastUtils.show(R.string.x0162);
                    } else {

                        ToastUtils.show(R.string.global_tip_latest_version);
                    }
                    break;
                case R.id.ssi_add_group:
                    try {
                        // When AppHelper.isGroupLimiter reports the limit for this device, a toast
                        // is shown and the group screen does not open.
                        if (AppHelper.isGroupLimiter(curDeviceId, 0)) {
                            ToastUtils.show(getString(R.string.x0142));
                            return;
                        }
                        Intent intent = new Intent(this, GroupAddActivity.class);
                        // GroupAddActivity receives the device id under the DEVICE_ID extra.
                        intent.putExtra("DEVICE_ID", curDeviceId);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.ssi_security:
                    doOpenSecurity();
                    break;
                case R.id.tb_menu:
                    doSaveName();
                    break;
                case R.id.tv_device_delete:
                    doDeleteDevice();
                    break;
                case R.id.ssi_share_device:
                    try {
                        startActivity(SharedPersonActivity.class, curDeviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ssi_device_bind:
                    try {
                        startActivity(GatewayBleDevicesActivity.class, curDeviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ssi_mac:
                    doGetMcuInfo();
                    break;
                case R.id.ssi_device_timezone:
                    try {
                        startActivity(TimezoneSettingActivity.class, curDeviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.ssi_device_wifi:
                    startActivity(SwitchWifiDeviceRouterActivity.class, curDeviceId);
                    break;

                case R.id.ssi_common_question:
                    ToastUtils.show(R.string.device_setting_not_yet_implemented);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guards run in order: the device exists, it is online, bit 17 of its attribute is set, and
     * bit 0 of its mode is still 0. Only after all of them pass is a single DeviceMode request
     * sent for mode index 1.
     */
    private void doOpenSecurity() {
        try {
            if (null == deviceModel) return;

            if (checkIsOffline()) {
                ToastUtils.show(getString(R.string.device_offline));
                return;
            }

            if (BitUtil.get(deviceModel.getAttribute(), 17) == 0) {
                ToastUtils.show(getString(R.string.x0031));
                return;
            }

            if (BitUtil.get(deviceModel.getMode(), 0) == 1) return;

            showProgress(getString(R.string.global_tip_modify_ing));

            List<DeviceMode> modeList = new ArrayList<>();
            DeviceMode deviceMode = new DeviceMode();
            deviceMode.setDid(modelId);
            deviceMode.setMode(BitUtil.get(deviceModel.getMode(), 0) == 0 ? 1 : 0);
            deviceMode.setModeIndex(1);
            modeList.add(deviceMode);

            // The per-device callback does nothing. onEnd dismisses progress and, on success,
            // redraws the row from bit 0 of deviceModel's mode.
            SecurityManager.getInstance().openSecurityMode(modeList, new SecurityManager.OnSecurityListener() {
                @Override
                public void onOnceResult(boolean isSuccess, DeviceMode deviceMode) {

                }

                @Override
                public void onEnd(boolean isSuccess, List<DeviceMode> deviceModes) {
                    dismissProgress();
                    if (isSuccess) {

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
     * Each tap that passes the MCU, online and network checks increments clickMcu. On the 5th,
     * 10th and later multiples of five, a DeviceControlModel for curDeviceId asks for the MCU
     * firmware version. A failed query is ignored.
     */
    private void doGetMcuInfo() {
        try {
            if (!deviceManifest.getDeviceConfig().isHaveMcu) return;

            if (checkIsOffline()) return;

            if (!checkNetConnect(this)) return;

            clickMcu++;
            if (clickMcu % 5 == 0) {
                if (null == deviceManifest || !deviceManifest.getDeviceConfig().isHaveMcu()) return;

                ToastUtils.show(R.string.device_setting_query_mcu);

                DeviceControlModel deviceControlModel = new DeviceControlModel();
                deviceControlModel.initWithModelId(curDeviceId);
                deviceControlModel.getDeviceMcuFWVersion(new ResultCallBack<String>() {
                    @Override
                    public void onSuccess(String ver) {
                        // The reply is posted to the UI thread because the row is a view.
                        runOnUiThread(() -> onChangeMcuInfo(ver));
                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Triggered by the title-bar menu. It saves whatever text the name row shows and closes the
     * screen once the save succeeds.
     */
    private void doSaveName() {
        try {
            showProgress(R.string.global_tip_saving);

            String name = ssiUpdateName.getContent();
            changeName(name, true);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * BLE devices, and devices whose attribute bit 18 is 0, go straight to the reset confirmation.
     * All other devices get a bottom sheet offering unbind or reset.
     */
    private void doDeleteDevice() {

        try {
            if (deviceModel == null)
                return;

            /**
             * BLE设备或属性第18位为0时，不提供解绑选项，直接走删除流程
             */
            if (deviceModel.isBleDevice() || BitUtil.get(deviceModel.getAttribute(), 18) == 0) {
                resetDevice();
                return;
            }

            List<ActionItem> actionItems = new ArrayList<>();
            ActionItem unboundItem = new ActionItem(getString(R.string.x0618));
            ActionItem resetItem = new ActionItem(getString(R.string.x0619));

            actionItems.add(unboundItem);
            actionItems.add(resetItem);

            // Positions follow the order the items were added: index 0 (unbind) equals
            // DELETE_TYPE_UNBOUND and index 1 (reset) equals DELETE_TYPE_RESET. Reordering the
            // list would swap the actions.
            AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(mContext, actionItems, (listDialog, position, item) -> {
                if (position == DELETE_TYPE_UNBOUND) {
                    unBoundDevice();
                } else if (position == DELETE_TYPE_RESET) {
                    resetDevice();
                }
            });

            commonDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * After confirmation it posts event 20004 with subtype 0; onEventBackThread then calls
     * requestDelete(false).
     */
    private void unBoundDevice() {
        String str = getString(R.string.x0620);
        AlertMsgDialog alertMsgDialog = new AlertMsgDialog(mContext, str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is shown only while the activity is not finishing; the event is posted
                // either way.
                if (!isFinishing()) {
                    showProgress(R.string.global_tip_sending);
                }
                postEvent(EventMsgObjFactory.createEventMsgObj(20004).appendSubType(DELETE_TYPE_UNBOUND));
            }
        });
        alertMsgDialog.show();
    }

    /**
     * Picks the confirmation text. A shared device viewed by a non-admin gets the remove-share
     * message; otherwise gateways get the gateway delete message and all other devices get the
     * plain one. Example: an admin of a shared gateway has isDeviceShared=false and
     * containsGateWay=true, so the gateway message is shown.
     */
    private void resetDevice() {
        boolean isDeviceShared;
        if (deviceModel.isAdmin() || !deviceModel.isDeviceShared()) {
            isDeviceShared = false;
        } else {
            isDeviceShared = true;
        }

        boolean containsGateWay = AppHelper.checkIsGateway(curDeviceId);
        int res;
        if (isDeviceShared) {
            res = R.string.common_setting_page_remove_share;
        } else {
            if (containsGateWay) {
                res = R.string.common_setting_page_delete_dialog_msg_gateway;
            } else {
                res = R.string.common_setting_page_delete_dialog_msg;
            }
        }
        AlertMsgDialog alertMsgDialog = new AlertMsgDialog(mContext, res, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    if (null != deviceModel && deviceModel.isAdmin()) {
                        showProgress(R.string.global_tip_delete_ing);
                    } else {
                        showProgress(R.string.global_tip_remove_shared_ing);
                    }
                }
                // Subtype 1 makes onEventBackThread call requestDelete(true).
                postEvent(EventMsgObjFactory.createEventMsgObj(20004).appendSubType(DELETE_TYPE_RESET));
            }
        });
        alertMsgDialog.show();
    }


    /**
     * Non-admins return silently. The condition groups as (flag non-null and true) or an update
     * pending. Example: with the flag false and isTheLastVersion false, the upgrade page opens;
     * with the flag false and isTheLastVersion true, the latest-version toast is shown.
     */
    private void doUpdateDevice() {

        try {
            if (deviceModel != null && !deviceModel.isAdmin()) {
                return;
            }

            if (isVersionCanEnterNextPage != null && isVersionCanEnterNextPage || !isTheLastVersion) {

                startActivity(DeviceUpdateActivity2.class, curDeviceId);
            } else {
                if (isTheLastVersion)
                    ToastUtils.show(R.string.global_tip_latest_version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Non-admins return silently. Admins get an edit dialog prefilled with the current name, and a
     * valid entry is saved through changeName without finishing the screen.
     */
    private void doUpdateName() {
        try {
            if (deviceModel != null && !deviceModel.isAdmin()) {
                return;
            }

            AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, ssiUpdateName.getContent());
            alertEditDialog.setClickOkCancel(false);

            alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {

                @Override
                public void onText(String text) {
                    // Empty or whitespace-only input such as "  " is rejected with a toast, and
                    // the dialog stays open.
                    if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                        ToastUtils.show(R.string.global_enter_name_tip);
                        return;
                    }

                    if (CheckPhoneUtil.checkIfExceedMaxLength(text, "LS")) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                        return;
                    }

                    // The dialog is dismissed only after both checks pass, so invalid input can be
                    // corrected in place.
                    alertEditDialog.dismiss();

                    changeName(text, false);
                }
            });

            alertEditDialog.setView(new EditText(mContext));
            alertEditDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-admins return silently; admins open the room picker for curDeviceId.
     */
    private void doUpdateRoom() {

        try {
            if (deviceModel != null && !deviceModel.isAdmin()) {
                return;
            }

            startActivity(DeviceChangeRoomActivity.class, curDeviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ThreadMode.BACKGROUND delivers this away from the main thread, so requestDelete starts its
     * network call there. Its callbacks return to the UI with runOnUiThread. If the device is no
     * longer cached, only a log line is written.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject event) {
        if (event.what == 20004) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
            if (deviceModel == null) {
                LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                return;
            }

            // Subtype 0 asks for a non-permanent delete; any other subtype asks for a permanent
            // one.
            requestDelete(event.subType != DELETE_TYPE_UNBOUND);
        }
    }


    /**
     * For what == 80001, a non-empty message is taken as the version. It is written to the SPUtil
     * version cache and to deviceModel, shown in the row, and the update tip is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBleDeviceUpdate event) {
        if (event.getWhat() == 80001) {
            LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "]");
            String msg = event.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                SPUtil.put(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), msg);
                deviceModel.setDeviceVersion(msg);
                setDeviceVersion(msg);
                ssiUpdateDevice.setItemTipVisible(false);
            }
        }
    }

    /**
     * Event 102 carries a device id. When that id is curDeviceId, the model is reloaded; unless
     * the device is mesh, the version, currentDeviceState and the subclass onChangeDeviceState
     * hook are refreshed. Event 22004 refreshes the room row.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {

        if (null == event) {
            return;
        }

        switch (event.what) {
            case 102:
                // For event 102, event.object must be an Integer; any other type fails on this
                // cast.
                int did = (int) event.object;
                LogUtil.i(TAG, "收到状态上报 curDeviceId=[" + curDeviceId + "] modelId=[" + did + "]");
                if (curDeviceId == did) {
                    deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    if (deviceModel == null || AppHelper.isBleMeshDevice(curDeviceId))
                        break;

                    setDeviceVersion(deviceModel.getDeviceVersion1());
                    currentDeviceState = DeviceState.getDeviceState(deviceModel);
                    onChangeDeviceState();
                }
                break;

            case 10006:
                SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                break;

            case 22004:
                // 名称修改完成
                int roomId = deviceModel.getRoomId();
                ssiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
                break;

            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {

        if (null == event) {
            return;
        }

        switch (event.getWhat()) {
            case 6:
                finish();
                break;

            default:
                break;

        }
    }


    /**
     * Sends a one-element id list, and deletePermanently chooses between unbinding and resetting.
     * On success, showSuccessView runs and the device is removed from ScanDeviceDataManager both
     * by its unique flag and by its id string. On failure, progress is dismissed and AppHelper
     * reports the error; both paths run on the UI thread.
     */
    protected void requestDelete(boolean deletePermanently) {

        List<Integer> deviceIds = new ArrayList<>();
        deviceIds.add(curDeviceId);
        SYSdk.getDeviceInstance().deleteDeviceList(deviceIds, deletePermanently, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();

                        showSuccessView();
                        ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(deviceModel));
                        ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(curDeviceId));

                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(s, s1);
                    }
                });
            }

        });
    }


    //删除设备成功
    private void showSuccessView() {

        // runOnUiThread runs the work immediately when already on the UI thread, as it is when
        // requestDelete's success path calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    dismissProgress();

                    // Event 22221 with the device id is posted before the screen closes, so other
                    // subscribers can drop the device.
                    postEvent(EventMsgObjFactory.createEventMsgObj(22221).append(curDeviceId));

                    // Admins see the delete-success message; other users see the remove-share
                    // message.
                    if (null != deviceModel && deviceModel.isAdmin()) {
                        ToastUtils.show(R.string.global_tip_delete_success);
                    } else {
                        ToastUtils.show(R.string.global_tip_remove_share_success);
                    }

                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Pending version queries are cancelled, and the state is saved under the subclass prefix
     * followed by the id. For example, prefix "abc" and id 42 give the key "abc42".
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingHandler.removeCallbacksAndMessages(null);
        SPUtil.put(mContext, getCacheKey() + curDeviceId, GsonUtils.serializeModel(currentDeviceState));
    }

    /**
     * Prefix for the SPUtil key under which onDestroy stores currentDeviceState.
     */
    protected abstract String getCacheKey();


    /**
     * toggle 常用设备
     *
     * @param checked
     */
    private synchronized void setCommonDevice(boolean checked) {

        // This snapshot restores the list if the server rejects the update.
        List<DeviceModel> previous = new ArrayList<>(mDeviceModels);
        if (checked) {
            mDeviceModels.add(deviceModel);
        } else {
            mDeviceModels.remove(deviceModel);
        }
        List<Integer> selectedDevices = new ArrayList<>();
        // The full id list, not a delta, is sent. For example, ids [3, 7] plus this device 9 send
        // [3, 7, 9].
        int[] deviceList = new int[mDeviceModels.size()];

        for (int i = 0; i < mDeviceModels.size(); i++) {
            deviceList[i] = mDeviceModels.get(i).getDeviceId();
            selectedDevices.add(mDeviceModels.get(i).getDeviceId());
        }

        showProgress(getString(R.string.global_tip_saving));
        SYSdk.getDeviceInstance().updateCommonDeviceList(deviceList, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();

                // The local flag and toggle change only after the server accepts the list. Event
                // 22015 then tells other screens that the common list changed.
                deviceModel.setDaily(checked ? 1 : 0);
                ssiCommonDevice.setToggleIcon(deviceModel.getDaily() == 1);
                isCommonDevice = checked;

                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22015));
            }

            @Override
            public void onError(String s, String s1) {
                dismissProgress();
                // On failure the list reverts to the snapshot and the toggle is left as it was.
                mDeviceModels.clear();
                mDeviceModels.addAll(previous);
            }
        });
    }


    /********************************* 获取设备升级信息 **************************************/
    private void initDeviceUpdateInfo() {
        // The device id comes from the inherited modelId, and the result map is keyed by that id
        // as a string.
        List<Integer> dids = new ArrayList<>();
        dids.add(modelId);
        SYSdk.getCommonInstance().checkDeviceVersion(dids, new ResultCallBack<Map<String, List<UpdateInfoBean>>>() {
            @Override
            public void onSuccess(Map<String, List<UpdateInfoBean>> stringListMap) {
                List<UpdateInfoBean> updateInfoBeans = stringListMap.get(String.valueOf(modelId));

                runOnUiThread(() -> {
                    try {

                        // Each flag is true when the server returned an entry for type 1, 2 or 3.
                        // Example: only a type 2 entry shows the tip dot and sets isTheLastVersion
                        // to false.
                        boolean needUpdateWifiBle = getUpdateInfoBean(updateInfoBeans, 1) != null;
                        boolean updateInfoMcu = getUpdateInfoBean(updateInfoBeans, 2) != null;
                        boolean checkGatewayBleVersion = getUpdateInfoBean(updateInfoBeans, 3) != null;

                        ssiUpdateDevice.setItemTipVisible(needUpdateWifiBle || updateInfoMcu || checkGatewayBleVersion);

                        isTheLastVersion = !(needUpdateWifiBle || updateInfoMcu || checkGatewayBleVersion);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                // A failed check changes nothing, so the tip and isTheLastVersion keep their
                // previous values.
                runOnUiThread(() -> {
                });
            }
        });
    }


    /**
     * Asks the mesh layer for the version using the device's local id. On success the version is
     * cached in SPUtil and shown. On failure getDeviceVersion1 is shown, but only when no cached
     * version exists, so a cached value wins over the record.
     */
    private void getBleMeshDeviceVersionInfo() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if (deviceModel == null)
            return;

        SYSdk.getSigMeshInstance().getVersionInfo(deviceModel.getLocaDid(), new ResultCallBack<String>() {
            @Override
            public void onSuccess(String versionCode) {
                LogUtil.i(TAG, "versionCode:" + versionCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SPUtil.put(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), versionCode);

                        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                        if (deviceModel == null)
                            return;

                        LogUtil.i(TAG, "versionCode:" + versionCode);

                        setDeviceVersion(versionCode);
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                LogUtil.i(TAG, "onError versionCode:" + s);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String cache = (String) SPUtil.get(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), "");
                        if (TextUtils.isEmpty(cache)) {
                            setDeviceVersion(deviceModel.getDeviceVersion1());
                        }
                    }
                });


            }
        });
    }

    /**
     * Same flow as getBleMeshDeviceVersionInfo, but the version is requested through the device
     * API by the cloud device id.
     */
    private void getGatewayMeshDeviceVersionInfo() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if (deviceModel == null)
            return;

        SYSdk.getDeviceInstance().getBleVersion(deviceModel.getDeviceId(), new ResultCallBack<String>() {
            @Override
            public void onSuccess(String versionCode) {
                LogUtil.i(TAG, "versionCode:" + versionCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SPUtil.put(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), versionCode);

                        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                        if (deviceModel == null)
                            return;

                        setDeviceVersion(versionCode);
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                LogUtil.i(TAG, "onError versionCode:" + s);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String cache = (String) SPUtil.get(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), "");
                        if (TextUtils.isEmpty(cache)) {
                            setDeviceVersion(deviceModel.getDeviceVersion1());
                        }
                    }
                });


            }
        });
    }


    /**
     * Returns early when the text already matches, ignoring case, or when showVersionInfo is
     * false. For MCU devices with a BLE MCU version such as "3.4", a plain version "1.2" is shown
     * as "1.2\n3.4". "1.2,3.4" becomes "1.2\n3.4", and text that already contains a newline is
     * shown as is. All other devices show the version unchanged.
     */
    private void setDeviceVersion(String version) {
        LogUtil.d(TAG, "setDeviceVersion() called with: version = [" + version + "]");


        if (ssiUpdateDevice.getContent().equalsIgnoreCase(version))
            return;

        if (!showVersionInfo)
            return;

        if (deviceManifest != null && deviceManifest.getDeviceConfig().isHaveMcu) {


            if (!TextUtils.isEmpty(deviceModel.getBleMcuVersion())) {

                if (TextUtils.isEmpty(version) || (!version.contains("\n") && !version.contains(","))) {
                    ssiUpdateDevice.setItemContent(version + "\n" + deviceModel.getBleMcuVersion());
                } else {
                    if (version.contains(",")) {
                        ssiUpdateDevice.setItemContent(version.replace(",", "\n").replace(",", ""));
                    } else {
                        ssiUpdateDevice.setItemContent(version);
                    }
                }
            } else {
                ssiUpdateDevice.setItemContent(version);
            }
        } else {

            ssiUpdateDevice.setItemContent(version);
        }

    }
}
