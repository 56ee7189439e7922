/*
 * Registers a battery-powered window sensor with the device framework as a multi-state automation
 * condition source. initDeviceRes points the detail screen at WindowSensorActivity, sets flags, a
 * 40-second configuration timeout and one icon set. initDeviceAuto builds five conditions on the
 * WINDOW_DETECT attribute, one per value from "1" to "5", each compared with "equal", and an empty
 * execute list. Unlike the threshold sensors, none of these entries sets hasNextPage.
 */
package com.dradafen.iot.manifest.sensor;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.sensor.WindowSensorActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class WindowSensorManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = WindowSensorActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isNeedInit = false;
        deviceConfig.isLowPowerDevice = true;
        // Allows 40 * 1000 = 40000 milliseconds for configuration.
        deviceConfig.configTimeoutMillisecond = 40 * 1000;
        DeviceResource deviceResource = new DeviceResource();
        // The icons come from R.drawable rather than R.mipmap, and one image fills all six slots.
        deviceResource.setDeviceIcon(R.drawable.ic_00020208000701);
        deviceResource.setDeviceOpenIcon(R.drawable.ic_00020208000701);
        deviceResource.setDeviceCloseIcon(R.drawable.ic_00020208000701);
        deviceResource.setDeviceAutoIcon(R.drawable.ic_00020208000701);
        deviceResource.setDeviceControlIcon(R.drawable.ic_00020208000701);
        deviceResource.setDeviceControlCloseIcon(R.drawable.ic_00020208000701);
        deviceConfig.mDeviceResourceMap.put("0208000701", deviceResource);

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
        // Each entry matches one exact WINDOW_DETECT value with "equal" and has its own label. To
        // add a state, add another entry with a new value and label, since no range comparison is
        // used.
        cmdConditionList.add(new CmdConditionModel(R.string.x0495, DeviceStateAttrKey.WINDOW_DETECT,"1","equal"));
        cmdConditionList.add(new CmdConditionModel(R.string.x0496, DeviceStateAttrKey.WINDOW_DETECT,"2","equal"));
        cmdConditionList.add(new CmdConditionModel(R.string.x0497, DeviceStateAttrKey.WINDOW_DETECT,"3","equal"));
        cmdConditionList.add(new CmdConditionModel(R.string.x0498, DeviceStateAttrKey.WINDOW_DETECT,"4","equal"));
        cmdConditionList.add(new CmdConditionModel(R.string.x0499, DeviceStateAttrKey.WINDOW_DETECT,"5","equal"));

        // hasNextPage stays unset on all five entries, because each carries its full value and
        // needs no further page.
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // No execute items, consistent with isAutoExecute being false.
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        return cmdExecuteList;
    }

}
