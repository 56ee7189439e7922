/*
 * Describes one colour-capable light device type by filling state inherited from
 * CommonCWRGBLightManifest through a series of init hooks. initDeviceRes sets the activities,
 * capability flags and icons and files the icons under a single resource key in two maps.
 * initDeviceAuto enables automation and stores the condition and execute lists built by the list
 * methods. initDeviceRecommendCmdExecuteMap adds plain recommended commands and also builds a
 * separate map of RecommendWisdomBean entries. The colour flag set in initDeviceRes feeds
 * initDeviceSceneBeanArray, so that hook relies on initDeviceRes having run first.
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
import com.dradafen.iot.manifest.extend.RecommendWisdomBean;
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
import java.util.HashMap;
import java.util.List;

public class BleCWRGBBulbManifest extends CommonCWRGBLightManifest {
    /**
     * Of the three manifests shown, only this constructor also turns on BLE remote control
     * support.
     */
    public BleCWRGBBulbManifest() {
        setCanCreateShowGroup(true);
        setStepControlSupportType(STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
        setSupportBleRemoteControl(true);
    }

    @Override
    public void initDeviceRes() {
        // The flag was already set through the setter in the constructor; this keeps the field
        // true as well.
        isCanCreateShowGroup = true;
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        // Unlike the single device, which opens BleCWRGBLightActivity2, a group opens
        // CWLightShowActivity.
        deviceConfig.groupActivityClass = CWLightShowActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // True here, so initDeviceSceneBeanArray asks ManifestHelper for colour scene beans for
        // this device.
        deviceConfig.isHaveColor = true;
        deviceConfig.deviceTimingActionType = 1;

        //device resource
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        // The plain, open and closed icons are identical, so the shown icon does not follow the
        // on/off state.
        deviceResource.setDeviceIcon(R.mipmap.ic_light_color);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_light_color);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_light_color);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_colorlight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_cwrgb_ballsteeplight_equipment);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_cwrgb_ballsteeplight_equipment);

        deviceResource.setGroupIcon(R.mipmap.ic_group_light_color);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_group_light_color);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_group_light_color);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_colorlight);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000e01);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000e01);

        // This key must match the one used for the extend resource below; both maps are looked up
        // by the same value.
        deviceConfig.mDeviceResourceMap.put("0204000E01", deviceResource);

        //extend device
        extendDeviceConfig = new ExtendDeviceConfig();
        // A new ExtendDeviceConfig replaces any earlier one on every call, while deviceConfig is
        // reused and only its map entry is overwritten.
        ExtendDeviceResource extendDeviceResource = new ExtendDeviceResource();
        extendDeviceResource.setGroupShowControlOpenIcon(R.drawable.bg_circle_cwrgb_bulb_group_open);
        extendDeviceResource.setGroupShowControlCloseIcon(R.drawable.bg_circle_cwrgb_bulb_group_close);
        extendDeviceConfig.mExtendDeviceResourceMap.put("0204000E01", extendDeviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Both automation flags are set before the lists are stored in the fields the automation
        // screens read.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /*返回上报的具体设备的属性 用于显示自动的条件 用于显示 以及 通信*/
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        // Both conditions use the STATUS attribute; value "1" goes with "redge" and value "0" with
        // "fedge".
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
        // The three direct commands all target the "onoff" key with values "1", "0" and "2",
        // followed by the more-operations entry from AppHelper.
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        //open
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        //close
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        //switch
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The inherited entries are put first; the three puts after it write keys 3, 4 and 5.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        // Keys 3 and 5 both hold a close-all command writing "0" to "onoff".
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));

        // A new HashMap is created on every call, so any earlier extend entries are dropped rather
        // than merged.
        extendRecommendCmdExecuteModels = new HashMap<>();
        RecommendWisdomBean recommendWisdomBean1 = new RecommendWisdomBean();
        // The trigger value is passed through as it stands to the "set_hsl" key; the label text is
        // resolved from resources at call time.
        recommendWisdomBean1.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_open), "set_hsl", "aaaaffff7fff", 0);
        extendRecommendCmdExecuteModels.put(1, recommendWisdomBean1);
        // The same bean instance sits under keys 1 and 2, so a change made through one key is seen
        // through the other.
        extendRecommendCmdExecuteModels.put(2, recommendWisdomBean1);

        RecommendWisdomBean recommendWisdomBean4 = new RecommendWisdomBean();
        // This bean is stored under key 4, whose plain entry above is an open-all command, while
        // this one writes "0" to "onoff".
        recommendWisdomBean4.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_close), "onoff", "0", 0);
        extendRecommendCmdExecuteModels.put(4, recommendWisdomBean4);
    }

    /*必须 用于 显示 以及 通信*/
    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    /**
     * 设备 专属动作 与 模式
     */
    @Override
    public void initWisdomActions() {
        // Each bean pairs a resource label with an Activity class name and the trigger keys it
        // handles.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        keys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        // The "set_hsl" colour action is added here and not in the other two manifests, which
        // matches isHaveColor being true.
        WisdomActionBean setColor = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        List<String> keys2 = new ArrayList<>();
        keys2.add("set_hsl");
        setColor.setTriggerKeys(keys2);
        mWisdomActionBeans.add(setColor);

        WisdomActionBean setScene = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> keys3 = new ArrayList<>();
        keys3.add("set_scene");
        setScene.setTriggerKeys(keys3);
        // Actions are appended, so calling this hook again would duplicate all three entries.
        mWisdomActionBeans.add(setScene);
    }

    /*必须 用于 显示 以及 通信*/
    @Override
    public void initDeviceSceneBeanArray() {
        // isHaveColor is true after initDeviceRes, so ManifestHelper fills colour scene beans
        // here.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // The normal and mesh default maps both come from the RGB light helpers in ManifestHelper.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
