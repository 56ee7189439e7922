/*
 * Builds one device settings screen whose rows are chosen by a setting type passed in the
 * launching intent, then keeps those rows in step with the device's state. initVariables prepares
 * the rest-period choices, initDeviceInfo reads the type and sets row visibility, labels and
 * current values, and initListener attaches toggle handlers for the swan-lamp and curtain types.
 * ButterKnife click handlers either open sub-screens or send control commands through DeviceHelper
 * or an IControlModel; their callbacks touch the views and currentDeviceState through
 * runOnUiThread, except the curtain reverse callback, which applies its result directly.
 * onChangeDeviceState refreshes the rows when the device reports a new state, and onAuthChanged
 * rebuilds everything.
 */
package com.dradafen.iot.view.device.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.DeviceAttributeUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.ui.dialog.AlertMsgSelectLenV3;
import com.dradafen.iot.ui.dialog.AlertNumPickDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.lamp.EyeProtectedActivity;
import com.dradafen.iot.view.device.settings.panel.PanelIndicatorLightSettingsActivity;
import com.dradafen.iot.view.device.settings.panel.PanelLightSelectActivity;
import com.dradafen.iot.view.device.show.ShowGroupSelectDeviceActivity;
import com.dradafen.iot.view.group.GroupAddActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备设置
 * mSettingType - 设置类型，决定显示哪些设置项
 */
public class SettingActivity extends BaseSettingActivity {

    @BindView(R.id.ssi_period_time)
    DeviceSettingItem      mSsiPeriodTime;
    @BindView(R.id.ssi_memory)
    DeviceSettingItem      mSsiMemory;
    @BindView(R.id.ssi_protect_eye)
    DeviceSettingItem      mSsiProtectEye;
    @BindView(R.id.ssi_motor_reversal)
    DeviceSettingItem      mSsiMotorReversal;
    @BindView(R.id.ssi_8key_motor)
    DeviceSettingItem      mSsi8keyMotor;
    @BindView(R.id.ssi_8key_indicator_light)
    DeviceSettingItem      mSsi8keyIndicatorLight;
    @BindView(R.id.ssi_8key_lightness)
    DeviceSettingItem      mSsi8keyLightness;
    @BindView(R.id.panel_8key_margin)
    TextView               mPanel8keyMargin;
    @BindView(R.id.tv_debug_page)
    TextView               mTvDebugPage;
    @BindView(R.id.ssi_add_road_group)
    DeviceSettingItem      mSsiAddRoadGroup;
    @BindView(R.id.ssi_add_linkage_group)
    DeviceSettingItem      mSsiAddLinkageGroup;
    @BindView(R.id.ssi_add_show_group)
    DeviceSettingItem      mSsiAddShowGroup;
    @BindView(R.id.ssi_select_len)
    DeviceSettingItem      mSsiSelectLen;
    @BindView(R.id.ssi_lightness_set)
    DeviceSettingItem ssiLightnessSet;
    /**
     * 设备设置界面类型，取值见 SettingType
     */
    private int    mSettingType    = SettingType.NORMAL.ordinal();
    /**
     * Labels for the rest-period picker: built once by initPeriodData and passed to
     * AlertNumPickDialog as its list of choices.
     */
    private String[] periodData;
    /**
     * Kept as a field so the strip-length success callback can dismiss the same dialog that
     * started the command.
     */
    AlertMsgSelectLenV3 selectLen2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected String getCacheKey() {
        // The study lamp and swan lamp types share the key "BaseDeviceState"; every other type
        // gets an empty string.
        if (mSettingType == SettingType.STUDY_LAMP.ordinal()) { return "BaseDeviceState"; }
        if (mSettingType == SettingType.SWAN_LAMP.ordinal()) {
            return "BaseDeviceState";
        }
        return "";
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Period labels must exist before any dialog uses them, so they are built once when
        // variables are set up.
        initPeriodData();
    }

