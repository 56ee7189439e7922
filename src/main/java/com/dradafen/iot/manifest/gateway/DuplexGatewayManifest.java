/*
 * Manifest for a duplex gateway device that has no on/off state and no group screen. The
 * constructor marks it as an empty-status device that can switch Wi-Fi. initDeviceRes points the
 * device screen at DuplexGatewayActivity and registers one shared resource under two type keys.
 * Automation is switched off through both flags, yet the trigger and action lists are still built.
 */
package com.dradafen.iot.manifest.gateway;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.gateway.DuplexGatewayActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class DuplexGatewayManifest extends CommonStatusDeviceManifest {
    public DuplexGatewayManifest() {
        // Set in the constructor, so both flags hold before any init method runs.
        isEmptyStatusDevice = true;
        supportSwitchWifi = true;
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = DuplexGatewayActivity.class.getName();
        // Null means no group screen is set for this device.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isNeedInit = false; // 不需要初始化设备参数
        deviceConfig.deviceTimingActionType = 1;

        // Every icon slot uses the same image, so state and context change nothing visually.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_00020112000101);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_00020112000101);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_00020112000101);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_00020112000101);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_00020112000101);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_00020112000101);

        // The same DeviceResource instance is stored under both keys, so any later change to it
        // shows under both.
        deviceConfig.mDeviceResourceMap.put("0412000101", deviceResource);
        deviceConfig.mDeviceResourceMap.put("0413000101", deviceResource);
    }


    @Override
    public void initDeviceAuto() {
        // Both automation flags are false, but the lists below are still built and assigned.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // The same STATUS triggers as the switchable devices, "1" under open and "0" under close.
        CmdConditionModel cmdConditionModel = new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge");
        cmdConditionList.add(cmdConditionModel);
        cmdConditionModel = new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge");
        cmdConditionList.add(cmdConditionModel);
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Only the three "onoff" actions ("1", "0", "2") are listed, with no light-operation
        // entry.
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
        // After the parent fills its entries, keys 3 and 4 are set to open and key 5 to close.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

}
