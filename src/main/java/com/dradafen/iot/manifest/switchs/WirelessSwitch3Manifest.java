/*
 * Configures a three-key low-power wireless switch used only as an automation trigger.
 * initDeviceRes names its device screen, leaves the group screen null, disables on/off, sets a 40
 * second configuration timeout and registers icons under "0202000301". initDeviceAuto enables
 * conditions only and caches three per-key conditions plus an execute list that is always empty.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.switch3.Switch3WirelessActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class WirelessSwitch3Manifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = Switch3WirelessActivity.class.getName();
        // No group screen is set for this type.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = SwitchBle.class.getName();

        // Without on/off support, the device is never a target of commands here; it only reports
        // key presses.
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isNeedInit = false;

        deviceConfig.isLowPowerDevice = true;
        // 2000*20 = 40000 ms, the same timeout as the other wireless switches in this package.
        deviceConfig.configTimeoutMillisecond = 2000*20;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_ble3);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_ble3);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_ble3);
        // Device icons only, with no group or control icons.
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch3);

        deviceConfig.mDeviceResourceMap.put("0202000301", deviceResource);

    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = false;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<CmdConditionModel>();
        // Keys one to three map to "click1", "click2" and "click3", each matched on value "1" with
        // "bedge".
        cmdConditionList.add(new CmdConditionModel(
                R.string.cmd_click1, "click1", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(
                R.string.cmd_click2, "click2", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(
                R.string.cmd_click3, "click3", "1", "bedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<CmdExecuteModel>();
        // Always an empty, non-null list, matching isAutoExecute being false.
        return cmdExecuteList;
    }

}
