/*
 * Configures a single-channel Wi-Fi wall switch. initDeviceRes writes screen classes, flags and a
 * DeviceResource into the inherited deviceConfig, keyed by the code "0103000101". initDeviceAuto
 * enables automation as both trigger and target, then caches the condition and execute lists that
 * the two list builders return. The condition list tracks STATUS, and the execute and recommended
 * commands all set "onoff". The recommended map is first filled by the superclass and then given
 * entries at keys 3, 4 and 5.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.swtich.SwitchWifiActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class SwitchManifest extends CommonStatusDeviceManifest {


    @Override
    public void initDeviceRes() {
        // The device and group screens are the same activity, referenced by its class name.
        deviceConfig.deviceActivityClass = SwitchWifiActivity.class.getName();
        deviceConfig.groupActivityClass = SwitchWifiActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Timing action type 1, the same value the breaker manifest uses.
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        // One icon covers the plain, open and closed states of the device.
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_wifi);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_wifi);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_wifi);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_wall_switch);
        // Control icons, unlike the device icon, have separate open and closed images, for both
        // the device and the group.
        deviceResource.setDeviceControlIcon(R.mipmap.bg_switch_control_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.bg_switch_control_close);

        deviceResource.setGroupIcon(R.mipmap.ic_switch_wifi_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_switch_wifi_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_switch_wifi_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_wall_switch);
        deviceResource.setGroupControlIcon(R.mipmap.bg_switch_group_control_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.bg_switch_group_control_close);

        // This code string is the only key under which the resource is stored.
        deviceConfig.mDeviceResourceMap.put("0103000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // The cached lists are whatever the overridable builders return at the time initDeviceAuto
        // runs.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<CmdConditionModel>();
        // STATUS "1" with "redge" is the open condition; STATUS "0" with "fedge" is the close
        // condition.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open,
                DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close,
                DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<CmdExecuteModel>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // "2" is a third value for "onoff", labelled cmd_switch, alongside "1" and "0".
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // super runs first, so the puts below overwrite any base entries at keys 3 to 5 rather
        // than being overwritten by them.
        super.initDeviceRecommendCmdExecuteMap();
        //添加本设备独自的推荐执行命令
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        // Key 4 repeats the open command stored at key 3, and key 5 stores close.
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }
}
