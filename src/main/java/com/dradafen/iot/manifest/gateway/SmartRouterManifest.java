/*
 * Describes the router device type: its screen is the router activity, it has no on/off control,
 * and each icon slot for devices and groups uses the same router image. Automation is switched off
 * for both conditions and actions, yet the condition builder still lists temperature, humidity and
 * luminance readings. Each reading leads to a further page for choosing a value. The action list
 * is empty, recommended actions come only from the base class, and state handling is passed to the
 * base class unchanged.
 */
package com.dradafen.iot.manifest.gateway;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.router.SmartRouterActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Router
 */
public class SmartRouterManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SmartRouterActivity.class.getName();
        deviceConfig.groupActivityClass = null;

        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_router);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_router);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_router);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_router);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_router);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_router);
        // Group icon slots get the same image as the device slots, so groups and single devices
        // look alike.
        deviceResource.setGroupIcon(R.mipmap.ic_router);

        deviceResource.setGroupOpenIcon(R.mipmap.ic_router);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_router);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_router);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_router);
        deviceResource.setGroupControlIcon(R.mipmap.ic_router);
        deviceResource.setGroupControlCloseIcon(R.mipmap.ic_router);
        // The resource is stored under this fixed key, and lookups must use the same string.
        deviceConfig.mDeviceResourceMap.put("040F000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Both automation flags are off even though a condition list is built below.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // The value and edge strings are empty because the value is chosen on a further page
        // rather than fixed here.
        cmdConditionList.add(new CmdConditionModel(R.string.x0070, DeviceStateAttrKey.TEMPERATURE, "", ""));
        cmdConditionList.add(new CmdConditionModel(R.string.x0071, DeviceStateAttrKey.HUMIDITY, "", ""));
        cmdConditionList.add(new CmdConditionModel(R.string.x0072, DeviceStateAttrKey.LUMINANCE, "", ""));

        // hasNextPage is set by index 0 to 2, so these lines must follow the order of the three
        // adds above.
        cmdConditionList.get(0).hasNextPage = true;
        cmdConditionList.get(1).hasNextPage = true;
        cmdConditionList.get(2).hasNextPage = true;
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        return cmdExecuteList;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
    }





    /**
     * 处理设备state
     */
    @Override
    public void processDeviceState(DeviceState mCurrentDeviceState, DeviceState informState) {
        // State processing is left entirely to the base class, with both states passed on as
        // received.
        super.processDeviceState(mCurrentDeviceState, informState);
    }
}
