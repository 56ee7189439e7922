/*
 * Describes the smart screen to the device framework as a device that can only act as an
 * automation condition. initDeviceRes fills the inherited deviceConfig with its activity and state
 * classes, its flags and one shared icon set. initDeviceAuto then fills the inherited
 * cmdConditionModels and cmdExecuteModels lists: three sensor readings as conditions, each flagged
 * to open a further page, and no execute items.
 */
package com.dradafen.iot.manifest.screen;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.screen.SmartScreenActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class SmartScreenManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        // A single device opens SmartScreenActivity. A null groupActivityClass supplies no group
        // screen. The device is declared without on/off switching and without an MCU.
        deviceConfig.deviceActivityClass = SmartScreenActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType =1;
        // One DeviceResource object fills every device and group icon slot with the same image.
        // Both map keys below point to this one object, so editing it later changes the resources
        // for both keys.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_smart_sceen);

        deviceResource.setGroupIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupControlIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupControlCloseIcon(R.mipmap.ic_smart_sceen);
        deviceConfig.mDeviceResourceMap.put("070E000101", deviceResource);
        deviceConfig.mDeviceResourceMap.put("040E000101", deviceResource);

    }


    /**
     * 设置设备自动化信息，条件和执行项的配置信息
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;//支持设备条件
        deviceConfig.isAutoExecute = false;//不支持设备执行
        // Each call assigns freshly built lists, so calling initDeviceAuto again replaces the
        // earlier lists rather than appending to them.
        cmdConditionModels = initDeviceCmdConditionList();//初始设备化条件动作命令
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * 初始化训教设备化条件动作命令
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        cmdConditionList.add(new CmdConditionModel(R.string.x0070, DeviceStateAttrKey.TEMPERATURE, "", ""));
        cmdConditionList.add(new CmdConditionModel(R.string.x0071, DeviceStateAttrKey.HUMIDITY, "", ""));
        cmdConditionList.add(new CmdConditionModel(R.string.x0072, DeviceStateAttrKey.LUMINANCE, "", ""));
        // The flags are set by index, so they depend on the add order above: 0 is temperature, 1
        // humidity and 2 luminance. Removing an add without removing its get throws
        // IndexOutOfBoundsException.
        cmdConditionList.get(0).hasNextPage = true;
        cmdConditionList.get(1).hasNextPage = true;
        cmdConditionList.get(2).hasNextPage = true;
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        return cmdExecuteList;
    }

    /**
     * Only delegates to the parent, so this device adds no recommended execute entries of its own.
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
    }
}
