/*
 * Configures a two-key low-power wireless switch that serves only as an automation trigger.
 * initDeviceRes sets a device screen but no group screen, turns off on/off support, sets a
 * configuration timeout and stores its icons under "0202000201". initDeviceAuto enables conditions
 * but not execution, then caches one condition per key together with an always-empty execute list.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.switch2.Switch2WirelessActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class WirelessSwitch2Manifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = Switch2WirelessActivity.class.getName();
        // Null means no group screen is configured for this device type.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = SwitchBle.class.getName();

        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isNeedInit = false;

        deviceConfig.isLowPowerDevice = true;
        // 2000*20 gives 40000 ms, a 40 second configuration timeout for this low-power device.
        deviceConfig.configTimeoutMillisecond = 2000*20;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_ble2);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_ble2);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_ble2);
        // Only device icons are set: there are no group or control icons, in line with the null
        // group screen.
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch2);

        deviceConfig.mDeviceResourceMap.put("0202000201", deviceResource);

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
        // Each key has its own attribute, "click1" or "click2", matched on value "1" with "bedge".
        cmdConditionList.add(new CmdConditionModel(
                R.string.cmd_click1, "click1", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(
                R.string.cmd_click2, "click2", "1", "bedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<CmdExecuteModel>();
        // Returns an empty list rather than null, so code iterating the execute list finds
        // nothing; isAutoExecute is false as well.
        return cmdExecuteList;
    }

}
