/*
 * Manifest for a gateway that has on/off control. Both the device and the group open
 * GatewayActivity. initDeviceRes registers two resources under two type keys that differ only in
 * their device auto icon. initDeviceAuto enables automation with STATUS triggers and three "onoff"
 * actions, and the recommend map layers open/open/close over the parent's entries.
 */
package com.dradafen.iot.manifest.gateway;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class GatewayManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = GatewayActivity.class.getName();
        deviceConfig.groupActivityClass = GatewayActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        // Unlike the duplex gateway, this device has on/off, which matches the "onoff" actions
        // offered below.
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        // This resource, kept under its own key, uses ic_auto_device_gateway as its device auto
        // icon. Every other field matches the second resource.
        DeviceResource deviceResource0 = new DeviceResource();
        deviceResource0.setDeviceOpenHint(R.string.device_open_power);
        deviceResource0.setDeviceCloseHint(R.string.device_close_power);
        deviceResource0.setDeviceIcon(R.mipmap.ic_device_00010401000202);
        deviceResource0.setDeviceOpenIcon(R.mipmap.ic_device_00010401000202);
        deviceResource0.setDeviceCloseIcon(R.mipmap.ic_device_00010401000202);
        deviceResource0.setDeviceAutoIcon(R.mipmap.ic_auto_device_gateway);
        deviceResource0.setDeviceControlIcon(R.mipmap.ic_socket_equipment_open);
        deviceResource0.setDeviceControlCloseIcon(R.mipmap.ic_socket_equipment_close);

        deviceResource0.setGroupIcon(R.mipmap.ic_group_00010401000202);
        deviceResource0.setGroupOpenIcon(R.mipmap.ic_group_00010401000202);
        deviceResource0.setGroupCloseIcon(R.mipmap.ic_group_00010401000202);
        deviceResource0.setGroupAutoIcon(R.mipmap.ic_auto_group_00010401000202);
        deviceResource0.setGroupControlIcon(R.mipmap.control_group_icon_01000202_open);
        deviceResource0.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202_close);
        deviceConfig.mDeviceResourceMap.put("0401000201", deviceResource0);

        // The second resource is identical to the first except for its device auto icon. A change
        // to any shared icon has to be made in both blocks.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_device_00010401000202);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_device_00010401000202);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_device_00010401000202);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_00010401000202);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_socket_equipment_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_socket_equipment_close);

        deviceResource.setGroupIcon(R.mipmap.ic_group_00010401000202);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_group_00010401000202);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_group_00010401000202);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_00010401000202);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000202_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202_close);
        // Two keys map to two separate objects here, so editing one resource leaves the other
        // unchanged.
        deviceConfig.mDeviceResourceMap.put("0401000202", deviceResource);
    }


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both flags are true, and each call builds new condition and action lists.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // STATUS "1" triggers under the open label and STATUS "0" under the close label.
        CmdConditionModel cmdConditionModel = new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge");
        cmdConditionList.add(cmdConditionModel);
        cmdConditionModel = new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge");
        cmdConditionList.add(cmdConditionModel);
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Actions are open "1", close "0" and "2" under the switch label, all on the "onoff" key.
        CmdExecuteModel cmdExecuteModel = new CmdExecuteModel(R.string.cmd_open, "onoff", "1");
        cmdExecuteList.add(cmdExecuteModel);
        cmdExecuteModel = new CmdExecuteModel(R.string.cmd_close, "onoff", "0");
        cmdExecuteList.add(cmdExecuteModel);
        cmdExecuteModel = new CmdExecuteModel(R.string.cmd_switch, "onoff", "2");
        cmdExecuteList.add(cmdExecuteModel);
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's map is built first, then keys 3 and 4 become open and key 5 becomes close,
        // replacing any parent values at those keys.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

}
