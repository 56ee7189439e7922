/*
 * Configures a one-key wall switch panel. initDeviceRes registers its screen, on/off and MCU
 * flags, one switch, timing action type 2 and an icon set with a background under a single
 * resource key. initDeviceAuto enables the panel both as an automation condition and as an action.
 * Conditions, timing actions and the wisdom action target the single key through STATUS1 and
 * onoff1, while execute and recommended commands send onoff_multi payloads. processDeviceState
 * keeps the current lightness when the lightness filter queue rejects a report.
 */
package com.dradafen.iot.manifest.panel;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.panel.WallPanel1KeyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class WallPanel1KeyManifest extends CommonSwitchManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = WallPanel1KeyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        // There is one switch, and the condition, timing action and wisdom action below each refer
        // to key 1 only.
        deviceConfig.deviceSwitchNum = 1;
        deviceConfig.deviceTimingActionType = 2;
        //图标适配
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_00020209000902);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_00020209000902);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_00020209000902);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_00020209000902);
        // Alongside the icons, a separate background image is set for the device.
        deviceResource.setDeviceBackground(R.mipmap.ic_wall_level_switch_one02);

        deviceResource.setGroupIcon(R.mipmap.ic_00020209000902);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_00020209000902);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_00020209000902);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_00020209000902);

        deviceResource.setGroupControlIcon(0);
        deviceResource.setGroupControlCloseIcon(0);
        // A single resource key is registered for this panel.
        deviceConfig.mDeviceResourceMap.put("0209000901", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Value and edge are left empty and hasNextPage is set, so this condition fixes only the
        // STATUS1 attribute here.
        CmdConditionModel cmdConditionModel1 = new CmdConditionModel(R.string.x_cmd_switch_1, DeviceStateAttrKey.STATUS1, "", "");
        cmdConditionModel1.hasNextPage = true;
        cmdConditionList.add(cmdConditionModel1);
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Open all and close all share the onoff_multi key and differ only in their payload
        // strings; the recommended map below reuses the same two payloads.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_multi", "1111000011110000"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_multi", "1111000000000000"));
        // The third entry comes from AppHelper and is built from the SwitchOpSelectActivity class
        // name.
        cmdExecuteList.add(AppHelper.getSwitchOperationCmdModel(SwitchOpSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        List<BaseTimingActionBean[]> baseTimingActionBeans = new ArrayList<>();
        // Each array holds one switch's off/on pair, with off at index 0 and on at index 1; both
        // use the label from getSwitchString(1).
        BaseTimingActionBean bean1Off = new BaseTimingActionBean(getSwitchString(1), "onoff1", "0");
        BaseTimingActionBean bean1On = new BaseTimingActionBean(getSwitchString(1), "onoff1", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean1Off, bean1On});
        return baseTimingActionBeans;
    }
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();

        // Slots 3 and 5 send the close-all payload and slot 4 sends the open-all payload,
        // replacing any parent entries at those keys.
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff_multi", "1111000000000000"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff_multi", "1111000011110000"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff_multi", "1111000000000000"));
    }

    private String getSwitchString(int i) {
        // The label is the x_panel_8_key_switch string, then the blank_space string, then the
        // number; for example, i = 1 gives that label, the space and "1".
        return App.getApp().getString(R.string.x_panel_8_key_switch) + App.getApp().getString(R.string.blank_space) + i;
    }

    @Override
    public void initWisdomActions() {
        // The trigger keys list the attribute names that fire this action, here only onoff1. The
        // bean is appended to mWisdomActionBeans, so repeated calls add duplicates.
        WisdomActionBean onoff1 = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_1), "");
        List<String> keys = new ArrayList<>();
        keys.add("onoff1");
        onoff1.setTriggerKeys(keys);
        mWisdomActionBeans.add(onoff1);
    }

    @Override
    public void processDeviceState(DeviceState mCurrentDeviceState, DeviceState informState) {
        // Only lightness is filtered: a rejected report gets the current lightness copied in,
        // while STATUS1 and every other field pass through as reported.
        int tempLightness = mCurrentDeviceState.getLightness();
        if (getFilterQueueByAttrName(DeviceStateAttrKey.LIGHTNESS).isInvalidData(informState.getLightness())) {
            informState.setLightness(tempLightness);
        }
    }
}
