/*
 * Fills deviceConfig and the inherited collections for a model with two switchable outputs.
 * Automation triggers watch them as STATUS and STATUS2, and wisdom and timing actions address them
 * as "onoff1" and "onoff2". Plain execute commands still write the single "onoff" attribute, so
 * the per-channel keys appear only in the wisdom and timing actions. It also overrides
 * getTimingActions, which builds fresh off/on pairs for each channel on every call. initDeviceAuto
 * gets its lists from the two list-building overrides, and initDeviceSceneBeanArray reads
 * isHaveColor from initDeviceRes.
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
import com.dradafen.iot.view.device.nvclight.NVCFanLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class NVCFanLightManifest extends CommonCWRGBLightManifest {


    /**
     * Marks the device as switchable with an MCU and without color, with no group screen. It
     * registers one resource object under a single key.
     */
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = NVCFanLightActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass =  DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource=new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        // The plain, open and close list icons share one mipmap. Only the control-screen drawables
        // differ between open and close.
        deviceResource.setDeviceIcon(R.mipmap.ic_fanimp);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_fanimp);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_fanimp);
        deviceResource.setDeviceAutoIcon(R.drawable.ic_00020109000601_01);
        deviceResource.setDeviceControlIcon(R.drawable.bg_fan_lamp_control_open);
        deviceResource.setDeviceControlCloseIcon(R.drawable.bg_fan_lamp_control_close);

        deviceConfig.mDeviceResourceMap.put("0109000601",deviceResource);
    }
    /**
     * Enables the device as both a trigger and an action. It stores the lists built below in
     * cmdConditionModels and cmdExecuteModels.
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();

        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * Builds four triggers: the first pair watches STATUS, and the second pair watches STATUS2
     * with labels x0621 and x0622. Within each pair, "1" is tagged "redge" and "0" is tagged
     * "fedge".
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList(){
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1","redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0","fedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.x0621, DeviceStateAttrKey.STATUS2, "1","redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.x0622, DeviceStateAttrKey.STATUS2, "0","fedge"));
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
     * Entries put after the superclass fill replace any it left at keys 3, 4 and 5: close ("0"),
     * open ("1"), close ("0").
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3,new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4,new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5,new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }
    /**
     * Adds the "onoff2" action (label x0449) before the "onoff1" action (label x0448), both with a
     * null activity. The same label pairing is used in getTimingActions, so a label change here
     * needs the matching change there.
     */
    @Override
    public void initWisdomActions() {
        WisdomActionBean wisdomActionBeanOnOff=new WisdomActionBean(App.getApp().getString(R.string.x0449),null);
        List<String> keysOnOff=new ArrayList<>();
        keysOnOff.add("onoff2");
        wisdomActionBeanOnOff.setTriggerKeys(keysOnOff);
        mWisdomActionBeans.add(wisdomActionBeanOnOff);

        WisdomActionBean wisdomActionBean=new WisdomActionBean(App.getApp().getString(R.string.x0448),null);
        List<String> keys=new ArrayList<>();
        keys.add("onoff1");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    /**
     * Relies on initDeviceRes having set isHaveColor to false before this call.
     */
    @Override
    public void initDeviceSceneBeanArray() {
        ManifestHelper.fillTopLightSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    /**
     * Replaces both maps with ManifestHelper's shared RGB light defaults, one regular and one
     * mesh.
     */
    @Override
    public void initDefaultStatusMap() {
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

    /**
     * Returns a new list with one two-element array per channel, with off ("0") at index 0 and on
     * ("1") at index 1. For example, element 0 is the onoff1 "0" and "1" pair labelled x0448, and
     * element 1 is the onoff2 pair labelled x0449. The labels are fetched through App.getApp() on
     * every call, so the application instance must already exist.
     */
    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        List<BaseTimingActionBean[]> baseTimingActionBeans=new ArrayList<>();
        BaseTimingActionBean bean1Off=new BaseTimingActionBean(App.getApp().getString(R.string.x0448), "onoff1", "0");
        BaseTimingActionBean bean1On=new BaseTimingActionBean(App.getApp().getString(R.string.x0448), "onoff1", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean1Off,bean1On});
        BaseTimingActionBean bean2Off=new BaseTimingActionBean(App.getApp().getString(R.string.x0449), "onoff2", "0");
        BaseTimingActionBean bean2On=new BaseTimingActionBean(App.getApp().getString(R.string.x0449), "onoff2", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean2Off,bean2On});
        return baseTimingActionBeans;
    }
}
