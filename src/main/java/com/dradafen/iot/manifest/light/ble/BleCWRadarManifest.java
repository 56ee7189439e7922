/*
 * Describes a light device type without colour support whose device and group screens are both
 * RadarLightActivity, filling state inherited from CommonCWRGBLightManifest through a series of
 * init hooks. initDeviceRes sets the flags, activities and icons, reusing the same drawables as
 * the plain bulb manifest under its own resource key. initDeviceAuto enables automation and stores
 * the lists returned by the condition and execute builders. The remaining hooks fill recommended
 * commands, scene data, wisdom actions and default status maps, largely through ManifestHelper,
 * and initDeviceSceneBeanArray reads the colour flag set by initDeviceRes.
 */
package com.dradafen.iot.manifest.light.ble;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ExtendDeviceConfig;
import com.dradafen.iot.manifest.ExtendDeviceResource;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.lamp.RadarLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class BleCWRadarManifest extends CommonCWRGBLightManifest {
    public BleCWRadarManifest() {
        // Of the three manifests shown, only this constructor sets supportMoreGroup, writing the
        // inherited field directly.
        supportMoreGroup = true;
        setCanCreateShowGroup(true);
        setStepControlSupportType(STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
    }

    @Override
    public void initDeviceRes() {
        // The constructor already set this through setCanCreateShowGroup, so both paths leave it
        // true.
        isCanCreateShowGroup = true;
        // Device and group both open RadarLightActivity, so any group-specific view must be
        // handled inside that activity.
        deviceConfig.deviceActivityClass = RadarLightActivity.class.getName();
        deviceConfig.groupActivityClass = RadarLightActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // This false flag later selects colourless scene beans in initDeviceSceneBeanArray.
        deviceConfig.isHaveColor = false;

        //device resource
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        // These icons are the same ones used by the plain bulb manifest; only the map key below
        // differs.
        deviceResource.setDeviceIcon(R.mipmap.ic_cwlight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_cwlight);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_cwlight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_cwlight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_cw_ballsteeplight_equipment);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_cw_ballsteeplight_equipment);

        deviceResource.setGroupIcon(R.mipmap.ic_cwlight_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_cwlight_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_cwlight_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_cwlight);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000401);
        // The group control icon is also shared with the plain bulb manifest.
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000401);

        // The extend resource is stored under this same key, so keep the two keys identical when
        // changing either.
        deviceConfig.mDeviceResourceMap.put("0204002301", deviceResource);

        //extend device
        extendDeviceConfig = new ExtendDeviceConfig();
        // extendDeviceConfig is replaced with a fresh object on each call, while deviceConfig and
        // its resource map are reused.
        ExtendDeviceResource extendDeviceResource = new ExtendDeviceResource();
        extendDeviceResource.setGroupShowControlOpenIcon(R.drawable.bg_circle_cw_bulb_group_open);
        extendDeviceResource.setGroupShowControlCloseIcon(R.drawable.bg_circle_cw_bulb_group_close);
        extendDeviceConfig.mExtendDeviceResourceMap.put("0204002301", extendDeviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Both automation flags are enabled before storing the lists built below.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Each builder creates a new list, so repeated calls replace the stored lists.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /*实现接口 必须 用于显示 以及 通信*/
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        // Conditions watch STATUS, mapping "1" to "redge" and "0" to "fedge".
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        //open
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        //close
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    /*必须 用于 显示 以及 通信*/
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // The three direct commands write "1", "0" and "2" to the "onoff" key, in that order.
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        //open
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        //close
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        //switch
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));

        // The more-operations entry is built by AppHelper from OperateTypeSelectActivity and is
        // always last.
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Inherited recommendations are added first; keys 3, 4 and 5 are then written here.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        // Keys 3 and 5 carry the same close-all command.
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    /*必须 用于 显示 以及 通信*/
    @Override
    public void initDeviceSceneStateMap() {
        // All scene state comes from the shared ManifestHelper filler.
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Labels are resolved from App string resources when this hook runs.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        keys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        WisdomActionBean setScene = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> keys3 = new ArrayList<>();
        keys3.add("set_scene");
        setScene.setTriggerKeys(keys3);
        // Only brightness-temperature and scene actions are added, with no colour action, matching
        // isHaveColor being false; repeated calls append duplicates.
        mWisdomActionBeans.add(setScene);
    }

    /*必须 用于 显示 以及 通信*/
    @Override
    public void initDeviceSceneBeanArray() {
        // The colour flag is read when this runs, so initDeviceRes must have set it first.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // Defaults come from the RGB light helpers, the same as the other two manifests.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
