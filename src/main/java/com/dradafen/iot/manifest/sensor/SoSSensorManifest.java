/*
 * Registers a battery-powered SOS button with the device framework as an automation trigger only.
 * initDeviceRes sets flags, a 40-second configuration timeout and an icon set under one key.
 * initDeviceAuto builds a single condition on the "click1" attribute and an empty execute list.
 */
package com.dradafen.iot.manifest.sensor;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.sensor.SensorBodyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class SoSSensorManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SensorBodyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isNeedInit = false;
        deviceConfig.isLowPowerDevice = true;
        deviceConfig.configTimeoutMillisecond = 40 * 1000;
        // The alert image fills the list, open, close and auto slots; the two control slots use a
        // separate SOS sensor image.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceIcon(R.mipmap.ic_alertor_sos);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_alertor_sos);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_alertor_sos);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_sos_sensor);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_sos_sensor);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_alertor_sos);
        deviceConfig.mDeviceResourceMap.put("0202000501", deviceResource);

    }

    /**
     * 设置设备自动化信息，条件和执行项的配置信息
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;//支持设备条件
        deviceConfig.isAutoExecute = false;//不支持设备执行
        cmdConditionModels = initDeviceCmdConditionList();//初始设备化条件动作命令
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * 初始化训教设备化条件动作命令
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // This is the only condition: value "1" with "bedge" on "click1". It has no opposite value
        // entry, unlike the two-entry "detect" sensors.
        cmdConditionList.add(new CmdConditionModel(R.string.x0348, "click1","1","bedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // Left empty, consistent with isAutoExecute being false.
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        return cmdExecuteList;
    }

}
