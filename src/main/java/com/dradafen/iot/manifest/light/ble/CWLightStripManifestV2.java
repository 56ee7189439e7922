/*
 * Fills the manifest fields inherited from CommonCWRGBLightManifest for one device type code. It
 * sets the device and group screens, the state class and on/off support without color, and
 * registers one icon and hint set. It also sets up automation triggers and actions, recommended
 * actions, scene arrays, two smart actions and the default status maps. initDeviceAuto builds its
 * lists through the two list methods that follow it. The scene state array and the scene bean
 * array are filled through the deep variants of the ManifestHelper methods. clearCacheStatus drops
 * per-device cached preferences.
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

public class CWLightStripManifestV2 extends CommonCWRGBLightManifest {

    public CWLightStripManifestV2() {
        // Set in the constructor so every instance carries
        // STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP, whichever init methods run afterwards.
        setStepControlSupportType(STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
    }

    @Override
    public void initDeviceRes() {
        // Single devices and groups both open the same activity class.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // initDeviceSceneBeanArray reads this flag later, so it sees false only if this method has
        // already run.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_light_strip);
        // Open, close and plain icons are the same image, as are the three group icons, so on/off
        // state does not change them.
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
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_light_strip_open);
        // The resource set is stored under this type code string; no other key is added here.
        deviceConfig.mDeviceResourceMap.put("0204002001", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Each call rebuilds both lists and replaces the previous field values.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<CmdConditionModel>();
        // STATUS "1" is paired with "redge" and STATUS "0" with "fedge"; the edge strings are
        // passed on unchanged.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<CmdExecuteModel>();
        // Fixed actions all target "onoff", with "1" for open, "0" for close and "2" for switch.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        // The last action comes from AppHelper, built from the class name of
        // OperateTypeSelectActivity.
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass fills its map first; the three puts then set keys 3 and 5 to close-all
        // and key 4 to open-all.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Uses the deep variant of the scene state helper rather than the fill variant.
        ManifestHelper.deepSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void clearCacheStatus(int devId) {
        try {
            // Each key is a prefix followed by the id, for example devId 5 gives "color5" and
            // "light5".
            SPUtil.remove(App.getApp(), "color" + devId);
            SPUtil.remove(App.getApp(), "light" + devId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWisdomActions() {
        // The label is read from the app string resources when this method runs, and the bean
        // opens BrightnessSelectActivity for the "set_lightness_temp" key.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> listKeys = new ArrayList<>();
        listKeys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(listKeys);
        // Adds to the inherited list and never clears it, so repeated calls produce duplicate
        // actions.
        mWisdomActionBeans.add(wisdomActionBean);

        // The second action links "set_scene" to ModeSelectActivity.
        WisdomActionBean setScene = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> listKeys3 = new ArrayList<>();
        listKeys3.add("set_scene");
        setScene.setTriggerKeys(listKeys3);
        mWisdomActionBeans.add(setScene);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Passes the isHaveColor value that is current at call time into the deep bean helper;
        // after initDeviceRes that value is false.
        ManifestHelper.DeepSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // Both default maps come from the RGB light defaults in ManifestHelper, one for plain
        // status and one for mesh.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
