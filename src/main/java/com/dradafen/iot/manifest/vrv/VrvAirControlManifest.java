/*
 * Declares the manifest for a VRV air-control device type. It marks the device as having no status
 * function and fills the shared deviceConfig with the device screen, state class and one icon
 * resource set. It offers the device to automation only as an action, never as a condition.
 * initDeviceAuto sets both the condition and action lists by calling the two list factory methods
 * below.
 */
package com.dradafen.iot.manifest.vrv;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.auto.opertions.VRVOpSelectActivity;
import com.dradafen.iot.view.device.vrv.VrvAcListActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class VrvAirControlManifest extends CommonStatusDeviceManifest {

    {
        //表示该设备没有状态功能
        isEmptyStatusDevice = true;
    }

    /**
     * Registers a single resource entry under a fixed key in mDeviceResourceMap. No group screen
     * is set, and power state is not checked here.
     */
    @Override
    public void initDeviceRes() {
        //设备默认界面
        deviceConfig.deviceActivityClass = VrvAcListActivity.class.getName();
        //分组界面
        deviceConfig.groupActivityClass = null;
        //设备状态类
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        //是否需要判断设备状态
        deviceConfig.isHaveOnOff = false;
        //是否由mcu返回设备状态
        deviceConfig.isHaveMcu = true;
        //设置定时项执行动作类型
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);

        // The same image is used as the default, open and closed icon, so all three states look
        // alike.
        deviceResource.setDeviceIcon(R.mipmap.ic_0002010a000b01);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_0002010a000b01);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_0002010a000b01);

        deviceConfig.mDeviceResourceMap.put("010A000B01", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Only actions are enabled. The condition list is still assigned, as an empty list, so
        // cmdConditionModels is never left unset.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();

        // The first two actions share the key onoff_all and differ only in their value string. The
        // third comes from AppHelper, built from VRVOpSelectActivity's class name as the screen
        // that picks the operation.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_all", "0000000000000001"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0000000000000000"));
        cmdExecuteList.add(AppHelper.getSwitchOperationCmdModel(VRVOpSelectActivity.class.getName()));

        return cmdExecuteList;
    }

    /**
     * Adds no recommended actions of its own and keeps whatever the base class sets up.
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
    }

}
