/*
 * Describes the night-light gateway device type. It fills the shared device config with its light
 * control screen, generic state class, on/off and colour capability and icons, and declares the
 * commands and smart actions used by automation. initDeviceAuto assembles the condition and action
 * lists from the two list builders. Scene states and scene beans come from ManifestHelper, and the
 * default status comes from the RGB light defaults. Recommended actions pair plain on/off commands
 * with a richer recommendation under key 4 that turns the light on and sets a colour.
 */
package com.dradafen.iot.manifest.gateway;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.manifest.extend.RecommendWisdomBean;
import com.dradafen.iot.view.auto.opertions.ColorSelectActivity;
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

/**
 * 小夜灯网关
 */
public class NightLightGatewayManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        // No group screen is given, only the single-device light activity above.
        deviceConfig.groupActivityClass = null;

        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        // Colour support declared here matches the set_hsl colour action registered in
        // initWisdomActions.
        deviceConfig.isHaveColor = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_nightlight_getway);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_nightlight_getway_graph);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_nightlight_getway);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_nightlight_getway);
        // The control icon and the closed-state control icon use one image, so the control view
        // looks the same in either state.
        deviceResource.setDeviceControlIcon(R.mipmap.bg_gateway_nightlight_close);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.bg_gateway_nightlight_close);
        deviceConfig.mDeviceResourceMap.put("0404001601", deviceResource);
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
        // After open, close and switch, a fourth action built by AppHelper from the operation type
        // picker's class name offers further light operations.
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }



    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();

        // Keys 3 and 4 both recommend turning on and key 5 turning off. They are set after super,
        // so they take the place of any base entries under the same keys.
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));

        RecommendWisdomBean recommendWisdomBean = new RecommendWisdomBean();
        // The extended recommendation starts with an onoff "1" trigger under the open label, then
        // appends a set_hsl trigger with a fixed colour string. Both triggers carry the value 900.
        recommendWisdomBean.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_open), "onoff", "1", 900);
        recommendWisdomBean.appendSimpleWisdomTrigger("set_hsl", "0000014a028c", 900);
        // A fresh map is created on each call, replacing any earlier extended recommendations, so
        // key 4 is the only entry. It shares that key with the plain recommendation above.
        extendRecommendCmdExecuteModels = new HashMap<>();
        extendRecommendCmdExecuteModels.put(4, recommendWisdomBean);

    }







    /*********************WisdomApi*********************/

    @Override
    public void initWisdomActions() {

        // Each action pairs a label with the activity that picks its value and the trigger keys it
        // produces. This one covers set_hsl through the colour picker, the same key used in the
        // recommendation above.
        WisdomActionBean wisdomActionBean_setColor = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        List<String> triggerKeys_color = new ArrayList<>();
        triggerKeys_color.add("set_hsl");
        wisdomActionBean_setColor.setTriggerKeys(triggerKeys_color);
        mWisdomActionBeans.add(wisdomActionBean_setColor);

        // The scene action opens the mode picker and produces the set_scene key.
        WisdomActionBean wisdomActionBean_setScene = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> triggerKeys_scene = new ArrayList<>();
        triggerKeys_scene.add("set_scene");
        wisdomActionBean_setScene.setTriggerKeys(triggerKeys_scene);
        mWisdomActionBeans.add(wisdomActionBean_setScene);


    }




    @Override
    public void initDeviceSceneBeanArray() {
        ManifestHelper.fillNightLightGatewaySceneBeanSparseArray(mSceneModelSparseArray);
    }


    @Override
    public void initDefaultStatusMap() {
        // The default status is the shared RGB light map from ManifestHelper rather than one built
        // for this device.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
    }
}
