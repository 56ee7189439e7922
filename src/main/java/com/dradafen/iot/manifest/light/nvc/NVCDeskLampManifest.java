/*
 * Fills the shared deviceConfig and the inherited automation, wisdom-action, scene and
 * default-status collections for a lamp model that is registered under two resource keys. Each
 * override writes into state held by CommonCWRGBLightManifest, and the rest of the app reads these
 * flags, icons and lists from there. initDeviceAuto gets its two lists from the list-building
 * overrides below. initDeviceSceneBeanArray reads the isHaveColor flag that initDeviceRes sets.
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
import com.dradafen.iot.view.device.nvclight.NVCDeskLampActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class NVCDeskLampManifest extends CommonCWRGBLightManifest {
    /**
     * Marks the device as switchable with an MCU and without color, and leaves groupActivityClass
     * null, so no group control screen is configured. It then builds the one resource object that
     * holds the hints and icons.
     */
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = NVCDeskLampActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass =  DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource=new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        // The plain, open and close list icons are the same mipmap, so the list icon does not
        // change with on/off state. Only the control-screen icons below differ between open and
        // close.
        deviceResource.setDeviceIcon(R.mipmap.ic_eye_protection_lamp);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_eye_protection_lamp);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_eye_protection_lamp);
        deviceResource.setDeviceAutoIcon(R.drawable.ic_00020104000501_01);
        deviceResource.setDeviceControlIcon(R.drawable.bg_lamp_eye_contro_open);
        deviceResource.setDeviceControlCloseIcon(R.drawable.bg_lamp_eye_control_close);

        // The same DeviceResource instance is passed for both keys, so both models get identical
        // hints and icons.
        deviceConfig.mDeviceResourceMap.put("0104001A01",deviceResource);
        deviceConfig.mDeviceResourceMap.put("0104001D01",deviceResource);
    }
    /**
     * Enables the device both as an automation trigger and as an action. It stores freshly built
     * lists in the inherited cmdConditionModels and cmdExecuteModels fields.
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();

        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * Builds a new list on each call with two triggers on DeviceStateAttrKey.STATUS. The value "1"
     * is tagged "redge" under the open label, and "0" is tagged "fedge" under the close label.
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList(){
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1","redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0","fedge"));
        return cmdConditionList;
    }

    /**
     * Each fixed action writes the "onoff" attribute: "1" under open, "0" under close and "2"
     * under the switch label. The fourth entry comes from AppHelper and is given
     * BrightnessSelectActivity's class name.
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList(){
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(BrightnessSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    /**
     * The superclass fills its entries first. The puts at keys 3, 4 and 5 run afterwards, so they
     * replace anything it stored under those keys. Keys 3 and 5 both get close ("onoff" "0"), and
     * key 4 gets open ("1").
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3,new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4,new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5,new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

    /**
     * Adds one wisdom action to the inherited mWisdomActionBeans collection. Its label is the
     * brightness property string, it has no activity (null), and it is triggered by the
     * "set_lightness" key.
     */
    @Override
    public void initWisdomActions() {
        WisdomActionBean wisdomActionBean=new WisdomActionBean(App.getApp().getString(R.string.device_property_bright),null);
        List<String> keys=new ArrayList<>();
        keys.add("set_lightness");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    /**
     * Passes isHaveColor, which initDeviceRes sets to false, so the value passed depends on
     * initDeviceRes having run before this.
     */
    @Override
    public void initDeviceSceneBeanArray() {
        ManifestHelper.fillTopLightSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    /**
     * Replaces both maps with the shared RGB light defaults from ManifestHelper, one for regular
     * status and one for mesh status.
     */
    @Override
    public void initDefaultStatusMap() {
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

}
