/*
 * Describes a light type without colour support: initDeviceRes fills the shared deviceConfig with
 * its screen class, capability flags and one icon set stored under a single key, and the other
 * overrides fill inherited collections with automation conditions, actions, recommended commands,
 * extra "wisdom" actions, scene data and default status maps. Most methods write into state
 * inherited from CommonCWRGBLightManifest; only the two list builders return values, which
 * initDeviceAuto stores. initDeviceSceneBeanArray reads the colour flag set in initDeviceRes, so
 * initDeviceRes has to run first for that value to reach the scene helper.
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

public class NVCTopLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        // Left null, and no group icons are set on the resource below, so this type gets only
        // per-device entries here.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // This flag is later handed to the scene filler in initDeviceSceneBeanArray, so changing
        // it changes what that helper receives.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;
        // One resource object carries every hint and icon for this type and is registered in the
        // map only at the end of the method.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);

        // Open and closed control icons are the same image, so the control view looks the same
        // whatever the on/off state.
        deviceResource.setDeviceControlIcon(R.mipmap.ic_control_cw_toplight_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_control_cw_toplight_open);

        // The resource set is reachable only under this exact string key; a lookup with any other
        // key will not find it.
        deviceConfig.mDeviceResourceMap.put("0104001501", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both lists are built fresh on each call, so calling again replaces the stored lists
        // rather than adding to them.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Both conditions test the STATUS attribute, against "1" for the open label and "0" for
        // the close label; the last argument differs per entry and is passed through as given.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Three actions share the "onoff" key and differ only in value ("1", "0", "2"); a fourth
        // model from AppHelper, pointing at OperateTypeSelectActivity, is appended last, and list
        // order is insertion order.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries go in first; the puts below then replace anything it stored under
        // keys 3, 4 and 5, leaving keys 3 and 5 with the same close command.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

    @Override
    public void initWisdomActions() {
        // The label is turned into text here, once, from the app's current resources, whereas the
        // command models above keep only the resource id.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        // Each action gets its own single-key list naming the key that selects it.
        keys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        WisdomActionBean setScene = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> key = new ArrayList<>();
        key.add("set_scene");
        setScene.setTriggerKeys(key);
        mWisdomActionBeans.add(setScene);
    }


    @Override
    public void initDeviceSceneStateMap() {
        // Scene state comes wholly from ManifestHelper; this class adds no entries of its own.
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Uses the top-light filler rather than the general one, passing the false colour flag set
        // in initDeviceRes.
        ManifestHelper.fillTopLightSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // Both default maps come straight from ManifestHelper; the mesh map is fetched separately
        // from the plain one.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

}
