/*
 * Registers a battery-powered temperature and humidity sensor with the device framework as an
 * automation condition source. initDeviceRes points the detail screen at SensorHumidityActivity,
 * sets a 40-second configuration timeout and registers one icon set. initDeviceAuto builds two
 * threshold-style conditions, temperature and humidity, each flagged with hasNextPage, and an
 * empty execute list.
 */
package com.dradafen.iot.manifest.sensor;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.sensor.SensorHumidityActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class HumiditySensorManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SensorHumidityActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isNeedInit = false;
        deviceConfig.isLowPowerDevice = true;
        // 40 * 1000 means the framework gets 40000 milliseconds to finish configuring the sensor.
        deviceConfig.configTimeoutMillisecond = 40 * 1000;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceIcon(R.mipmap.ic_alertor_humiture);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_alertor_humiture);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_alertor_humiture);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_alertor_humiture);
        // The control slots use the temperature sensor image, while the remaining four slots use
        // the humiture alert image.
        deviceResource.setDeviceControlIcon(R.mipmap.ic_temperature_sensor);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_temperature_sensor);
        deviceConfig.mDeviceResourceMap.put("0208000201", deviceResource);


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
        // Both entries pass empty value and comparison strings, so the models themselves carry no
        // fixed threshold, unlike the "detect" entries with set values.
        cmdConditionList.add(new CmdConditionModel(R.string.x0070, DeviceStateAttrKey.TEMPERATURE, "", ""));
        cmdConditionList.add(new CmdConditionModel(R.string.x0071, DeviceStateAttrKey.HUMIDITY, "", ""));
        // Index 0 is temperature and 1 is humidity, in add order. Reordering or removing an add
        // changes which entry gets the flag, or makes get throw IndexOutOfBoundsException.
        cmdConditionList.get(0).hasNextPage = true;
        cmdConditionList.get(1).hasNextPage = true;
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        return cmdExecuteList;
    }
}