    @Override
    protected void initDeviceInfo() {
        super.initDeviceInfo();
        // Without a device model nothing below can be read, so the layout keeps its default
        // visibility.
        if (deviceModel == null) return;
        // The extra is compared against enum ordinals, and a missing extra gives 0, which is
        // NORMAL. Callers and SettingType must therefore agree on constant order.
        mSettingType = getIntent().getIntExtra("SettingType", 0);
        /*台灯 - 护眼模式设置*/
        if (mSettingType == SettingType.STUDY_LAMP.ordinal()) {
            // Study lamp shows rest period and eye protection, hides the memory row, and drops the
            // divider under the eye-protection row.
            mSsiPeriodTime.setVisibility(View.VISIBLE);
            mSsiProtectEye.setVisibility(View.VISIBLE);
            mSsiProtectEye.getItemLine().setVisibility(View.GONE);
            mSsiMemory.setVisibility(View.GONE);
            tvDeviceSettingTitle.setVisibility(View.VISIBLE);
            /*天鹅灯 - 记忆开关*/
        } else if (mSettingType == SettingType.SWAN_LAMP.ordinal()) {
            // Swan lamp reuses the period row under its own rest title and shows the memory toggle
            // without its divider.
            mSsiMemory.getItemLine().setVisibility(View.GONE);
            mSsiPeriodTime.setVisibility(View.VISIBLE);
            mSsiProtectEye.setVisibility(View.GONE);
            mSsiPeriodTime.setItemTitle(R.string.device_swan_lamp_setting_rest);
            mSsiMemory.setVisibility(View.VISIBLE);
            tvDeviceSettingTitle.setVisibility(View.VISIBLE);
        } else if (mSettingType == SettingType.WIFI_CURTAIN.ordinal()) {
            mSsiMotorReversal.setVisibility(View.VISIBLE);
        } /*8 键面板*/
        else if (mSettingType == SettingType.PANEL_8_KEY.ordinal()) {
            // The 8-key panel shows lightness and indicator rows; the motor row and the margin
            // above it stay hidden.
            mPanel8keyMargin.setVisibility(View.GONE);
            mSsi8keyLightness.setVisibility(View.VISIBLE);
            mSsi8keyIndicatorLight.setVisibility(View.VISIBLE);
            mSsi8keyMotor.setVisibility(View.GONE);
        } else if (mSettingType == SettingType.SMART_SCREEN.ordinal()) {
            // Smart screens show the system version from the model and give the update row a
            // different title.
            ssiSystemVersion.setVisibility(View.VISIBLE);
            ssiSystemVersion.setItemContent(String.valueOf(deviceModel.getSystemVer()));
            ssiUpdateDevice.setItemTitle(R.string.x0092);
        }
        else if(mSettingType == SettingType.COLORFUL_LIGHT_STRIP.ordinal()){
            mSsiSelectLen.setVisibility(View.VISIBLE);
            mSsiSelectLen.setItemContentMaxWidth(300);
        }else if(mSettingType == SettingType.THERMOSTAT.ordinal()){
            // The thermostat shows a single lightness row, which opens
            // ThermostatLightSettingsActivity.
            ssiLightnessSet.setVisibility(View.VISIBLE);
        }else {
            // NORMAL and any other type without its own branch, such as MUSIC_BACKGROUND or
            // SMART_ROUTER, hide the section title.
            tvDeviceSettingTitle.setVisibility(View.GONE);
        }

        // Both branches hide the share and common-device rows; only the non-custom branch also
        // hides the timezone row, which the next block may show again.
        if (AppHelper.isSYKJCustomApp()) {
            ssiCommonDevice.setVisibility(View.GONE);
            ssiShareDevice.setVisibility(View.GONE);
        } else {
            ssiDeviceTimezone.setVisibility(View.GONE);
            ssiShareDevice.setVisibility(View.GONE);
            ssiCommonDevice.setVisibility(View.GONE);
        }
        // The bind row is shown only for gateways. It reads as the bound-device count, a
        // blank-space string and a count-dependent word, e.g. 3 followed by the text for three
        // devices.
        boolean isGateway = AppHelper.checkIsGateway(curDeviceId);
        ssiDeviceBind.setVisibility(isGateway ? View.VISIBLE : View.GONE);
        if (isGateway == true) {
            int num = AppHelper.getGatewayBindDevices(modelId);
            String deviceFormatString = num + App.getApp().getString(R.string.blank_space) + AppHelper.getDeviceTranslate(num);
            ssiDeviceBind.setItemContent(deviceFormatString);
        }

        // Outside the NVC app, the timezone row is visible only when the device is not BLE and the
        // type is not SMART_SCREEN.
        if (!AppHelper.isNvcApp()) {
            /*非蓝牙设备且非智能屏时显示时区*/
            ssiDeviceTimezone.setVisibility(!AppHelper.isBleDevice(curDeviceId) && mSettingType != SettingType.SMART_SCREEN.ordinal() ? View.VISIBLE : View.GONE);
        }
        tvCommonDeviceMargin.setVisibility(View.VISIBLE);
        // Home members get setItemNextGone(false) on the editable rows and non-members get true.
        // Members also lose add-group, and keep the delete button only for shared devices,
        // relabelled as removing the share.
        if (AppHelper.isCurrentHomeMember()) {
            ssiUpdateName.setItemNextGone(false);
            ssiUpdateDevice.setItemNextGone(false);
            ssiRoom.setItemNextGone(false);
            if (deviceModel.isDeviceShared()) {
                tvDeviceDelete.setText(getString(R.string.device_setting_remove_shared));
            } else {
                tvDeviceDelete.setVisibility(View.GONE);
            }
            ssiAddGroup.setVisibility(View.GONE);
            mSsiSelectLen.setItemNextGone(false);
        } else {
            mSsiSelectLen.setItemNextGone(true);
            ssiUpdateName.setItemNextGone(true);
            ssiUpdateDevice.setItemNextGone(true);
            ssiRoom.setItemNextGone(true);
            tvDeviceDelete.setVisibility(View.VISIBLE);
            // Non-members get the delete button back, and add-group visibility follows device
            // capabilities.
            setAddGroupVisible();
        }
        // Runs after the member block, so in the NVC app it hides add-group even when
        // setAddGroupVisible showed it.
        if(AppHelper.isNvcApp()){
            LogUtil.i(TAG,"ssi_common_device is gone");
            ssiCommonDevice.setVisibility(View.GONE);
            ssiAddGroup.setVisibility(View.GONE);
            ssiShareDevice.setVisibility(View.GONE);
        }
        // Visibility of the add-to-show row is recomputed from the gateway and permission checks
        // on every call.
        mSsiAddShowGroup.setVisibility(canShowAddShowGroup() ? View.VISIBLE : View.GONE); //面板添加秀
        // Road and linkage rows are only ever turned on here, never hidden again, when the
        // manifest supports more groups.
        if (deviceManifest.isSupportMoreGroup()) {
            mSsiAddRoadGroup.setVisibility(View.VISIBLE);
            mSsiAddLinkageGroup.setVisibility(View.VISIBLE);
        }
        // The state is taken from the device model cache. The refresh helpers below read its
        // fields directly, so they run only when it is non-null.
        currentDeviceState = DeviceState.getDeviceState(deviceModel);
        if (currentDeviceState != null) {
            updateMemoryUi();
            updateAntiUi();
            updatePanelMotorUi();
            updateLightLen();
        }
        // setTimePeriodUI checks for null itself, so it can run even when the state is missing.
        setTimePeriodUI();
    }

