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

/**
 * Wall socket manifest registering display resources for four product keys and on/off automation
 * commands.
 */
public class GBSocketManifest extends CommonStatusDeviceManifest {


    @Override
    public void initDeviceRes() {
        // Single devices and groups both open GatewayActivity.
        deviceConfig.deviceActivityClass = GatewayActivity.class.getName();
        deviceConfig.groupActivityClass = GatewayActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // This one object is stored under both "0102" keys below, so any later change to it shows
        // for "0101000102" and "0101000101" alike.
        DeviceResource cachedTime101 = new DeviceResource();
        cachedTime101.setDeviceOpenHint(R.string.device_open_power);
        cachedTime101.setDeviceCloseHint(R.string.device_close_power);
        cachedTime101.setDeviceIcon(R.mipmap.ic_socket_wall);
        cachedTime101.setDeviceOpenIcon(R.mipmap.ic_socket_wall);
        cachedTime101.setDeviceCloseIcon(R.mipmap.ic_socket_wall);
        cachedTime101.setDeviceAutoIcon(R.mipmap.ic_auto_device_wall_socket1);
        // Control open and close icons are the same drawable here, while the group control pair
        // below differs.
        cachedTime101.setDeviceControlIcon(R.mipmap.ic_wallsocket_equipment_open);
        cachedTime101.setDeviceControlCloseIcon(R.mipmap.ic_wallsocket_equipment_open);

        cachedTime101.setGroupIcon(R.mipmap.ic_socket_wall_group);
        cachedTime101.setGroupOpenIcon(R.mipmap.ic_socket_wall_group);
        cachedTime101.setGroupCloseIcon(R.mipmap.ic_socket_wall_group);
        cachedTime101.setGroupAutoIcon(R.mipmap.ic_auto_device_wall_group_socket);

        cachedTime101.setGroupControlIcon(R.mipmap.ic_wallsocket_equipment_group_open);
        cachedTime101.setGroupControlCloseIcon(R.mipmap.ic_wallsocket_equipment_group_close);

        deviceConfig.mDeviceResourceMap.put("0101000102", cachedTime101);
        deviceConfig.mDeviceResourceMap.put("0101000101", cachedTime101);

        // Same icons as cachedTime101 plus a product name; shared by "0201000101" and
        // "0201000102".
        DeviceResource cachedTime102 = new DeviceResource();
        cachedTime102.setDeviceProductName(R.string.device_name_00020201000101);
        cachedTime102.setDeviceOpenHint(R.string.device_open_power);
        cachedTime102.setDeviceCloseHint(R.string.device_close_power);
        cachedTime102.setDeviceIcon(R.mipmap.ic_socket_wall);
        cachedTime102.setDeviceOpenIcon(R.mipmap.ic_socket_wall);
        cachedTime102.setDeviceCloseIcon(R.mipmap.ic_socket_wall);
        cachedTime102.setDeviceAutoIcon(R.mipmap.ic_auto_device_wall_socket1);
        cachedTime102.setDeviceControlIcon(R.mipmap.ic_wallsocket_equipment_open);
        cachedTime102.setDeviceControlCloseIcon(R.mipmap.ic_wallsocket_equipment_open);

        cachedTime102.setGroupIcon(R.mipmap.ic_socket_wall_group);
        cachedTime102.setGroupOpenIcon(R.mipmap.ic_socket_wall_group);
        cachedTime102.setGroupCloseIcon(R.mipmap.ic_socket_wall_group);
        cachedTime102.setGroupAutoIcon(R.mipmap.ic_auto_device_wall_group_socket);

        cachedTime102.setGroupControlIcon(R.mipmap.ic_wallsocket_equipment_group_open);
        cachedTime102.setGroupControlCloseIcon(R.mipmap.ic_wallsocket_equipment_group_close);

        deviceConfig.mDeviceResourceMap.put("0201000101", cachedTime102);
        deviceConfig.mDeviceResourceMap.put("0201000102", cachedTime102);
    }

    @Override
    public void initDeviceAuto() {

        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // The flags are set first; the lists come from this class's own overrides, so editing
        // those methods changes what automation offers.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();

        // STATUS "1" goes with "redge" and "0" with "fedge"; keep each value paired with its edge
        // tag.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));

        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // "2" is sent on the same "onoff" key under the cmd_switch label, next to plain open "1"
        // and close "0".
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Super runs first so the puts below replace any parent entries under keys 3, 4 and 5;
        // keys 3 and 4 both open.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }
}
