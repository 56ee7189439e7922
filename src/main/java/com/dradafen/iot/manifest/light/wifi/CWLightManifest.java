/*
 * Describes a light type without colour support that can also be handled as a group: initDeviceRes
 * sets screen classes, flags and one resource set holding both device and group icons, and the
 * other overrides fill inherited collections with automation conditions, actions, recommended
 * commands, two wisdom actions, scene data and default status maps. Results are stored in fields
 * inherited from CommonCWRGBLightManifest, except the two list builders, which return lists that
 * initDeviceAuto keeps. The scene bean filler reads the colour flag set by initDeviceRes, so that
 * method needs to run first.
 */
package com.dradafen.iot.manifest.light.wifi;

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
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class CWLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        // Single devices and groups both open the same activity.
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // False here, and this value is what initDeviceSceneBeanArray later passes to the scene
        // filler.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        // One resource object collects device and group hints and icons and is put into the map
        // only after every setter has run.
        DeviceResource deviceResource = new DeviceResource();

        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);

        // List, open and closed icons are one image, so the on/off state does not change how the
        // device is shown in those places.
        deviceResource.setDeviceIcon(R.mipmap.ic_cwlight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_cwlight);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_cwlight);

        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_cwlight);

        // Open and closed control icons are also identical.
        deviceResource.setDeviceControlIcon(R.mipmap.ic_cw_ballsteeplight_equipment);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_cw_ballsteeplight_equipment);

        // Group icons follow the same pattern as the device ones: one image for list, open and
        // closed, plus separate auto and control images.
        deviceResource.setGroupIcon(R.mipmap.ic_cwlight_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_cwlight_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_cwlight_group);

        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_cwlight);

        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000401);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000401);

        // The whole set is registered under this single string key; a lookup with a different key
        // will not find it.
        deviceConfig.mDeviceResourceMap.put("0104000401", deviceResource);

    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both lists are rebuilt on every call, so a repeat call replaces the stored lists instead
        // of appending.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Open and close conditions compare STATUS with "1" and "0"; the last argument differs
        // between them and is passed as given.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Open, close and switch share the "onoff" key with values "1", "0" and "2"; the AppHelper
        // model for OperateTypeSelectActivity is appended after them, in insertion order.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent fills the map first, so the three puts below overwrite any entries it made at
        // keys 3, 4 and 5; keys 3 and 5 end up with identical close commands.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

    @Override
    public void initWisdomActions() {
        // Labels are resolved to text once, here, using the app's current resources; the command
        // models keep the resource id instead.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        keys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        WisdomActionBean setScene = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        // Each action builds its own key list, so the two actions never share one list instance.
        List<String> keysssss = new ArrayList<>();
        keysssss.add("set_scene");
        setScene.setTriggerKeys(keysssss);
        mWisdomActionBeans.add(setScene);
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Scene state entries are supplied entirely by ManifestHelper.
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Uses the general scene filler with the false colour flag taken from deviceConfig.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray,deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // The plain and mesh default status maps are each fetched from ManifestHelper and assigned
        // to separate fields.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

}
