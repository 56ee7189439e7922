/*
 * Fills deviceConfig and the inherited automation, wisdom-action, scene and default-status
 * collections for a light model registered under a single resource key. Its execute commands use
 * the "open all" and "close all" labels on the plain "onoff" attribute. Its two wisdom actions are
 * keyed "set_aux_lum_cct" and "onoff2". initDeviceAuto gets its lists from the two list-building
 * overrides. initDeviceSceneBeanArray reads the isHaveColor flag set in initDeviceRes.
 */
package com.dradafen.iot.manifest.light.nvc;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.nvclight.NVCEuropeLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class NVCEuropeLightManifest extends CommonCWRGBLightManifest {

    /**
     * Marks the device as switchable, with no MCU and no color, and sets no group control screen.
     */
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = NVCEuropeLightActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass =  DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource=new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        // The control icon for the closed state reuses the open mipmap, so the control screen
        // shows the same image whether the light is on or off.
        deviceResource.setDeviceControlIcon(R.mipmap.ic_control_cw_toplight_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_control_cw_toplight_open);

        // Only one key is registered, so lookups under any other key find nothing from this
        // manifest.
        deviceConfig.mDeviceResourceMap.put("0104001701",deviceResource);
    }

    /**
     * Enables the device as both a trigger and an action. It stores freshly built lists in the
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
     * Only the primary STATUS attribute is watched. The value "1" is tagged "redge" under open and
     * "0" is tagged "fedge" under close.
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1","redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0","fedge"));
        return cmdConditionList;
    }

    /**
     * Uses the open_all and close_all labels, but the attribute and values are the usual "onoff"
     * with "1", "0" and "2" (the switch label). The extra AppHelper entry is given
     * OperateTypeSelectActivity's class name.
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList(){
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    /**
     * Runs after the superclass fill, so keys 3 and 5 end up as close-all ("0") and key 4 as
     * open-all ("1"). These replace any superclass entries under the same keys.
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3,new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4,new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5,new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    /**
     * Adds two wisdom actions, both with a null activity, in this order: label x0284 triggered by
     * "set_aux_lum_cct", then label x0285 triggered by "onoff2".
     */
    @Override
    public void initWisdomActions() {
        WisdomActionBean wisdomActionBean=new WisdomActionBean(App.getApp().getString(R.string.x0284),null);
        List<String> keys=new ArrayList<>();
        keys.add("set_aux_lum_cct");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        WisdomActionBean wisdomActionBeanOnOff=new WisdomActionBean(App.getApp().getString(R.string.x0285),null);
        List<String> keysOnOff=new ArrayList<>();
        keysOnOff.add("onoff2");
        wisdomActionBeanOnOff.setTriggerKeys(keysOnOff);
        mWisdomActionBeans.add(wisdomActionBeanOnOff);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    /**
     * The value passed depends on initDeviceRes having already set isHaveColor to false.
     */
    @Override
    public void initDeviceSceneBeanArray() {
        ManifestHelper.fillTopLightSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    /**
     * Both maps are replaced outright with ManifestHelper's shared RGB light defaults for regular
     * and mesh status.
     */
    @Override
    public void initDefaultStatusMap() {
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

}
