/*
 * Manifest for a cool/warm down light reached through a gateway. It fills the inherited
 * deviceConfig and collections so that the device screen, automation, scenes and timing all read
 * this light's settings from one place. initDeviceRes sets the flags, including isHaveColor false,
 * and registers one DeviceResource under a single type key. initDeviceSceneBeanArray later reads
 * that flag, so the scene beans depend on initDeviceRes having run first. initDeviceAuto builds
 * the trigger and action lists, and the recommend map extends whatever the parent class builds.
 */
package com.dradafen.iot.manifest.gateway;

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

public class CWDownLightGatewayManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        // Device and group both open the same control screen, and device state is held as the
        // plain DeviceState type.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // False keeps colour out of this light: initDeviceSceneBeanArray passes this flag on, and
        // no colour wisdom action is registered below.
        deviceConfig.isHaveColor = false;

        // One resource carries both the device and the group images. The open, closed and plain
        // list icons are the same image, so only the control icons change with on/off state.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_downlight_cw);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_downlight_cw);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_downlight_cw);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_downlight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_cw_downlight_equipment_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_cw_downlight_equipment_close);

        deviceResource.setGroupIcon(R.mipmap.ic_downlight_cw_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_downlight_cw_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_downlight_cw_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_downlight);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01001201_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01001201_close);
        // Resources are looked up by this type key string. A second put with the same key would
        // replace this entry rather than add one.
        deviceConfig.mDeviceResourceMap.put("0404001201", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Each call builds fresh lists, so running initDeviceAuto again replaces the models
        // instead of appending duplicates.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Two triggers watch the STATUS attribute: value "1" under the open label and "0" under
        // the close label, each paired with its own edge tag.
        CmdConditionModel cmdConditionModel = new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge");
        cmdConditionList.add(cmdConditionModel);
        cmdConditionModel = new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge");
        cmdConditionList.add(cmdConditionModel);
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Actions send the "onoff" key with "1" for open, "0" for close and "2" under the switch
        // label. The fourth entry, from AppHelper, leads to OperateTypeSelectActivity for further
        // light operations.
        CmdExecuteModel cmdExecuteModel = new CmdExecuteModel(R.string.cmd_open, "onoff", "1");
        cmdExecuteList.add(cmdExecuteModel);
        cmdExecuteModel = new CmdExecuteModel(R.string.cmd_close, "onoff", "0");
        cmdExecuteList.add(cmdExecuteModel);
        cmdExecuteModel = new CmdExecuteModel(R.string.cmd_switch, "onoff", "2");
        cmdExecuteList.add(cmdExecuteModel);
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent fills its entries first, and the puts below then replace anything it held at
        // keys 3, 4 and 5. Keys 3 and 5 both close and key 4 opens.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));

    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Each wisdom action pairs a label, resolved to text now through the application context,
        // with the screen to open and the state keys that trigger it. This light has two:
        // "set_lightness_temp" and "set_scene".
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        keys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        keys = new ArrayList<>();
        keys.add("set_scene");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Passes the isHaveColor value set in initDeviceRes, which is false for this light.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // Both default status maps come from the RGB light defaults in ManifestHelper, one for the
        // plain form and one for the mesh form.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
