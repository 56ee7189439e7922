/*
 * Sets up a ceiling "top light" device type by filling state inherited from
 * CommonCWRGBLightManifest. That state covers the screen and icons, the open/close automation
 * triggers and actions, the recommended actions, two scene-setting actions, the scene tables and
 * the default status maps. The recommended-action method first lets the base class fill its map,
 * then overrides three keys and builds a separate extended map of multi-trigger beans. The scene
 * table builder reads deviceConfig.isHaveColor, so initDeviceRes must run before it.
 */
package com.dradafen.iot.manifest.light.nvc;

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
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LDWSTopLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        // The device screen is the shared BleCWRGBLightActivity2, given by class name; the null
        // group entry leaves groups without a screen here.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;


        // A single resource is registered under one model key; the control icon is the same
        // drawable for the open and closed states.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_control_cw_toplight_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_control_cw_toplight_open);

        deviceConfig.mDeviceResourceMap.put("0104001E01", deviceResource);

    }

    @Override
    public void initDeviceAuto() {
        // Enables the device as both trigger and action, then stores the newly built lists from
        // the two builders in the inherited fields.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // The STATUS attribute values "1" and "0" are paired with "redge" and "fedge"
        // respectively.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Values 1, 0 and 2 on onoff carry the open, close and switch labels; the fourth entry
        // comes from AppHelper and names OperateTypeSelectActivity.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The super call must come first so that keys 3, 4 and 5 below overwrite the base entries
        // instead of being overwritten by them.
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));

        // Replacing the map with a new HashMap discards earlier extended entries, so the four keys
        // below are the whole map after each call.
        extendRecommendCmdExecuteModels = new HashMap<>();
        // Each key gets its own bean; sharing one instance would leave every key holding the
        // triggers of the last setup.
        RecommendWisdomBean recommendWisdomBean = new RecommendWisdomBean();
        recommendWisdomBean.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_open), "set_lightness_temp", "6564000", 0);
        extendRecommendCmdExecuteModels.put(1, recommendWisdomBean);
        recommendWisdomBean = new RecommendWisdomBean();
        recommendWisdomBean.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_open), "set_lightness_temp", "665760", 0);
        extendRecommendCmdExecuteModels.put(2, recommendWisdomBean);
        recommendWisdomBean = new RecommendWisdomBean();
        recommendWisdomBean.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_open), "set_lightness_temp", "665760", 0);
        extendRecommendCmdExecuteModels.put(3, recommendWisdomBean);
        recommendWisdomBean = new RecommendWisdomBean();
        recommendWisdomBean.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_open), "set_lightness_temp", "338080", 0);
        // Key 4 carries two triggers: the set_lightness_temp value passed with 0, then onoff "0"
        // passed with 900 as its last argument.
        recommendWisdomBean.appendSimpleWisdomTrigger("onoff", "0", 900);
        extendRecommendCmdExecuteModels.put(4, recommendWisdomBean);
    }


    @Override
    public void initWisdomActions() {
        // New beans are appended to mWisdomActionBeans without clearing it, so calling this twice
        // leaves duplicates.
        WisdomActionBean wisdomActionBean;

        // The first bean routes set_lightness_temp to BrightnessSelectActivity, and the second
        // routes set_scene to ModeSelectActivity.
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

    }


    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // The false isHaveColor set in initDeviceRes is forwarded here, so the helper fills the
        // top-light scene table with that value.
        ManifestHelper.fillLDWSTopLightSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // The regular and mesh default status maps are both taken from the RGB light helpers and
        // replace the inherited fields.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }


}
