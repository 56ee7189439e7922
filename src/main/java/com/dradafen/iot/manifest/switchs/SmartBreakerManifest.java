/*
 * Configures a single-channel breaker for the app. initDeviceRes fills the inherited deviceConfig
 * with the screens to open, capability flags and one DeviceResource of hints and icons, stored
 * under the code "0103000901". initDeviceAuto turns on both automation roles and caches, in
 * inherited fields, the lists built by initDeviceCmdConditionList and initDeviceCmdExecuteList.
 * Conditions watch the STATUS attribute, while every executed or recommended command writes the
 * "onoff" attribute. initDeviceRecommendCmdExecuteMap lets the superclass fill its map first, then
 * puts three entries of its own.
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

public class SmartBreakerManifest extends CommonStatusDeviceManifest {


    @Override
    public void initDeviceRes() {
        // Single devices and groups both open the same activity, recorded as a class name string
        // rather than a class reference.
        deviceConfig.deviceActivityClass = SwitchWifiActivity.class.getName();
        deviceConfig.groupActivityClass = SwitchWifiActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Timing action type 1; the two-key switch in this package uses 2 and builds its own
        // per-key timing actions.
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        // The same icon is set for the normal, open and closed states, so the device icon does not
        // change with its state.
        deviceResource.setDeviceIcon(R.mipmap.ic_breaker_03000901);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_breaker_03000901);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_breaker_03000901);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_03000901);
        deviceResource.setDeviceControlIcon(R.mipmap.control_icon_03000901_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.control_icon_03000901_close);

        deviceResource.setGroupIcon(R.mipmap.ic_breaker_03000901_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_breaker_03000901_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_breaker_03000901_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_03000901);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000901_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000901_close);

        // Lookups must use exactly this code string to find the resource, and a second put under
        // the same code would replace it.
        deviceConfig.mDeviceResourceMap.put("0103000901", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // Both lists come from the overridable methods, so a subclass that overrides either one
        // changes what is cached here.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<CmdConditionModel>();
        // There are two conditions on STATUS: value "1" paired with "redge" under the open label,
        // and value "0" paired with "fedge" under the close label.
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
        // Besides "1" for open and "0" for close, a third command writes "2" to the same "onoff"
        // attribute under the cmd_switch label.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Calling super first means the puts below run after the base entries exist, so any base
        // entry at key 3, 4 or 5 is overwritten.
        super.initDeviceRecommendCmdExecuteMap();
        //添加本设备独自的推荐执行命令
        //自动增加“合闸”，“分闸”命令
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        // Keys 3 and 4 receive equal open commands, and key 5 holds the close command.
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }
}
