/*
 * Sets up a chandelier light type by filling fields inherited from CommonCWRGBLightManifest:
 * screen and icons, open/close automation triggers and actions, recommended actions, two
 * scene-setting actions, scene tables and default status maps. Unlike the LDWS manifests, it adds
 * no extended recommended-wisdom map and only overrides keys 3 to 5 of the base recommended map.
 * The scene table builder reads deviceConfig.isHaveColor, so initDeviceRes has to run before
 * initDeviceSceneBeanArray.
 */
package com.dradafen.iot.manifest.light.nvc;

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

public class NVCChandelierLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        // Screens are stored as class names; the device uses BleCWRGBLightActivity2, and the null
        // group entry gives groups no screen from here.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        // The hints and icons live in one DeviceResource registered under a single model key, with
        // separate open and close control icons.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_ceiling_lamp);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_ceiling_lamp);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_ceiling_lamp);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_ceiling_lamp_wire);
        deviceResource.setDeviceControlIcon(R.mipmap.bg_circle_ceiling_lamp_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.bg_circle_ceiling_lamp_close);

        deviceConfig.mDeviceResourceMap.put("0104001801", deviceResource);

    }

    @Override
    public void initDeviceAuto() {
        // Turns on automation as both trigger and action, then stores freshly built lists from the
        // builders below in the inherited fields.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // The STATUS attribute value "1" goes with "redge" under the open label, and "0" goes with
        // "fedge" under close.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Open, close and switch map to onoff values 1, 0 and 2; the AppHelper entry added last
        // names OperateTypeSelectActivity.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The base class fills its map first; the three puts that follow then replace any base
        // entries under keys 3, 4 and 5.
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }


    @Override
    public void initWisdomActions() {
        // Beans go onto the inherited mWisdomActionBeans without clearing it, so each call appends
        // both beans again.
        WisdomActionBean wisdomActionBean;

        // Each bean ties a label to a selection screen class name and the single trigger key that
        // screen sets.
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
        // The helper fills the top-light scene table from isHaveColor, which is false because
        // initDeviceRes sets it that way.
        ManifestHelper.fillTopLightSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }


    @Override
    public void initDefaultStatusMap() {
        // Both default status maps, regular and mesh, come from the RGB light helpers and replace
        // the inherited references.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }


}
