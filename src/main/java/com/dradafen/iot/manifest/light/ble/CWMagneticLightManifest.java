/*
 * Fills the manifest fields inherited from CommonCWRGBLightManifest for one device type code. It
 * sets the device and group screens, the state class and on/off support without color, and
 * registers icons that include separate open and close control images. It also sets up automation
 * triggers and actions, recommended actions, scene arrays, two smart actions and default status
 * maps. No constructor is declared, so no step control type is set here. initDeviceAuto fills its
 * lists through the two list methods. The scene bean array depends on the isHaveColor flag that
 * initDeviceRes sets.
 */
package com.dradafen.iot.manifest.light.ble;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class CWMagneticLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        // Device and group screens both use the same activity class.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Later read by initDeviceSceneBeanArray, which therefore receives false only after this
        // method has run.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_magnetic_light_cw);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_magnetic_light_cw);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_magnetic_light_cw);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_magnetic_light);
        // Control icons differ for open and closed state, unlike the plain device icons above,
        // which all share one image.
        deviceResource.setDeviceControlIcon(R.mipmap.bg_circle_magnetic_light_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.bg_circle_magnetic_light_close);
        deviceResource.setGroupIcon(R.drawable.ic_00020204001301_group);
        deviceResource.setGroupOpenIcon(R.drawable.ic_00020204001301_group);
        deviceResource.setGroupCloseIcon(R.drawable.ic_00020204001301_group);
        // The group auto icon reuses the device auto image.
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_device_magnetic_light);
        deviceResource.setGroupControlIcon(R.drawable.bg_circle_magneticsuctionlight_open_group);
        // Group control icons also switch between an open and a closed drawable.
        deviceResource.setGroupControlCloseIcon(R.drawable.bg_circle_magneticsuctionlight_close_group);
        // Registers the resource set under this single type code string.
        deviceConfig.mDeviceResourceMap.put("0204001301", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Rebuilds both lists on each call, overwriting the previous fields.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<CmdConditionModel>();
        // Open triggers on STATUS "1" with "redge" and close on STATUS "0" with "fedge"; both
        // strings are passed on as they stand.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<CmdExecuteModel>();
        // Open, close and switch all write "onoff", with values "1", "0" and "2".
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        // The final action is built by AppHelper from OperateTypeSelectActivity's class name.
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));

        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass map is filled first, then keys 3 to 5 are set: 3 and 5 to close-all and 4
        // to open-all.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Fills the scene state array through the deep helper variant.
        ManifestHelper.deepSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void clearCacheStatus(int devId) {
        try {
            // Keys combine a prefix with the id, so devId 9 removes "color9" and "light9".
            SPUtil.remove(App.getApp(), "color" + devId);
            SPUtil.remove(App.getApp(), "light" + devId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initWisdomActions() {
        // Links the "set_lightness_temp" key to BrightnessSelectActivity under a label read from
        // app strings at call time.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> listKeys = new ArrayList<>();
        listKeys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(listKeys);
        // Appends without clearing the list, so each call adds two more entries.
        mWisdomActionBeans.add(wisdomActionBean);

        // The scene action links "set_scene" to ModeSelectActivity.
        WisdomActionBean setScene = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> listKeys3 = new ArrayList<>();
        listKeys3.add("set_scene");
        setScene.setTriggerKeys(listKeys3);
        mWisdomActionBeans.add(setScene);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Hands the current isHaveColor value to the deep bean helper.
        ManifestHelper.DeepSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // Reuses the RGB light defaults from ManifestHelper for both the plain status map and the
        // mesh status map.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
