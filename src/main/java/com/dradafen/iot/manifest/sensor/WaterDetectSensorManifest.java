/*
 * Registers a battery-powered water leak sensor with the device framework as an automation
 * condition source. initDeviceRes sets the detail activity, flags, a 40-second configuration
 * timeout and one icon set. initDeviceAuto adds two "detect" conditions, one per value, and no
 * execute items, so the sensor can start automations but is never their target.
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

public class WaterDetectSensorManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SensorBodyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isNeedInit = false;
        deviceConfig.isLowPowerDevice = true;
        // 40 * 1000 = 40000 milliseconds for configuration, the same as the other battery sensors.
        deviceConfig.configTimeoutMillisecond = 40 * 1000;
        // The water-out alert image fills the list, open, close and auto slots, while the control
        // slots use the water sensor image.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceIcon(R.mipmap.ic_alertor_water_out);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_alertor_water_out);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_alertor_water_out);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_water_sensor);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_water_sensor);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_alertor_water_out);
        deviceConfig.mDeviceResourceMap.put("0208000601", deviceResource);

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
        // Same attribute and pairing as the door and body sensors, with "1" and "redge" and then
        // "0" and "fedge". Only the labels differ, and the list order follows the add order.
        cmdConditionList.add(new CmdConditionModel(R.string.x0346, "detect", "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.x0347, "detect", "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // The empty list matches isAutoExecute being false.
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        return cmdExecuteList;
    }

}
