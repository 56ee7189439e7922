/*
 * Describes one top light model to the device framework: which control screen and state class it
 * uses, its icons and hint strings, its automation conditions and commands, its timed open and
 * close actions, its scene and wisdom actions, and its default status maps. The init methods each
 * fill fields that the inherited manifest base holds. processDeviceState is the one runtime hook.
 * It rewrites an incoming state so that brightness or colour temperature values that its filter
 * queues reject fall back to the device's current values.
 */
package com.dradafen.iot.manifest.light;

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
import com.dradafen.iot.view.device.nvclight.CWTopLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class TopLightManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        // Screen and state classes are stored by name, and the flags mark this light as having
        // on/off and an MCU.
        deviceConfig.deviceActivityClass = CWTopLightActivity.class.getName();
        deviceConfig.deviceStateClass = TopLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_control_cw_toplight_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_control_cw_toplight_close);
        // Hints and icons are looked up under this single resource key.
        deviceConfig.mDeviceResourceMap.put("0104000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // The shared fields come from the factory methods below, so overriding those methods
        // changes what automation uses.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Status "1" is paired with the "redge" tag and "0" with "fedge"; the first argument is
        // only the label resource.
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
        // The fourth entry comes from AppHelper and carries OperateTypeSelectActivity by name, so
        // further operations are picked on that screen.
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // Entry 0 is the "none" choice with an empty action and value. Each later entry sends
        // set_mode with its own value, which need not match the label resource number; for
        // example, menu_mode_2 sends "1".
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_5), "set_mode", "5"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6), "set_mode", "6"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4), "set_mode", "4"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_2), "set_mode", "1"));
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        // Besides "none", the only close action is set_mode with value "2".
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_1), "set_mode", "2"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The base entries are filled first. The puts below then replace any base entry under keys
        // 3, 4 and 5, with 3 and 5 closing all and 4 opening all.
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
        // Entries are appended to mWisdomActionBeans without clearing it, so a second call adds
        // duplicates. This first entry opens BrightnessSelectActivity and is tied to the set_cct
        // and set_brightness keys.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(
                App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> list = new ArrayList<>();
        list.add("set_cct");
        list.add("set_brightness");
        wisdomActionBean.setTriggerKeys(list);
        this.mWisdomActionBeans.add(wisdomActionBean);

        // The second entry opens ModeSelectActivity for the set_mode key.
        WisdomActionBean setScene = new WisdomActionBean(
                App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> list2 = new ArrayList<>();
        list2.add("set_mode");
        setScene.setTriggerKeys(list2);
        this.mWisdomActionBeans.add(setScene);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // initDeviceRes here never sets isHaveColor, so the scene beans follow whatever value the
        // config already holds.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

    @Override
    public void clearCacheStatus(int deviceId) {
        try {
            // Each key is a prefix plus the id; for example, device 12 clears "color12", "light12"
            // and "BaseDeviceState12". If one removal throws, the later ones are skipped and the
            // error is only printed.
            SPUtil.remove(App.getApp(), "color" + deviceId);
            SPUtil.remove(App.getApp(), "light" + deviceId);
            SPUtil.remove(App.getApp(), "BaseDeviceState" + deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processDeviceState(final DeviceState mCurrentDeviceState, DeviceState informState) {
        // The current values are read first so they can be written back into the incoming state.
        int tempLightness = mCurrentDeviceState.getBrightness();
        int tempCct = mCurrentDeviceState.getCct();

        // When the brightness filter queue rejects the incoming value, it is replaced by the
        // current one, so the state keeps its last brightness. Colour temperature is checked the
        // same way, independently of brightness.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.BRIGHTNESS).isInvalidData(informState.getBrightness())) {
            informState.setBrightness(tempLightness);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.CCT).isInvalidData(informState.getCct())) {
            informState.setCct(tempCct);

        }
    }
}
