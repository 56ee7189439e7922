/*
 * Configures a single-key low-power wireless switch that acts only as an automation trigger.
 * initDeviceRes points at SwitchActivity with no group screen, disables on/off, marks the device
 * low power with a 40 second configuration timeout, and stores icons under "0202000101".
 * initDeviceAuto enables conditions only and caches a one-key condition list and an empty execute
 * list.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.swtich.SwitchActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class WirelessSwitchManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SwitchActivity.class.getName();
        // A null group screen: this device type cannot be opened as a group.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = SwitchBle.class.getName();

        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isNeedInit = false;

        deviceConfig.isLowPowerDevice = true;
        // 2000*20 yields a 40000 ms configuration timeout.
        deviceConfig.configTimeoutMillisecond = 2000*20;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_ble);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_ble);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_ble);
        // Device icons only; no group or control icons are set.
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch);

        deviceConfig.mDeviceResourceMap.put("0202000101", deviceResource);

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
        // Uses the cmd_click label but the attribute "click1", the same attribute as the first key
        // of the two- and three-key switches, matched on "1" with "bedge".
        cmdConditionList.add(new CmdConditionModel(
                R.string.cmd_click, "click1", "1", "bedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<CmdExecuteModel>();
        // An empty, non-null list, since execution is disabled for this device.
        return cmdExecuteList;
    }

}
