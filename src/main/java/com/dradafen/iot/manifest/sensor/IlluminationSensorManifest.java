/*
 * Registers a light sensor with the device framework as a single-condition automation source.
 * initDeviceRes sets the detail activity, flags, a 40-second configuration timeout and one icon
 * set. initDeviceAuto builds one luminance condition that opens a further page, and no execute
 * items.
 */
package com.dradafen.iot.manifest.sensor;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.sensor.SensorluminationActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class IlluminationSensorManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SensorluminationActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isNeedInit = false;
        // Unlike the other sensor manifests in this package, isLowPowerDevice is false here, while
        // the same 40000-millisecond configuration timeout is still set.
        deviceConfig.isLowPowerDevice = false;
        deviceConfig.configTimeoutMillisecond = 40 * 1000;
        // The same image fills all six device icon slots, so the control view shows no separate
        // icon.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceIcon(R.mipmap.ic_00020208100101);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_00020208100101);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_00020208100101);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_00020208100101);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_00020208100101);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_00020208100101);
        deviceConfig.mDeviceResourceMap.put("0208100101", deviceResource);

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
        // Empty value and comparison strings leave the threshold unset in the model.
        cmdConditionList.add(new CmdConditionModel(R.string.x0072, DeviceStateAttrKey.LUMINANCE,"",""));
        // get(0) assumes the list holds at least the one entry added above; the list would be
        // empty without it, and the call would throw.
        cmdConditionList.get(0).hasNextPage = true;
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // Empty because isAutoExecute is false.
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        return cmdExecuteList;
    }

}
