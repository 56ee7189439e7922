/*
 * Describes the metering gateway device type for the app. It fills the shared device config with
 * its control screen, state class, on/off capability and icons, then declares which on/off
 * commands serve as automation conditions, as automation actions and as recommended actions.
 * initDeviceAuto builds the condition and action lists by calling the two list builders, so
 * changing either builder changes what automation offers. The socket screen and socket state class
 * are reused for both single devices and groups.
 */
package com.dradafen.iot.manifest.gateway;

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
 * 计量网关
 */
public class GatewayMeasureManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        // Both the single-device and group screens open the socket activity, so this gateway is
        // controlled like a socket.
        deviceConfig.deviceActivityClass = SocketActivity.class.getName();
        deviceConfig.groupActivityClass = SocketActivity.class.getName();

        deviceConfig.deviceStateClass = Socket.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        // The plain, open and closed icons are the same image, so the card does not change with
        // power state.
        deviceResource.setDeviceIcon(R.mipmap.ic_device_00010401000202);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_device_00010401000202);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_device_00010401000202);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_gateway);
        deviceResource.setDeviceControlIcon(R.mipmap.control_icon_01000201);
        // The resource is stored under this fixed key, and lookups must use the same string.
        deviceConfig.mDeviceResourceMap.put("0401000401", deviceResource);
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
        // Conditions watch the STATUS attribute: "1" with "redge" under the open label, and "0"
        // with "fedge" under the close label.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // Value "2" on the onoff key is the action shown with the switch label, next to "1" for
        // open and "0" for close.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }





    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The base entries are filled first, so each put below takes the place of any entry the
        // base method stored under key 3, 4 or 5.
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }


}
