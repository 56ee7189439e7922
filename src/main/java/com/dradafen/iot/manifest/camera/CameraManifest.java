/*
 * Registers camera device types with the framework it inherits. initDeviceRes writes a screen
 * class, state class and flags into the shared deviceConfig, then stores two icon sets under three
 * type-code keys: two keys share one mipmap-based set and the third gets a drawable-based set.
 * initDeviceAuto turns off conditions and execution, but it still installs a three-entry condition
 * list and an empty execute list. No constructor is declared, so isEmptyStatusDevice keeps
 * whatever value the parent gives it.
 */
package com.dradafen.iot.manifest.camera;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.camera.CameraControlActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class CameraManifest extends CommonStatusDeviceManifest{
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = CameraControlActivity.class.getName();
        deviceConfig.groupActivityClass = null;//null为不添加分组选项
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;//是否有开关
        deviceConfig.isHaveMcu = false;
        // Differs from the other manifests here, which use 0.
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        // Open and close hints are set on both camera resources, unlike the icon-only resources of
        // the terminal manifests.
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_camera_c6c);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_camera_c6c);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_camera_c6c);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_camera_c6c);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_camera_c6c);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_camera_c6c);
        // Both keys map to the same DeviceResource instance, so a later change to it shows under
        // both type codes.
        deviceConfig.mDeviceResourceMap.put("0107000101", deviceResource);
        deviceConfig.mDeviceResourceMap.put("0107000201", deviceResource);

        // A separate object is needed because this type uses drawable resources rather than the
        // mipmap used above.
        DeviceResource cp1DeviceResource = new DeviceResource();
        cp1DeviceResource.setDeviceOpenHint(R.string.device_open_power);
        cp1DeviceResource.setDeviceCloseHint(R.string.device_close_power);
        cp1DeviceResource.setDeviceIcon(R.drawable.ic_camera_cp1);
        cp1DeviceResource.setDeviceOpenIcon(R.drawable.ic_camera_cp1);
        cp1DeviceResource.setDeviceCloseIcon(R.drawable.ic_camera_cp1);
        cp1DeviceResource.setDeviceAutoIcon(R.drawable.ic_camera_cp1);
        cp1DeviceResource.setDeviceControlIcon(R.drawable.ic_camera_cp1);
        cp1DeviceResource.setDeviceControlCloseIcon(R.drawable.ic_camera_cp1);
        deviceConfig.mDeviceResourceMap.put("0107000301", cp1DeviceResource);

    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = false;//是否支持条件
        deviceConfig.isAutoExecute = false;//是否支持执行
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Each condition gets a title string, a state attribute key and two empty strings; the
        // attribute keys are temperature, humidity and luminance.
        cmdConditionList.add(new CmdConditionModel(R.string.x0070, DeviceStateAttrKey.TEMPERATURE, "", ""));
        cmdConditionList.add(new CmdConditionModel(R.string.x0071, DeviceStateAttrKey.HUMIDITY, "", ""));
        cmdConditionList.add(new CmdConditionModel(R.string.x0072, DeviceStateAttrKey.LUMINANCE, "", ""));
        // The flags are set by index after the adds, so they depend on the add order; here indexes
        // 0, 1 and 2 cover all three entries, and inserting a new entry ahead of them would shift
        // which entries get flagged.
        cmdConditionList.get(0).hasNextPage = true;
        cmdConditionList.get(1).hasNextPage = true;
        cmdConditionList.get(2).hasNextPage = true;
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Returns a new empty list, so the camera has no execute commands.
        return cmdExecuteList;
    }
    /**
     * 在此处添加首页推荐的情景指令
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Only the parent behaviour runs.
        super.initDeviceRecommendCmdExecuteMap();
    }
}
