/*
 * Configures a metering socket. Unlike the gateway-based manifests, it sends both device and group
 * views to SocketActivity and reads state into Socket. initDeviceRes registers a single resource
 * for one model code. initDeviceAuto enables automation from the two builder lists. The
 * recommended-command method adds the usual open and close entries after the base class's own.
 */
package com.dradafen.iot.manifest.socket;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.Socket;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.socket.SocketActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 计量插座
 */
public class SocketMeasureManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        // Device and group screens are SocketActivity here, and the state class is Socket instead
        // of DeviceState.
        deviceConfig.deviceActivityClass = SocketActivity.class.getName();
        deviceConfig.groupActivityClass = SocketActivity.class.getName();
        deviceConfig.deviceStateClass = Socket.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        // Only device-level hints and icons are set on this resource. No group icons, product name
        // or control close icon are assigned here.
        DeviceResource socketResource = new DeviceResource();
        socketResource.setDeviceOpenHint(R.string.device_open_power);
        socketResource.setDeviceCloseHint(R.string.device_close_power);
        socketResource.setDeviceIcon(R.mipmap.ic_device_00010401000202);
        socketResource.setDeviceOpenIcon(R.mipmap.ic_device_00010401000202);
        socketResource.setDeviceCloseIcon(R.mipmap.ic_device_00010401000202);
        socketResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_sokcet);
        // The control icon is control_icon_01000202, not the open/close pair used in
        // SocketManifest.
        socketResource.setDeviceControlIcon(R.mipmap.control_icon_01000202);
        // "0101000401" is the only code registered by this manifest.
        deviceConfig.mDeviceResourceMap.put("0101000401", socketResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // The conditions and actions match the plain socket's: on/off by STATUS and "onoff".
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();

        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));

        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // "2" pairs the "onoff" attribute with the switch label, alongside "1" for open and "0"
        // for close.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The base map is built first, then keys 3 and 4 become open and key 5 becomes close.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }
}
