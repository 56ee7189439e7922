/*
 * Describes the light strip device type: initDeviceRes registers one activity for both single
 * devices and groups and shares one icon set between two resource keys, while initDeviceAuto and
 * initWisdomActions expose on/off plus colour and scene operations to automations. Recommended
 * automations pair plain on/off commands with colour presets built from colour ints converted to
 * HSB triggers. processDeviceState merges an incoming state with the current one, checking hue,
 * saturation and brightness together through one filter queue and mode and speed through their
 * own.
 */
package com.dradafen.iot.manifest.light;

import android.graphics.Color;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.LightStrip;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.manifest.extend.RecommendWisdomBean;
import com.dradafen.iot.view.auto.opertions.ColorSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.lightstrip.LightStripActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class StripLightManifest extends AbstractDeviceManifest {



    /**
     * HSB过滤队列的过滤值
     */
    public static final String FILTER_HSB_KEY = "FILTER_HSB_KEY";


    @Override
    public void initDeviceRes() {

        deviceConfig.deviceActivityClass = LightStripActivity2.class.getName();
        deviceConfig.groupActivityClass = LightStripActivity2.class.getName();

        deviceConfig.deviceStateClass = LightStrip.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;

        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_light_strip);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_light_strip);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_light_strip);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_striplight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_tapelights_equipment);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_tapelights_equipment);

        deviceResource.setGroupIcon(R.mipmap.ic_light_strip_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_light_strip_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_light_strip_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_striplight);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_light_strip_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_light_strip_close);

        deviceConfig.mDeviceResourceMap.put("0104000A01", deviceResource);
        // Both keys map to the same DeviceResource instance, so a change to it shows under either
        // key.
        deviceConfig.mDeviceResourceMap.put("0104001C01",deviceResource);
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
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        // After the three onoff commands comes a fourth entry built by AppHelper from the
        // OperateTypeSelectActivity class name.
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass runs first, so each put on keys 3, 4 and 5 replaces any entry it stored
        // there.
        super.initDeviceRecommendCmdExecuteMap();
        //推荐设备开灯/关灯
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));

        //推荐灯带颜色，第四项在900秒后关灯
        extendRecommendCmdExecuteModels = new HashMap<>();
        RecommendWisdomBean firstWisdomBean = getRecommendWisdomBean(Color.BLUE);
        extendRecommendCmdExecuteModels.put(1,firstWisdomBean);
        // Keys 1 and 2 hold the same bean object, so appending a trigger to firstWisdomBean would
        // change both recommendations; the extra off trigger below goes on the fourth bean only.
        extendRecommendCmdExecuteModels.put(2,firstWisdomBean);

        RecommendWisdomBean thirdWisdomBean = getRecommendWisdomBean(0xFFFF22C8);
        extendRecommendCmdExecuteModels.put(3,thirdWisdomBean);

        RecommendWisdomBean fourthWisdomBean = getRecommendWisdomBean(0xFF0D0700);
        fourthWisdomBean.appendSimpleWisdomTrigger("onoff", "0", 900);
        extendRecommendCmdExecuteModels.put(4,fourthWisdomBean);
    }

    /**
     * Builds a bean whose first trigger, carrying the open label, sets hue and whose next two set
     * saturation and brightness, each with 0 as the final argument where the fourth preset's off
     * trigger uses 900. Color.colorToHSV yields hue in degrees from 0 to 360 and saturation and
     * value from 0 to 1; Color.BLUE gives 240, 1 and 1, written with the %.2f pattern as 240.00,
     * 1.00 and 1.00.
     */
    private RecommendWisdomBean getRecommendWisdomBean(int color) {
        RecommendWisdomBean recommendWisdomBean1 = new RecommendWisdomBean();
        float[] hsb = new float[3];
        Color.colorToHSV(color, hsb);
        recommendWisdomBean1.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_open),
                "set_hue", AppHelper.format(Locale.ENGLISH, "%.2f", hsb[0]), 0);
        recommendWisdomBean1.appendSimpleWisdomTrigger("set_saturation", AppHelper.format(Locale.ENGLISH, "%.2f", hsb[1]), 0);
        recommendWisdomBean1.appendSimpleWisdomTrigger("set_brightness", AppHelper.format(Locale.ENGLISH, "%.2f", hsb[2]), 0);
        return recommendWisdomBean1;
    }


    @Override
    public void initWisdomActions() {
        // The colour action lists the same three keys that getRecommendWisdomBean writes, set_hue,
        // set_saturation and set_brightness, so renaming a key on one side leaves the other using
        // the old one.
        WisdomActionBean setColor = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_color),
                ColorSelectActivity.class.getName());
        List<String> colorKeys = new ArrayList<>();
        colorKeys.add("set_hue");
        colorKeys.add("set_saturation");
        colorKeys.add("set_brightness");
        setColor.setTriggerKeys(colorKeys);
        // Adds to mWisdomActionBeans rather than assigning it, so the list has to exist before
        // this method runs.
        mWisdomActionBeans.add(setColor);

        WisdomActionBean setScene = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene),
                ModeSelectActivity.class.getName());
        List<String> sceneKeys = new ArrayList<>();
        sceneKeys.add("set_mode");
        setScene.setTriggerKeys(sceneKeys);
        mWisdomActionBeans.add(setScene);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // The scene entries come from ManifestHelper, which fills the sparse array in place.
        ManifestHelper.fillLightStripSceneBeanSparseArray(mSceneModelSparseArray);
    }

    @Override
    public void initDefaultStatusMap() {
        defaultStatusMap = ManifestHelper.getDefaultLightStripStatusMap();
        // Plain and mesh default maps come from separate calls to the same ManifestHelper method.
        defaultMeshStatusMap = ManifestHelper.getDefaultLightStripStatusMap();
    }

    @Override
    public void processDeviceState(DeviceState mCurrentDeviceState, DeviceState informState) {
        // The current state's colour, mode and speed are read first so that any value the filters
        // reject in informState can be put back from them.
        float tempSaturation = mCurrentDeviceState.getSaturation();
        float tempHue = mCurrentDeviceState.getHue();
        float tempBrightness = mCurrentDeviceState.getBrightnessFloat();

        int tempMode = mCurrentDeviceState.getMode();
        int tempSpeed = mCurrentDeviceState.getSpeed();

        // Hue, saturation and brightness are joined into one string so a single filter check
        // decides all three.
        float[] hsb = new float[]{informState.getHue(), informState.getSaturation(), informState.getBrightnessFloat()};
        String hsbString = getHSBfloatString(hsb);

        // On a rejected HSB string all three colour fields in informState are reset together,
        // never one alone; informState is changed in place and nothing is returned.
        if (getFilterQueueByAttrName(FILTER_HSB_KEY).isInvalidData(hsbString)) {
            informState.setBrightnessFloat(tempBrightness);
            informState.setHue(tempHue);
            informState.setSaturation(tempSaturation);
        }

        // Mode and speed are checked independently, so one can be restored while the other keeps
        // the incoming value.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.MODE).isInvalidData(informState.getMode())) {
            informState.setMode(tempMode);
        }

        if (getFilterQueueByAttrName(DeviceStateAttrKey.SPEED).isInvalidData(informState.getSpeed())) {
            informState.setSpeed(tempSpeed);
        }
    }
}
