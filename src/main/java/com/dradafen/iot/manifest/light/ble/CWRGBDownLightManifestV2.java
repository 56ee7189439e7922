/*
 * Describes a CWRGB downlight model stored under the code "0204002201". The constructor turns on
 * show-group creation, step control of lightness and temperature, and Bluetooth remote support.
 * initDeviceRes puts the screens, icons and hints into one DeviceResource. The automation
 * overrides build status-edge conditions, on/off commands, a recommended-command map and three
 * wisdom actions that each open a selection screen. Scene tables are filled through
 * ManifestHelper's deep-array helpers, and default status maps come from its RGB-light defaults.
 */
package com.dradafen.iot.manifest.light.ble;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ColorSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.show.CWLightShowActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 0204002201 射灯
 */
public class CWRGBDownLightManifestV2 extends CommonCWRGBLightManifest {

    /**
     * Flags fixed at construction: show groups allowed, step control for both lightness and
     * temperature, and Bluetooth remote control supported.
     */
    public CWRGBDownLightManifestV2() {
        setCanCreateShowGroup(true);
        setStepControlSupportType(STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
        setSupportBleRemoteControl(true);//蓝牙遥控器支持
    }
    /**
     * 设备资源图片
     */
    @Override
    public void initDeviceRes() {
        // Screens are recorded as class-name strings from getName(), so the config holds strings
        // and follows any class rename.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();//设备详情页
        deviceConfig.groupActivityClass = CWLightShowActivity.class.getName();//群组详情页
        deviceConfig.deviceStateClass = BaseDeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;//是否有开关键
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = true;//色彩的选择
        deviceConfig.deviceTimingActionType = 1;//定时类型

        // The device icon, its open and closed variants all share one image; only the control
        // icons switch between open and closed.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_downlight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_downlight);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_downlight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_downlight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_cwrgb_downlight_equipment_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_cwrgb_downlight_equipment_close);

        // Group icons use one image for plain, open and closed, with distinct control icons for
        // the open and closed states.
        deviceResource.setGroupIcon(R.mipmap.ic_downlight_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_downlight_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_downlight_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_downlight);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01001101_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01001101_close);
        // The entry is keyed by this exact model code; a lookup under any other string will not
        // reach these resources.
        deviceConfig.mDeviceResourceMap.put("0204002201", deviceResource);

    }
    /**
     * 设备自动化
     */
    @Override
    public void initDeviceAuto() {
        // The flags are set first, so the device counts as both a trigger and an action source for
        // automations once the two lists below are built.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();

    }


    /**
     * 设备自动化 条件命令
     *
     * @return CmdConditionModel
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Conditions match STATUS "1" on a rising edge ("redge") for open and "0" on a falling
        // edge ("fedge") for close.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));//上升沿
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));//下降沿
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // The "onoff" commands carry "1" for open, "0" for close and "2" for the cmd_switch entry.
        // The last entry opens OperateTypeSelectActivity for further light operations.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));


        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The base entries come first; keys 3, 4 and 5 are then put, replacing any base entry that
        // already used one of those keys.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // The existing scene-state sparse array is passed to the helper to be filled; the field is
        // not reassigned here.
        ManifestHelper.deepSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Wisdom actions link a label and a selection screen to trigger keys. They are appended in
        // order: set_lightness_temp to brightness selection, set_hsl to colour selection, and
        // set_scene to mode selection.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp),
                BrightnessSelectActivity.class.getName());
        List<String> triggerKeys = new ArrayList<>();
        triggerKeys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(triggerKeys);
        mWisdomActionBeans.add(wisdomActionBean);


        WisdomActionBean wisdomActionBean2 = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_color),
                ColorSelectActivity.class.getName());
        List<String> triggerKeys2 = new ArrayList<>();
        triggerKeys2.add("set_hsl");
        wisdomActionBean2.setTriggerKeys(triggerKeys2);
        mWisdomActionBeans.add(wisdomActionBean2);


        WisdomActionBean wisdomActionBean3 = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene),
                ModeSelectActivity.class.getName());
        List<String> triggerKeys3 = new ArrayList<>();
        triggerKeys3.add("set_scene");
        wisdomActionBean3.setTriggerKeys(triggerKeys3);
        mWisdomActionBeans.add(wisdomActionBean3);



    }

    @Override
    public void initDeviceSceneBeanArray() {
        // This uses the isHaveColor value that initDeviceRes sets to true; if called before it,
        // the helper receives the field's earlier value.
        ManifestHelper.DeepSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // The plain and mesh default status maps are both replaced with the helper's RGB-light
        // defaults.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
