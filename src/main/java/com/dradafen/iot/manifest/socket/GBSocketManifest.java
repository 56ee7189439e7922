/*
 * Describes how two groups of wall-socket models are shown and automated. initDeviceRes points the
 * inherited deviceConfig at GatewayActivity and DeviceState, then registers one DeviceResource per
 * model code. initDeviceAuto turns on both automation flags and stores whatever
 * initDeviceCmdConditionList and initDeviceCmdExecuteList build in the inherited
 * cmdConditionModels and cmdExecuteModels fields. initDeviceRecommendCmdExecuteMap adds three
 * entries on top of the base class's map.
 */
package com.dradafen.iot.manifest.socket;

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

public class GBSocketManifest extends CommonStatusDeviceManifest {


    @Override
    public void initDeviceRes() {
        // Device and group screens both use GatewayActivity, stored as the fully qualified name
        // from getName() rather than as a Class object.
        deviceConfig.deviceActivityClass = GatewayActivity.class.getName();
        deviceConfig.groupActivityClass = GatewayActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // deviceTimingActionType is 1 here and in the other three socket manifests.
        deviceConfig.deviceTimingActionType = 1;
        // One object is shared by "0101000102" and "0101000101", and no product name is set on it.
        DeviceResource socketResource = new DeviceResource();
        socketResource.setDeviceOpenHint(R.string.device_open_power);
        socketResource.setDeviceCloseHint(R.string.device_close_power);
        socketResource.setDeviceIcon(R.mipmap.ic_socket_wall);
        socketResource.setDeviceOpenIcon(R.mipmap.ic_socket_wall);
        socketResource.setDeviceCloseIcon(R.mipmap.ic_socket_wall);
        socketResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_wall_socket1);
        socketResource.setDeviceControlIcon(R.mipmap.ic_wallsocket_equipment_open);
        socketResource.setDeviceControlCloseIcon(R.mipmap.ic_wallsocket_equipment_open);

        socketResource.setGroupIcon(R.mipmap.ic_socket_wall_group);
        socketResource.setGroupOpenIcon(R.mipmap.ic_socket_wall_group);
        socketResource.setGroupCloseIcon(R.mipmap.ic_socket_wall_group);
        socketResource.setGroupAutoIcon(R.mipmap.ic_auto_device_wall_group_socket);

        socketResource.setGroupControlIcon(R.mipmap.ic_wallsocket_equipment_group_open);
        socketResource.setGroupControlCloseIcon(R.mipmap.ic_wallsocket_equipment_group_close);

        // Both keys refer to the same instance, so a later setter call on the entry read through
        // either key also changes the other.
        deviceConfig.mDeviceResourceMap.put("0101000102", socketResource);
        deviceConfig.mDeviceResourceMap.put("0101000101", socketResource);

        // Same icons as socketResource plus a product name; shared by "0201000101" and
        // "0201000102".
        DeviceResource namedSocketResource = new DeviceResource();
        namedSocketResource.setDeviceProductName(R.string.device_name_00020201000101);
        namedSocketResource.setDeviceOpenHint(R.string.device_open_power);
        namedSocketResource.setDeviceCloseHint(R.string.device_close_power);
        namedSocketResource.setDeviceIcon(R.mipmap.ic_socket_wall);
        namedSocketResource.setDeviceOpenIcon(R.mipmap.ic_socket_wall);
        namedSocketResource.setDeviceCloseIcon(R.mipmap.ic_socket_wall);
        namedSocketResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_wall_socket1);
        namedSocketResource.setDeviceControlIcon(R.mipmap.ic_wallsocket_equipment_open);
        namedSocketResource.setDeviceControlCloseIcon(R.mipmap.ic_wallsocket_equipment_open);

        namedSocketResource.setGroupIcon(R.mipmap.ic_socket_wall_group);
        namedSocketResource.setGroupOpenIcon(R.mipmap.ic_socket_wall_group);
        namedSocketResource.setGroupCloseIcon(R.mipmap.ic_socket_wall_group);
        namedSocketResource.setGroupAutoIcon(R.mipmap.ic_auto_device_wall_group_socket);

        namedSocketResource.setGroupControlIcon(R.mipmap.ic_wallsocket_equipment_group_open);
        namedSocketResource.setGroupControlCloseIcon(R.mipmap.ic_wallsocket_equipment_group_close);

        // As with socketResource, the two codes share one object rather than holding copies.
        deviceConfig.mDeviceResourceMap.put("0201000101", namedSocketResource);
        deviceConfig.mDeviceResourceMap.put("0201000102", namedSocketResource);
    }

    @Override
    public void initDeviceAuto() {

        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // The fields are filled by calling the overridable builders, so a subclass that overrides
        // either builder changes what is stored here.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();

        // The condition tests STATUS for "1" and is paired with the open label and "redge"; the
        // next one tests for "0" with the close label and "fedge".
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));

        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // All three entries write the "onoff" attribute: "1" with the open label, "0" with close,
        // and "2" with the switch label, in that order.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // super runs first, so these three puts win over anything the base class stored under keys
        // 3, 4 or 5. Keys 3 and 4 both get an open command, and key 5 gets close.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }
}
