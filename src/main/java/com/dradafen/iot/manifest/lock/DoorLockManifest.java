/*
 * Describes a battery-powered door lock for the device framework. initDeviceRes registers its
 * screen, its state class, its flags and one icon set under a single resource key. initDeviceAuto
 * makes the lock usable only as an automation condition: it fills the condition list with one
 * status trigger and leaves the execute list empty. When a state report arrives,
 * processDeviceState checks its status and battery values against the filter queues for those
 * attributes, and any reading a queue flags as invalid is replaced by the current value.
 */
package com.dradafen.iot.manifest.lock;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.lock.DoorLookActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class DoorLockManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = DoorLookActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        // The lock has no on/off attribute and no MCU, and the low-power flag marks it as a
        // battery device, which matches the battery value tracked in processDeviceState.
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isLowPowerDevice = true;
        //图标适配
        DeviceResource deviceResource = new DeviceResource();
        // Hints are 0 rather than string resources, and the default, open and closed states share
        // one lock icon; automation lists use a separate icon.
        deviceResource.setDeviceOpenHint(0);
        deviceResource.setDeviceCloseHint(0);
        deviceResource.setDeviceIcon(R.mipmap.ic_door_lock);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_door_lock);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_door_lock);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_lock);
        // Only devices reporting this resource key get this icon set.
        deviceConfig.mDeviceResourceMap.put("0206000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // The lock can trigger automations but cannot be driven by them, so the execute list built
        // below stays empty.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // This is the only condition: STATUS becoming "1", with the edge type "redge" passed as
        // given to CmdConditionModel.
        cmdConditionList.add(new CmdConditionModel(R.string.x0159, DeviceStateAttrKey.STATUS, "1", "redge"));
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

    @Override
    public void processDeviceState(DeviceState mCurrentDeviceState, DeviceState informState) {
        // Current values are read before filtering so they can be written back into informState;
        // the method changes informState in place and returns nothing.
        int tempState = mCurrentDeviceState.getStatus();
        int battery = mCurrentDeviceState.getBattery();
        // If the status filter queue rejects the reported status, the current one is kept; for
        // example, a current status of 1 and a rejected report leave informState's status at 1.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.STATUS).isInvalidData(informState.getStatus())) {
            informState.setStatus(tempState);
        }
        // Battery is filtered separately, so a valid status can be kept while an invalid battery
        // reading is replaced.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.BATTERY).isInvalidData(informState.getBattery())) {
            informState.setBattery(battery);
        }
    }
}
