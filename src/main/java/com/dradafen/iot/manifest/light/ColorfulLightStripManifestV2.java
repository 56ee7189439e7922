/*
 * Describes the second colorful light strip variant to the manifest code. initDeviceRes points
 * both the device screen and the group screen at the strip activity, sets flags, and fills one
 * DeviceResource with list, control and group icons. initDeviceAuto stores the trigger and action
 * lists. initWisdomActions builds four selectable actions, each with a label, a selection screen
 * and the setting keys it touches. processDeviceState checks an incoming state against the
 * inherited filter queues; when a queue rejects a value, the colour triple, the mode or the speed
 * is restored from the current state.
 */
package com.dradafen.iot.manifest.light;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.ColorFulLightDIYModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.ColorFulLightModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.ColorFulLightMusicModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.ColorfulLightMixModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.colorful_light_strip.ColorfulLightStripActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 七彩灯带
 */
public class ColorfulLightStripManifestV2 extends AbstractDeviceManifest {


    /**
     * Filter-queue name under which hue, saturation and brightness are checked together as one
     * string in processDeviceState; mode and speed use their own attribute keys.
     */
    public static final String FILTER_SVS_KEY = "FILTER_SVS_KEY";

    @Override
    public void initDeviceRes() {

        deviceConfig.deviceActivityClass = ColorfulLightStripActivity.class.getName();
        deviceConfig.groupActivityClass = ColorfulLightStripActivity.class.getName();
        deviceConfig.isHaveOnOff = true;
        // Unlike the first strip variant, isHaveMcu is false here, and supportGroup is left as
        // inherited rather than switched off.
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_light_strip);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_light_strip);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_light_strip);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_striplight);

        // Control-screen icons are separate from the list icons and have their own closed-state
        // images.
        deviceResource.setDeviceControlIcon(R.mipmap.ic_tapelights_equipment);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.bg_light_strip_close);

        deviceResource.setGroupIcon(R.mipmap.ic_light_strip_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_light_strip_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_light_strip_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_striplight);

        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_light_strip_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.bg_light_strip_group_close);

        // Registered under this variant's own type code; the icon set matches
        // ColorfulLightStripManifest.
        deviceConfig.mDeviceResourceMap.put("0104001402", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();

        // STATUS reaching "1" is paired with "redge" and reaching "0" with "fedge", each with its
        // own label.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();

        // The three on/off actions write "onoff": "1" for open, "0" for close and "2" for the
        // switch label.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));

        // The helper adds one more action, built from OperateTypeSelectActivity's class name,
        // after the on/off ones.
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));

        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent fills its entries first; these puts then set keys 3 and 5 to close and key 4
        // to open.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

    @Override
    public void initWisdomActions() {

        // Single-colour action: its trigger keys cover the single-mode setting plus its hue,
        // brightness, saturation and speed settings.
        WisdomActionBean setColor = new WisdomActionBean(App.getApp().getString(R.string.colorful_light_strip_0016), ColorFulLightModeSelectActivity.class.getName());
        List<String> keys2 = new ArrayList<>();
        keys2.add("set_single_mode");
        keys2.add(DeviceStateSetKey.SET_S_MODE_HUE);
        keys2.add(DeviceStateSetKey.SET_S_MODE_BRI);
        keys2.add(DeviceStateSetKey.SET_S_MODE_SAT);
        keys2.add("set_s_mode_speed");
        setColor.setTriggerKeys(keys2);
        mWisdomActionBeans.add(setColor);

        // This action and the next two share the single trigger key "set_mode" and differ only by
        // label and selection screen.
        WisdomActionBean setMode2 = new WisdomActionBean(App.getApp().getString(R.string.colorful_light_strip_0017), ColorfulLightMixModeSelectActivity.class.getName());
        List<String> keys3 = new ArrayList<>();
        keys3.add("set_mode");
        setMode2.setTriggerKeys(keys3);
        mWisdomActionBeans.add(setMode2);

        WisdomActionBean setMode4 = new WisdomActionBean(App.getApp().getString(R.string.x0587), ColorFulLightDIYModeSelectActivity.class.getName());
        List<String> keys5 = new ArrayList<>();
        keys5.add("set_mode");
        setMode4.setTriggerKeys(keys5);
        mWisdomActionBeans.add(setMode4);

        // Here the last action opens ColorFulLightMusicModeSelectActivity, where the first variant
        // passes null.
        WisdomActionBean setMode3 = new WisdomActionBean(App.getApp().getString(R.string.colorful_light_strip_0018), ColorFulLightMusicModeSelectActivity.class.getName());
        List<String> keys4 = new ArrayList<>();
        keys4.add("set_mode");
        setMode3.setTriggerKeys(keys4);
        mWisdomActionBeans.add(setMode3);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Scenes come from a helper shared with the first variant, so both strips fill the same
        // scene array.
        ManifestHelper.fillColorFulLightStripSceneBeanSparseArray(mSceneModelSparseArray);
    }

    @Override
    public void initDefaultStatusMap() {
        // The default status map comes from the same helper that the first variant uses.
        defaultStatusMap = ManifestHelper.getDefaultColorFulLightStatusMap();
    }

    @Override
    public void processDeviceState(DeviceState mCurrentDeviceState, DeviceState informState) {
        // Current values are read before any field of informState changes, so each rejected field
        // can be put back to what the device state already holds.
        float tempSaturation = mCurrentDeviceState.getSaturation();
        float tempHue = mCurrentDeviceState.getHue();
        float tempBrightness = mCurrentDeviceState.getBrightnessFloat();
        int tempMode = mCurrentDeviceState.getMode();
        int tempSpeed = mCurrentDeviceState.getSpeed();

        // Hue, saturation and brightness are judged as one string, so a rejection reverts all
        // three: with current brightness 0.8 and incoming brightness 0.3, a rejected string leaves
        // informState with 0.8 and the current hue and saturation as well.
        float[] hsb = {informState.getHue(), informState.getSaturation(), informState.getBrightnessFloat()};
        String hsbString = getHSBfloatString(hsb);

        if (getFilterQueueByAttrName(FILTER_SVS_KEY).isInvalidData(hsbString)) {
            informState.setBrightnessFloat(tempBrightness);
            informState.setHue(tempHue);
            informState.setSaturation(tempSaturation);
        }

        // Mode and speed are each judged by their own queue, so one can be kept while the other is
        // reverted.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.MODE).isInvalidData(informState.getMode())) {
            informState.setMode(tempMode);
        }

        if (getFilterQueueByAttrName(DeviceStateAttrKey.SPEED).isInvalidData(informState.getSpeed())) {
            informState.setSpeed(tempSpeed);
        }

    }
}
