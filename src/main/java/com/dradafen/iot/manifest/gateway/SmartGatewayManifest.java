/*
 * Describes the smart gateway device type as a settings-only device: it has no on/off control,
 * offers nothing to automation, and its screen is the gateway settings activity. The constructor
 * marks it as an empty-status device. initDeviceAuto switches automation conditions and actions
 * off but still assigns the empty lists produced by the two builders.
 */
package com.dradafen.iot.manifest.gateway;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.gateway.SmartGatewaySettingActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart Gateway
 */
public class SmartGatewayManifest extends CommonStatusDeviceManifest {
    public SmartGatewayManifest() {
        // This flag marks the device as carrying no status. It is set once, when the manifest is
        // created.
        isEmptyStatusDevice = true;
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SmartGatewaySettingActivity.class.getName();
        // No group screen is given; only single devices open the settings activity.
        deviceConfig.groupActivityClass = null;

        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_smart_gateway);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_smart_gateway);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_smart_gateway);
        deviceConfig.mDeviceResourceMap.put("0410000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        // The lists are still assigned, though empty, so these fields hold empty lists instead of
        // their earlier contents.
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
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Only the base recommendations are used, and this device adds none.
        super.initDeviceRecommendCmdExecuteMap();
    }

}