    //判断设备是否能添加到新建秀
    private boolean canShowAddShowGroup() {
        // Each check can end the search with false: the device needs a main device id, that
        // gateway must be in the SDK cache, bit 15 of its attribute must be 1, and bit 5 of this
        // device's BLE attribute must be 1. Example: main id 0 returns false at once.
        boolean isGateWAYDevice = deviceModel.getMainDeviceId() != 0;
        if (!isGateWAYDevice) {
            return false;
        }
        DeviceModel deviceModelGateway = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
        if (deviceModelGateway == null) {
            return false;
        }
        isGateWAYDevice = BitUtil.get(deviceModelGateway.getAttribute(),15) == 1; //网关属性第 15 位

        if(!isGateWAYDevice) return false;
        isGateWAYDevice = BitUtil.get(deviceModel.getBleAttribute(),5)==1;

        if(!isGateWAYDevice) return false;

        try {
            LogUtil.d(TAG, "canShowAddShowGroup() called isGateWAYDevice=[" + isGateWAYDevice + "],deviceManifest=[" + deviceManifest + "],");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After the bit checks pass, the user must also be home admin, and the manifest must exist
        // and allow creating show groups.
        return  (isGateWAYDevice && AppHelper.isCurrentHomeAdmin() && deviceManifest != null
                && deviceManifest.isCanCreateShowGroup() );
    }

    private void updateLightLen() {
        // Text is the strip length string, a comma, and the RGBS entry at the stored RGB type. An
        // index outside RGBS throws, is caught, and leaves the old text.
        try {
            mSsiSelectLen.setItemContent(currentDeviceState.getStripLenString() + "," + DeviceStateAttrKey.RGBS[currentDeviceState.getRgbType()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAddGroupVisible() {
        try {
            // BLE devices count as groupable by default. For other devices the attribute bits
            // decide, through DeviceAttributeUtils.
            boolean group = true;
            if (!AppHelper.isBleDevice(modelId)) { //蓝牙设备支持分组
                group = DeviceAttributeUtils.supportGroup(deviceModel.getAttribute());
            }
            // Hidden when a manifest exists and the device is low-power, has no group activity
            // class, or cannot group. A null manifest leaves the row visible, and an exception
            // leaves it as it was.
            ssiAddGroup.setVisibility(deviceManifest != null && (deviceManifest.getDeviceConfig().isLowPowerDevice //低功耗设备不支持
                    || deviceManifest.getDeviceConfig().groupActivityClass == null  || !group) ?  View.GONE: View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前设备是否已经加入其余秀
     */
    protected boolean isDeviceInShowGroup(int deviceId) {
        // Walks every cached group, skips all but type 3, and returns true on the first member
        // whose did equals deviceId; an empty list gives false.
        List<GroupModel> groupModels = SYSdk.getCacheInstance().getGroupList();
        for (int i = 0; i < groupModels.size(); i++) {
            if (groupModels.get(i).getGroupType() != 3) {
                continue;
            }
            List<GroupDevice> devices = groupModels.get(i).getGroupDeviceList();
            for (int j = 0; j < devices.size(); j++) {
                if (devices.get(j).getDid() == deviceId) {
                    return true;
                }
            }
        }
        return false;
    }

    @OnClick({R.id.ssi_add_show_group})
    public void onAddShowGroupClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_add_show_group:
                // The limiter is asked with argument 1 here and 0 for road and linkage groups.
                // When it answers true, a toast appears and no screen opens.
                if (AppHelper.isGroupLimiter(curDeviceId, 1)) {
                    ToastUtils.show(getString(R.string.x0142));
                    return;
                }
                Intent intent = new Intent(this, ShowGroupSelectDeviceActivity.class);
                intent.putExtra("DEVICE_ID", curDeviceId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ssi_add_road_group, R.id.ssi_add_linkage_group})
    public void onAddMoreGroupClicked(View view) {
        // Road groups are created with type 3 and linkage groups with type 1. The type goes to
        // GroupAddActivity along with the device id.
        int groupType = view.getId() == R.id.ssi_add_road_group ? 3 : 1;
        if (AppHelper.isGroupLimiter(curDeviceId, 0)) {
            ToastUtils.show(getString(R.string.x0142));
            return;
        }
        Intent intent = new Intent(this, GroupAddActivity.class);
        intent.putExtra("GROUP_TYPE", groupType);
        intent.putExtra("DEVICE_ID", curDeviceId);
        startActivity(intent);
    }

    @OnClick(R.id.ssi_lightness_set)
    public void onLightnessViewClicked(View view){
        switch (view.getId()){
            case R.id.ssi_lightness_set:
                // Opens the thermostat light screen for the current device id.
                startActivity(ThermostatLightSettingsActivity.class,curDeviceId);
                break;
        }
    }
    //弹框
    public synchronized void showSetLenDialog() {
        // Home members can't change strip length, so the dialog never opens for them.
        if (AppHelper.isCurrentHomeMember()) {
            return;
        }
        // The dialog returns length, RGB type and MCU type. A progress indicator shows while the
        // command is in flight.
        selectLen2 = new AlertMsgSelectLenV3(this, mIControlModel, (len, rgbType, mcuType) -> {
            showProgress(R.string.global_tip_submit_ing);
            LogUtil.d(TAG,"showSetLenDialog() called len="+len + "rgbType=" + rgbType + " mcuType=" + mcuType);
            // The result arrives off the UI thread, so both outcomes hop back with runOnUiThread
            // before touching views.
            mIControlModel.controlStripLen(len, rgbType, mcuType, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // On success the control model's state takes the new length, length flag 1,
                    // RGB type and MCU type, and the row text is rebuilt in the same form as
                    // updateLightLen.
                    runOnUiThread(()->{
                        dismissProgress();
                        selectLen2.dismiss();
                        mIControlModel.getCurrentDeviceState().setStripLen(len);
                        mIControlModel.getCurrentDeviceState().setStripLenFlag(1);
                        mIControlModel.getCurrentDeviceState().setRgbType(rgbType);
                        mIControlModel.getCurrentDeviceState().setMcuType(mcuType);
                        mSsiSelectLen.setItemContent(currentDeviceState.getStripLenString() + "," + DeviceStateAttrKey.RGBS[currentDeviceState.getRgbType()]);

                    });
                }
                @Override
                public void onError(String code, String message) {
                    // On failure only the progress goes away and a toast is shown. The dialog
                    // stays open, so the user can try again.
                    runOnUiThread(()->{
                        dismissProgress();
                        ToastUtils.show(getString(R.string.x0512));

                    });
                }
            });
        });
        selectLen2.show();
    }
    @OnClick(R.id.ssi_select_len)
    public void onStripViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_select_len:
                showSetLenDialog();
                break;
            default:
        }
    }


    @OnClick({R.id.ssi_period_time, R.id.ssi_protect_eye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_period_time:
                // Opens the rest-period picker. setTimePeriodData returns early when offline or
                // when no state exists yet.
                setTimePeriodData();
                break;
            case R.id.ssi_protect_eye:
                startActivity(EyeProtectedActivity.class, curDeviceId);
                break;
        }
    }

    /**
     * Counts taps on the debug label, but only in the custom app.
     */
    private int index = 0;

    /**
     * 面板开关设置
     */
    @OnClick({R.id.ssi_8key_lightness, R.id.ssi_8key_indicator_light, R.id.ssi_8key_motor})
    public void onPanel8keyViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_8key_motor:
                //震动设置
                if (deviceModel != null && !deviceModel.isAdmin()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                // Sends the opposite mode: 1 becomes 0, and anything else (0, 2, …) becomes 1. The
                // state is updated only after success.
                int motorMode = currentDeviceState.getMotor_shake_mode();
                IControlModel controlModel = ControlModelCreateFactory.createControlModel(curDeviceId, ControlModelCreateFactory.CONTROL_TYPE_DEVICE);
                if (controlModel != null && controlModel.isModelExist()) {
                    // A null or non-existent control model is skipped silently, with no command
                    // and no toast.
                    controlModel.setMotorVibrateMode(0,
                            motorMode == 1 ? 0 : 1,
                            new ResultCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    runOnUiThread(()->{
                                        // The captured motorMode is reused, so the stored mode is
                                        // the value that was sent.
                                        currentDeviceState.setMotor_shake_mode(motorMode == 1 ? 0 : 1);
                                        updatePanelMotorUi();
                                    });
                                }

                                @Override
                                public void onError(String code, String message) {
                                    runOnUiThread(()->{
                                        ToastUtils.show(R.string.x_panel_motor_set_failure);
                                    });
                                }
                            }
                    );
                }
                break;
            case R.id.ssi_8key_lightness:
                //亮度灯光设置
                startActivity(PanelLightSelectActivity.class, curDeviceId);
                break;
            case R.id.ssi_8key_indicator_light:
                //指示灯设置
                startActivity(PanelIndicatorLightSettingsActivity.class, curDeviceId);
                break;
            default:
        }
    }

