/*
 * Configures a BLE remote-control device. It reports no status and opens BleRemoteControlActivity.
 * It has no group screen, on/off or MCU, counts as low power and offers nothing to automations.
 * Every icon slot of its resource entry uses the same drawable.
 */
package com.dradafen.iot.manifest;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.view.device.remote_control.BleRemoteControlActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class BleRemoteControlManifest extends CommonStatusDeviceManifest {
    public BleRemoteControlManifest() {
        // Marks it as a device with no status data and flags it as a remote-control device that
        // does not itself support BLE remote control.
        isEmptyStatusDevice = true;
        setSupportBleRemoteControl(false);
        setRemoteControlDevice(true);
    }

    @Override
    public void initDeviceRes() {
        // Writes into deviceConfig, which must already exist when this runs.
        this.deviceConfig.deviceActivityClass = BleRemoteControlActivity.class.getName();
        this.deviceConfig.groupActivityClass = null;
        this.deviceConfig.deviceStateClass = DeviceState.class.getName();
        this.deviceConfig.isHaveOnOff = false;
        this.deviceConfig.isHaveMcu = false;
        this.deviceConfig.isLowPowerDevice =true;
        this.deviceConfig.deviceTimingActionType =0;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceIcon(R.mipmap.ic_0002020c000201);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_0002020c000201);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_0002020c000201);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_0002020c000201);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_0002020c000201);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_0002020c000201);
        // All six icons point at one drawable and are stored under the key 020C000201 in the
        // resource map.
        deviceConfig.mDeviceResourceMap.put("020C000201", deviceResource);

    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        // Both lists come back empty, so the device offers no conditions and no actions to
        // automations.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels   = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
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
}
