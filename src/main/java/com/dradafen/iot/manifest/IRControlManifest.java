/*
 * Registers the infrared-control device type with the framework it inherits. The constructor sets
 * the inherited isEmptyStatusDevice flag. initDeviceRes writes the screen class, state class,
 * feature flags and one icon set under a single type-code key into the shared deviceConfig.
 * initDeviceAuto marks conditions unsupported and execution supported, then installs condition and
 * execute lists that are both built empty.
 */
package com.dradafen.iot.manifest;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.view.device.ir.IRControlActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 红外控制
 */

public class IRControlManifest extends CommonStatusDeviceManifest {

    public IRControlManifest() {
        // Assigned after the parent constructor has finished, so code running inside that
        // constructor still sees the field's prior value.
        isEmptyStatusDevice = true;
    }

    @Override
    public void initDeviceRes() {
        // The screen is recorded as a class name string.
        deviceConfig.deviceActivityClass = IRControlActivity.class.getName();
        deviceConfig.groupActivityClass = null;//null为不添加分组选项
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;//是否有开关
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 0;
        // Every icon slot uses the same terminal mipmap except the control pair, which uses
        // separate open and close images.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceIcon(R.mipmap.ic_margin_terminal);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_margin_terminal);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_margin_terminal);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_margin_terminal);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_terminal_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_terminal_close);
        deviceResource.setGroupIcon(R.mipmap.ic_margin_terminal);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_margin_terminal);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_margin_terminal);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_margin_terminal);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_margin_terminal);
        deviceResource.setGroupControlIcon(R.mipmap.ic_margin_terminal);
        deviceResource.setGroupControlCloseIcon(R.mipmap.ic_margin_terminal);

        // Only this type code receives this resource; IR devices with a different code get no
        // icons from this manifest.
        deviceConfig.mDeviceResourceMap.put("010A000A01", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = false;//是否支持条件
        // Execution is flagged as supported while the execute list built below stays empty.
        deviceConfig.isAutoExecute = true;//是否支持执行
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        // Returns a new empty list on every call, so no state is shared between callers.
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
        // Adds nothing to the parent behaviour.
        super.initDeviceRecommendCmdExecuteMap();
    }

}
