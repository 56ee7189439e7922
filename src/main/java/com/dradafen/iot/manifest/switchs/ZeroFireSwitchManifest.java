/*
 * Describes a one-key switch: it sets its screen, state class and flags in the inherited
 * deviceConfig, registers its icons under type code 0203000101, and builds the automation,
 * recommendation and open/close lists the app shows for it. Conditions, commands and shortcuts act
 * on STATUS1 and onoff1, while the recommended entries use onoff_all. initDeviceAuto stores the
 * results of the two list builders, so edits to those builders change the stored models.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.KeyTimingActionBean;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.device.swtich.SwitchWifiActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 一路开关
 * 0203000101
 */
public class ZeroFireSwitchManifest extends CommonSwitchManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SwitchWifiActivity.class.getName();
        deviceConfig.groupActivityClass = SwitchWifiActivity.class.getName();

        deviceConfig.deviceStateClass = SwitchBle.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // deviceSwitchNum and isHaveColor are not set here, so they keep whatever value
        // deviceConfig already holds.
        deviceConfig.deviceTimingActionType = 2;

        // The plain, open and close icons share one image, and no group icons are set for this
        // type code.
        final DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_ble);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_ble);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_ble);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch);
        deviceConfig.mDeviceResourceMap.put("0203000101", deviceResource);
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
        // Open matches STATUS1 value 1 together with the string redge, and close matches value 0
        // together with fedge. Each value and its string are paired per entry.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS1, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS1, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Commands write onoff1 directly: 1 opens and 0 closes.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff1", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff1", "0"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries are set first, then keys 3 to 5 on onoff_all: 0 for keys 3 and 5,
        // and 1 for key 4.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff_all", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff_all", "0"));
    }

    @Override
    public void initDeviceOpenActions() {
        // The single key reuses the left-key label. The list is rebuilt on each call and holds one
        // entry that sets onoff1 to 1.
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "1"));

    }

    @Override
    public void initDeviceCloseActions() {
        // Close counterpart of the open list, with one entry that sets onoff1 to 0.
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "0"));

    }

}
