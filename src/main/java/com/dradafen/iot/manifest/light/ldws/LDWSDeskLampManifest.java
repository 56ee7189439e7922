/*
 * Sets up one desk-lamp device type by filling fields inherited from CommonCWRGBLightManifest, not
 * by returning values. The filled values are the device screen and icons, the automation triggers
 * and actions, the recommended actions, the scene-setting actions, the scene tables and the
 * default status maps. Each init method writes to shared state (deviceConfig, the command lists
 * and maps, the scene arrays), so its effect reaches whatever later reads those fields.
 * initDeviceSceneBeanArray reads deviceConfig.isHaveColor, which initDeviceRes sets, so the scene
 * table depends on initDeviceRes having run first.
 */
package com.dradafen.iot.manifest.light.ldws;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.manifest.extend.RecommendWisdomBean;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ldws.LDWSDeskLampActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LDWSDeskLampManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        // Screens are stored as fully qualified class names; the null group entry leaves groups
        // without a screen from this manifest.
        deviceConfig.deviceActivityClass = LDWSDeskLampActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = true;
        // This is the only one of these light manifests that sets isHaveMcu to true.
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        // One DeviceResource holds the hints and icons; it is registered under both model keys
        // below, so a later change to this object shows up for both.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.drawable.ic_00020104001d01);
        deviceResource.setDeviceOpenIcon(R.drawable.ic_00020104001d01);
        deviceResource.setDeviceCloseIcon(R.drawable.ic_00020104001d01);
        deviceResource.setDeviceAutoIcon(R.drawable.ic_00020104001d01);
        deviceResource.setDeviceControlIcon(R.drawable.bg_led_table_lamp_open);
        deviceResource.setDeviceControlCloseIcon(R.drawable.bg_led_table_lamp_close);

        deviceConfig.mDeviceResourceMap.put("0104001A01", deviceResource);
        deviceConfig.mDeviceResourceMap.put("0104001D01", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Marks the device as usable both as a trigger and as an action, then fills the inherited
        // lists from the two builders below; each builder returns a new list, so a repeated call
        // replaces the lists rather than appending to them.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Both conditions watch DeviceStateAttrKey.STATUS: "1" is paired with "redge" under the
        // open label, and "0" with "fedge" under the close label.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // The three onoff actions differ only in value and label: 1 is open, 0 is close and 2 is
        // switch.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        // The last entry is built by AppHelper around the OperateTypeSelectActivity class name;
        // entries stay in insertion order.
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The base map is filled first so the puts below replace whatever it held under keys 3, 4
        // and 5; putting them before the super call would let the base entries win.
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));

        // A new HashMap drops any earlier extended entries, so every call rebuilds this map from
        // scratch.
        extendRecommendCmdExecuteModels = new HashMap<>();
        // A fresh bean is created for each key because the map keeps references; reusing one
        // instance would make every key point at the same object, holding only the last triggers
        // set.
        RecommendWisdomBean recommendWisdomBean = new RecommendWisdomBean();
        recommendWisdomBean.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_open), "set_lightness_temp", "6560968", 0);
        extendRecommendCmdExecuteModels.put(1, recommendWisdomBean);
        recommendWisdomBean = new RecommendWisdomBean();
        recommendWisdomBean.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_open), "set_lightness_temp", "3939528", 0);
        extendRecommendCmdExecuteModels.put(2, recommendWisdomBean);
        recommendWisdomBean = new RecommendWisdomBean();
        recommendWisdomBean.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_open), "set_lightness_temp", "662728", 0);
        extendRecommendCmdExecuteModels.put(3, recommendWisdomBean);
        recommendWisdomBean = new RecommendWisdomBean();
        // Keys 1 to 3 set set_lightness_temp under the open label, while key 4 sends onoff "0"
        // under the close label.
        recommendWisdomBean.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_close), "onoff", "0", 0);
        extendRecommendCmdExecuteModels.put(4, recommendWisdomBean);
    }


    @Override
    public void initWisdomActions() {
        // Beans are appended to the inherited mWisdomActionBeans without clearing it, so each call
        // adds another copy of all three.
        WisdomActionBean wisdomActionBean;

        // Each bean pairs a label with the class name of a selection screen and the trigger keys
        // that screen handles.
        wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> strings = new ArrayList<>();
        strings.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(strings);
        mWisdomActionBeans.add(wisdomActionBean);

        wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> strings3 = new ArrayList<>();
        strings3.add("set_scene");
        wisdomActionBean.setTriggerKeys(strings3);
        mWisdomActionBeans.add(wisdomActionBean);

        // This bean has no screen class (null) and handles only the onoff3 key.
        wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.x0451), null);
        List<String> strings4 = new ArrayList<>();
        strings4.add("onoff3");
        wisdomActionBean.setTriggerKeys(strings4);
        mWisdomActionBeans.add(wisdomActionBean);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // The isHaveColor value passed here is the false set in initDeviceRes, which selects which
        // scene beans the helper fills.
        ManifestHelper.fillLDWSDeskSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // Both the regular and the mesh default maps come from the RGB light helpers and replace
        // the inherited references.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

}
