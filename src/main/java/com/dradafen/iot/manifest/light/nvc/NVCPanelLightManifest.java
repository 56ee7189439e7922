/*
 * Fills deviceConfig and the inherited collections for a light model that also supports groups.
 * NVCCWLightActivity serves both single-device and group control, and the resource carries a full
 * set of group icons. Its scene-state and scene-bean tables come from the panel-specific
 * ManifestHelper fillers. Each of its two wisdom actions names a selection activity.
 * initDeviceAuto gets its lists from the two list-building overrides, and initDeviceSceneBeanArray
 * reads isHaveColor from initDeviceRes.
 */
package com.dradafen.iot.manifest.light.nvc;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.nvclight.NVCCWLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class NVCPanelLightManifest extends CommonCWRGBLightManifest{

    /**
     * Setting the group activity to the same class as the device activity means group control
     * opens the same screen as single-device control.
     */
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = NVCCWLightActivity.class.getName();
        deviceConfig.groupActivityClass = NVCCWLightActivity.class.getName();
        deviceConfig.deviceStateClass =  DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource=new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        // The plain, open and close device icons share one mipmap. The control screen has separate
        // open and close drawables.
        deviceResource.setDeviceIcon(R.mipmap.ic_intelligent_panel_light);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_intelligent_panel_light);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_intelligent_panel_light);
        deviceResource.setDeviceAutoIcon(R.drawable.ic_00020104001b01_01);
        deviceResource.setDeviceControlIcon(R.drawable.bg_intelligent_panel_light_open);
        deviceResource.setDeviceControlCloseIcon(R.drawable.bg_intelligent_panel_light_close);

        // The group icons follow the same pattern: one mipmap for plain, open and close, a
        // drawable for the group auto icon, and separate mipmaps for group control open and close.
        deviceResource.setGroupIcon(R.mipmap.ic_intelligent_panel_light_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_intelligent_panel_light_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_intelligent_panel_light_group);
        deviceResource.setGroupAutoIcon(R.drawable.bg_intelligent_panel_light_open);
        deviceResource.setGroupControlIcon(R.mipmap.bg_intelligent_panel_light_group_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.bg_intelligent_panel_light_group_close);

        // The single key carries both the device and the group icons in one resource object.
        deviceConfig.mDeviceResourceMap.put("0104001B01",deviceResource);
    }
    /**
     * Enables the device as both a trigger and an action. It stores the lists built below in the
     * inherited cmdConditionModels and cmdExecuteModels.
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * Two triggers on STATUS: "1" is tagged "redge" under open and "0" is tagged "fedge" under
     * close. A new list is built on each call.
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList(){
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1","redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0","fedge"));
        return cmdConditionList;
    }

    /**
     * The fixed actions write "onoff" with "1", "0" and "2" (the switch label). The AppHelper
     * entry is given OperateTypeSelectActivity's class name.
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList(){
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    /**
     * Runs after the superclass fill, so keys 3 and 5 become close ("0") and key 4 becomes open
     * ("1"), replacing any superclass entries there.
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3,new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4,new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5,new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

    /**
     * Adds two wisdom actions in order. The first is labelled scene_more_op_temp, opens
     * BrightnessSelectActivity and is triggered by "set_lightness_temp". The second is labelled
     * scene_more_op_scene, opens ModeSelectActivity and is triggered by "set_scene".
     */
    @Override
    public void initWisdomActions() {
        WisdomActionBean wisdomActionBean=new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp),BrightnessSelectActivity.class.getName());
        List<String> keys=new ArrayList<>();
        keys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        WisdomActionBean setScene=new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene),ModeSelectActivity.class.getName());
        List<String> keys3=new ArrayList<>();
        keys3.add("set_scene");
        setScene.setTriggerKeys(keys3);
        mWisdomActionBeans.add(setScene);
    }

    /**
     * Uses the panel scene-state filler rather than the general fillSceneStateSparseArray used by
     * the other light manifests.
     */
    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillPanelSceneStateSparseArray(mSceneStateSparseArray);
    }

    /**
     * Passes isHaveColor, which initDeviceRes sets to false, into the panel scene-bean filler, so
     * initDeviceRes must have run first.
     */
    @Override
    public void initDeviceSceneBeanArray() {
        ManifestHelper.fillPanelLightSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    /**
     * Both maps are replaced with ManifestHelper's shared RGB light defaults for regular and mesh
     * status.
     */
    @Override
    public void initDefaultStatusMap() {
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

}
