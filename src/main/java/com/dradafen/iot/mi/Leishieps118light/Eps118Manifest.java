/*
 * Describes how the app handles one ceiling light model. It sets the model's activity and state
 * class, its icons and hint strings, the automation conditions and commands it offers, and its
 * timing actions for switching on and off. It also sets scene presets, wisdom actions and default
 * status maps. Each init method only fills fields inherited from CommonStatusDeviceManifest, and
 * none of them is called here. processDeviceState patches an incoming report in place.
 * clearCacheStatus drops stored values keyed by device id.
 */
package com.dradafen.iot.mi.Leishieps118light;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.TopLight;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class Eps118Manifest extends CommonStatusDeviceManifest {

    public Eps118Manifest(){
        // Set in the constructor, so the auth type is fixed before any init method runs.
        this.authDeviceType = AUTH_MI;
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = Eps118Activity.class.getName();
        deviceConfig.deviceStateClass = TopLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.x0672);
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_4419);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_4419);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_4419);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_4419);
        deviceResource.setDeviceControlIcon(R.mipmap.bg_led_ceiling_light_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.bg_led_ceiling_light_close);
        // The resource is registered under this model key, with one icon reused for the plain,
        // open, close and auto states.
        deviceConfig.mDeviceResourceMap.put("leishi.light.eps118", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both lists are rebuilt on each call and replace the inherited fields rather than adding
        // to them.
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
        // After the three on/off commands, the last entry leads to OperateTypeSelectActivity for
        // further light operations.
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The first entry means "no action" and carries an empty key and value.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        // Labels and set_mode values are not numbered alike. For example, menu_mode_4 sends "4",
        // but menu_mode_2 sends "1", so picking the sixth entry sends set_mode "1".
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3), "set_mode", String.valueOf(3)));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_5), "set_mode", String.valueOf(5)));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6), "set_mode", String.valueOf(6)));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4), "set_mode", String.valueOf(4)));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_2), "set_mode", String.valueOf(1)));
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        // Closing offers only two choices: no action, or menu_mode_1, which sends set_mode "2".
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_1), "set_mode", String.valueOf(2)));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Super runs first, so the puts below replace anything it stored under keys 3, 4 and 5.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillTopLightSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Picking an action that sets cct or brightness opens BrightnessSelectActivity. Picking
        // one that sets set_mode opens ModeSelectActivity.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        keys.add("set_cct");
        keys.add("set_brightness");
        wisdomActionBean.setTriggerKeys(keys);
        // Appends to the inherited list, so a second call would add both entries again.
        mWisdomActionBeans.add(wisdomActionBean);

        WisdomActionBean setScene = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> keys3 = new ArrayList<>();
        keys3.add("set_mode");
        setScene.setTriggerKeys(keys3);
        mWisdomActionBeans.add(setScene);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Each preset is stored under its third constructor argument, not its first. For example,
        // mode14 is built with 2 and 3 and is put under key 3.
        SceneBean mode13 = new SceneBean(1, App.getApp().getString(R.string.menu_mode_3), 1, new SceneState(255, 4000));
        SceneBean mode14 = new SceneBean(2, App.getApp().getString(R.string.menu_mode_4), 3, new SceneState(127, 3000));
        SceneBean mode16 = new SceneBean(4, App.getApp().getString(R.string.menu_mode_6), 2, new SceneState(7, 4000));
        mSceneModelSparseArray.put(1, mode13);
        mSceneModelSparseArray.put(3, mode14);
        mSceneModelSparseArray.put(2, mode16);
    }

    @Override
    public void initDefaultStatusMap() {
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

    @Override
    public void clearCacheStatus(int deviceId){
        try {
            // Keys are a prefix plus the id, so device 7 clears "color7", "light7" and
            // "BaseDeviceState7". One try covers all three, so an exception skips the removals
            // after it.
            SPUtil.remove(App.getApp(),"color"+deviceId);
            SPUtil.remove(App.getApp(),"light"+deviceId);
            SPUtil.remove(App.getApp(),"BaseDeviceState"+deviceId);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void processDeviceState(DeviceState mCurrentDeviceState, DeviceState informState) {
        // Current values are read before informState changes. If the brightness filter flags a
        // reported value as invalid, the report takes the current brightness instead; for example,
        // a current value of 80 replaces it. Cct is checked on its own in the same way.
        int tempLightness = mCurrentDeviceState.getBrightness();
        int tempCct = mCurrentDeviceState.getCct();
        if (getFilterQueueByAttrName(DeviceStateAttrKey.BRIGHTNESS).isInvalidData(informState.getBrightness())) {
            informState.setBrightness(tempLightness);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.CCT).isInvalidData(informState.getCct())) {
            informState.setCct(tempCct);
        }
    }
}
