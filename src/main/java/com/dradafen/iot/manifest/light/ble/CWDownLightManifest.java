/*
 * Describes a light device type without colour that can also be controlled as a group. Besides the
 * device screen and icons, it registers a group screen, group icons and group circle drawables,
 * kept in a separate ExtendDeviceConfig under the same code key. Automation adds a fourth,
 * helper-built "more operations" command to the on/off commands. Two wisdom actions open the
 * brightness/temperature and scene selection screens. Scene states, scene beans and default status
 * maps all come from ManifestHelper, and the constructor sets capability flags for show groups,
 * step control and BLE remote control.
 */
package com.dradafen.iot.manifest.light.ble;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ExtendDeviceConfig;
import com.dradafen.iot.manifest.ExtendDeviceResource;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.show.CWLightShowActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙双色温灯 0x0204 1201
 *
 */
public class CWDownLightManifest extends CommonCWRGBLightManifest {
    /**
     * The capability flags are set in the constructor rather than in an init method, so they are
     * on for every instance whichever init methods are later called.
     */
    public CWDownLightManifest() {
        setCanCreateShowGroup(true);
        setStepControlSupportType(STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
        //需要通过蓝牙控制使用远程控制特效
        setSupportBleRemoteControl(true);
    }

    @Override
    public void initDeviceRes() {
        // The device screen is the shared CW/RGB activity. groupActivityClass gives groups their
        // own screen, which the top light manifest never sets.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = CWLightShowActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // initDeviceSceneBeanArray reads this false value, so scene beans are built without colour
        // as long as this method runs before it.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_downlight_cw);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_downlight_cw);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_downlight_cw);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_downlight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_cw_downlight_equipment_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_cw_downlight_equipment_close);
        // The group list, open and closed icons share one image, as the device icons above do.
        deviceResource.setGroupIcon(R.mipmap.ic_downlight_cw_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_downlight_cw_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_downlight_cw_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_downlight);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01001201_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01001201_close);
        // Device and group resources sit in one DeviceResource under a single code key.
        deviceConfig.mDeviceResourceMap.put("0204001201", deviceResource);
        // A new ExtendDeviceConfig is created on each call, so any earlier extended resources are
        // dropped. Its map uses the same code key as deviceConfig, so both can be found with one
        // code.
        extendDeviceConfig = new ExtendDeviceConfig();
        ExtendDeviceResource extendDeviceResource = new ExtendDeviceResource();
        // These drawables are the circle shown for a group when it is open and when it is closed.
        extendDeviceResource.setGroupShowControlOpenIcon(R.drawable.bg_circle_cwdownlight_group_open);
        extendDeviceResource.setGroupShowControlCloseIcon(R.drawable.bg_circle_cwdownlight_group_close);
        extendDeviceConfig.mExtendDeviceResourceMap.put("0204001201", extendDeviceResource);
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
        // The conditions match the other manifests: STATUS "1" with "redge" for open, "0" with
        // "fedge" for close.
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
        // After the three "onoff" commands ("1" open, "0" close, "2" switch), AppHelper builds a
        // fourth entry from the class name of OperateTypeSelectActivity.
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent entries go in first. Keys 3 and 5 then get close-all with "0", and key 4 gets
        // open-all with "1".
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Scene states come from the shared helper instead of literal values.
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void clearCacheStatus(int deviceId) {
        try {
            // Keys are the prefix plus the id, so deviceId 42 removes "color42" and then
            // "light42". A thrown exception is printed and ends the method, so "light42" stays if
            // the first removal fails.
            SPUtil.remove(App.getApp(), "color" + deviceId);
            SPUtil.remove(App.getApp(), "light" + deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWisdomActions() {
        // Each wisdom action pairs a label from string resources with the class name of the screen
        // to open, plus one trigger key. This one uses "set_lightness_temp" and opens
        // BrightnessSelectActivity.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        keys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(keys);
        // Beans are appended, not replaced, so calling this method twice lists each action twice.
        mWisdomActionBeans.add(wisdomActionBean);

        // The second action opens ModeSelectActivity for the "set_scene" trigger key.
        WisdomActionBean setScene = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> keys3 = new ArrayList<>();
        keys3.add("set_scene");
        setScene.setTriggerKeys(keys3);
        mWisdomActionBeans.add(setScene);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // The helper receives the false isHaveColor value set in initDeviceRes, provided that
        // method has already run.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // Both the plain and the mesh default maps are replaced with the helper's RGB light
        // defaults.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