    private void setTimePeriodUI() {
        try {
            if (currentDeviceState == null) {
                return;
            }
            // The period is stored in seconds and shown in whole minutes, e.g. 600 shows as 10
            // plus the minute label; integer division drops any remainder.
            mSsiPeriodTime.setItemContent(currentDeviceState.getTiming_period() / 60 + getString(R.string.common_timer_page_minute));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPeriodData() {
        List<String> item = new ArrayList<>();
        // Keeps multiples of 5 from 1 to 60, giving 12 labels: 5, 10, … 60, each followed by the
        // minute label.
        for (int i = 1; i < 61; i++) {
            if (i % 5 == 0) {
                item.add(i + getString(R.string.common_timer_page_minute));
            }
        }
        // Copies the list into the array form that AlertNumPickDialog takes.
        periodData = new String[item.size()];
        for (int i = 0; i < item.size(); i++) {
            periodData[i] = item.get(i);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The memory toggle is wired only if mSettingType already holds SWAN_LAMP when listeners
        // are set up.
        if (isSwanLamp()) {
            mSsiMemory.setToggleClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkIsOffline()) {
                        return;
                    }
                    if (currentDeviceState == null) {
                        return;
                    }
                    try {
                        // The flip is based on status1 at the time of the tap. Nothing changes
                        // until the device confirms, and an error leaves the icon as it was.
                        final boolean wasSelected = currentDeviceState.getStatus1() == 1;

                        DeviceHelper.getInstance().controlOnoff1(curDeviceId, !wasSelected, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Updates the icon, this screen's state and the cached
                                        // device state, so other screens reading the cache see the
                                        // new status1.
                                        mSsiMemory.setToggleIcon(!wasSelected);
                                        currentDeviceState.setStatus1(!wasSelected ? 1 : 0);
                                        //同步更新设备缓存状态
                                        DeviceState.<DeviceState>getDeviceState(deviceModel).setStatus1(!wasSelected ? 1 : 0);
                                    }
                                });
                            }

                            @Override
                            public void onError(String code, String message) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        mTvDebugPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppHelper.isSYKJCustomApp()) {
                    // Only increments the counter; this handler triggers nothing else.
                    index++;
                }
            }
        });

        // The motor-reversal toggle is attached only for the WIFI_CURTAIN type.
        if (isWifiCurtain()) {
            mSsiMotorReversal.setToggleClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkIsOffline()) {
                        return;
                    }
                    if (AppHelper.isCurrentHomeMember()) {
                        ToastUtils.show(R.string.global_tip_no_auth);
                        return;
                    }
                    if (currentDeviceState == null) {
                        LogUtil.d(TAG, "onClick() called with: v = [" + v + "]" + " mState == nul");
                        return;
                    }
                    // Reversal is requested whenever status1 is not 1, so any other value (0, 2,
                    // …) sends true.
                    final boolean reverse = currentDeviceState.getStatus1() != 1;
                    mIControlModel.controlMotorReverse(reverse, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // This success path updates status1 and the toggle straight from the
                            // callback, without runOnUiThread.
                            currentDeviceState.setStatus1(reverse ? 1 : 0);
                            mSsiMotorReversal.setToggleIcon(reverse);
                        }

                        @Override
                        public void onError(String code, String message) {
                            // Network failures are passed to AppHelper; the toggle and state stay
                            // unchanged.
                            AppHelper.processNetworkError(code, message);
                        }
                    });

                }
            });
        }
    }

    private void setTimePeriodData() {
        if (checkIsOffline()) {
            return;
        }
        if (currentDeviceState == null) {
            return;
        }

        // The preselected choice is built in the same format as periodData, e.g. 900 seconds
        // becomes 15 plus the minute label, so the picker can match it.
        String target = currentDeviceState.getTiming_period() / 60 + getString(R.string.common_timer_page_minute);
        AlertNumPickDialog dialog = new AlertNumPickDialog(this, periodData, target, getString(R.string.common_setting_page_timer_rest), new AlertNumPickDialog.NumDialogListener() {
            @Override
            public void getNum(final String num) {
                try {
                    LogUtil.d(TAG, "AlertNumPickDialog getNum() called with: num = [" + num + "]");
                    // Strips the minute label to get the number back. If that leaves a non-number,
                    // parseInt throws and the catch swallows it, so no command is sent.
                    String minutes = num.replace(getString(R.string.common_timer_page_minute), "");
                    // Converts minutes back to seconds for set_timing_period, e.g. 15 becomes 900.
                    DeviceHelper.getInstance().control(curDeviceId, "set_timing_period", Integer.parseInt(minutes) * 60, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            runOnUiThread(() -> {
                                // Shows the picked label as is; the device state's timing_period
                                // is not changed here.
                                mSsiPeriodTime.setItemContent(num);
                            });
                        }

                        @Override
                        public void onError(String code, String message) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void onChangeDeviceState() {
        // NORMAL settings show none of these rows, so state changes only refresh the other types.
        if (mSettingType != SettingType.NORMAL.ordinal()) {
            setTimePeriodUI();
            updateMemoryUi();
            updateAntiUi();
            updatePanelMotorUi();
        }
    }

    private void updateMemoryUi() {
        if (isSwanLamp()) {
            try {
                // Only the swan lamp's memory toggle reflects status1 here. Exceptions, such as a
                // missing state, are caught.
                mSsiMemory.setToggleIcon(currentDeviceState.getStatus1() == 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateAntiUi() {
        if (isWifiCurtain()) {
            mSsiMotorReversal.setToggleIcon(currentDeviceState.getStatus1() == 1);
        }
    }

    private void updatePanelMotorUi() {
        // Toggle is on only when motor shake mode equals 1, the same test the 8-key motor click
        // uses.
        mSsi8keyMotor.setToggleIcon(currentDeviceState.getMotor_shake_mode() == 1);
    }

    @Override
    protected void notifyDeviceState() {

    }

    private boolean isSwanLamp() {
        return mSettingType == SettingType.SWAN_LAMP.ordinal();
    }

    private boolean isWifiCurtain() {
        return mSettingType == SettingType.WIFI_CURTAIN.ordinal();
    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    public void onAuthChanged(boolean admin) {
        super.onAuthChanged(admin);
        LogUtil.d(TAG, "onAuthChanged() called with: admin = [" + admin + "]");
        // Rebuilds visibility and values so rows that depend on member or admin rights follow the
        // new role.
        initDeviceInfo();

    }

    /**
     * Callers pass ordinal(), so the constant order is part of the intent contract: adding a
     * constant anywhere but the end changes the meaning of existing values.
     */
    public enum SettingType {
        NORMAL,//普通 - 功能设置
        STUDY_LAMP,//学习灯 - 台灯 -时间设置 - 护眼设置
        SWAN_LAMP,//天鹅灯 - 时间设置 - 掉电记忆
        WIFI_CURTAIN,//Wifi 窗帘 - 电机反转
        PANEL_8_KEY,//8 键面板 - 震动设置 -指示灯设置 - 按键背光设置
        SMART_SCREEN,//智能屏
        MUSIC_BACKGROUND,//音乐 - 背景灯
        SMART_ROUTER   //智能路由
    ,COLORFUL_LIGHT_STRIP //带RGB的灯带
    ,THERMOSTAT //温控器
    }
}
