/*
 * Fills the manifest fields inherited from CommonCWRGBLightManifest for one device type code. It
 * sets the device and group screens, the state class and on/off support without color, and
 * registers one icon and hint set. It also sets up automation triggers and actions, recommended
 * actions, scene arrays, two smart actions and the default status maps. initDeviceAuto builds its
 * lists through the two list methods below it. initDeviceSceneBeanArray reads the isHaveColor flag
 * that initDeviceRes sets. clearCacheStatus drops per-device cached preferences.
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

public class CWLightStripManifest extends CommonCWRGBLightManifest {

    public CWLightStripManifest() {
        // Set in the constructor so every instance carries
        // STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP, whichever init methods are called later.
        setStepControlSupportType(STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
    }

    @Override
    public void initDeviceRes() {
        // Device and group entries open the same activity, so a group is driven through the same
        // screen as a single device.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // This false value is what initDeviceSceneBeanArray later hands to the scene helper, as
        // long as this method has run first.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_light_strip);
        // Plain, open and close icons share one image, so the list icon does not change with
        // on/off state; the group icons below repeat the pattern.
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
        // Registers the resource set under this type code string; it is the only map entry this
        // method adds.
        deviceConfig.mDeviceResourceMap.put("0204001901", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both fields are replaced with freshly built lists on every call, so earlier contents are
        // discarded.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<CmdConditionModel>();
        // Each trigger pairs a STATUS value with an edge string used as it stands: "1" with
        // "redge" for open, "0" with "fedge" for close.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<CmdExecuteModel>();
        // All three fixed actions write the "onoff" key: "1" for open, "0" for close and "2" under
        // the switch label.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        // The fourth action is built by AppHelper from OperateTypeSelectActivity's class name.
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass entries are filled first, then keys 3, 4 and 5 are written here; 3 and 5
        // hold the same close-all command and 4 the open-all one.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Uses the fill variant of the scene state helper on the inherited array.
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void clearCacheStatus(int devId) {
        try {
            // Preference keys are the prefix plus the device id, so devId 12 removes "color12" and
            // then "light12".
            SPUtil.remove(App.getApp(), "color" + devId);
            SPUtil.remove(App.getApp(), "light" + devId);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void initWisdomActions() {
        // Each smart action pairs a label from the app string resources with an activity class
        // name and its own list of trigger keys.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> listKeys = new ArrayList<>();
        listKeys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(listKeys);
        // Appends to the inherited list without clearing it, so calling this method twice adds
        // both actions twice.
        mWisdomActionBeans.add(wisdomActionBean);

        WisdomActionBean setScene = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> listKeys3 = new ArrayList<>();
        listKeys3.add("set_scene");
        setScene.setTriggerKeys(listKeys3);
        mWisdomActionBeans.add(setScene);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Passes isHaveColor as it stands at call time, which is false once initDeviceRes has run.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // Reuses the RGB light defaults from ManifestHelper for both the plain status map and the
        // mesh status map.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
