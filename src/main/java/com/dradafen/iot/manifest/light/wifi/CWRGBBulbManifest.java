/*
 * Describes a colour-capable light type that can also be grouped: initDeviceRes sets screen
 * classes, flags including colour support, and one resource set with device and group icons, and
 * the other overrides fill inherited collections with automation conditions, actions, recommended
 * commands, three wisdom actions, scene data and default status maps. Values land in fields
 * inherited from CommonCWRGBLightManifest, except the two list builders, whose results
 * initDeviceAuto stores. Because the scene bean filler reads the colour flag from deviceConfig,
 * initDeviceRes must run before initDeviceSceneBeanArray for the true value to be used.
 */
package com.dradafen.iot.manifest.light.wifi;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ColorSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class CWRGBBulbManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        // Device and group views open the same activity.
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // True here; initDeviceSceneBeanArray passes this value to the scene filler.
        deviceConfig.isHaveColor = true;

        // A single resource object gathers every hint and icon, device and group alike, and is
        // registered only after all setters run.
        DeviceResource deviceResource = new DeviceResource();

        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);

        // List, open and closed device icons share one image, so the on/off state does not change
        // them.
        deviceResource.setDeviceIcon(R.mipmap.ic_light_color);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_light_color);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_light_color);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_colorlight);

        // Control view uses the same image when open and when closed.
        deviceResource.setDeviceControlIcon(R.mipmap.ic_cwrgb_ballsteeplight_equipment);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_cwrgb_ballsteeplight_equipment);

        // Group list, open and closed icons share one image; the auto and control group icons are
        // set separately below.
        deviceResource.setGroupIcon(R.mipmap.ic_group_light_color);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_group_light_color);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_group_light_color);

        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_colorlight);

        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000e01);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000e01);

        // The full resource set is stored under this one string key; lookups with any other key
        // miss it.
        deviceConfig.mDeviceResourceMap.put("0104000E01", deviceResource);

    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both lists are rebuilt on each call and replace what was stored before.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Conditions test STATUS against "1" and "0"; the final argument differs per entry and is
        // passed through unchanged.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Open, close and switch actions share the "onoff" key with values "1", "0" and "2"; the
        // AppHelper model for OperateTypeSelectActivity comes last.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries are written first, so these puts replace whatever it stored at keys
        // 3, 4 and 5; they carry the same values as a single-device close or open but use the
        // cmd_close_all and cmd_open_all labels.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Scene state entries come wholly from ManifestHelper.
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Each label is resolved to text once, when this method runs; command models above keep
        // only resource ids.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        keys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        // The colour action opens ColorSelectActivity and is selected by the "set_hsl" key, added
        // between the brightness and scene actions.
        WisdomActionBean setColor = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        List<String> keyss = new ArrayList<>();
        keyss.add("set_hsl");
        setColor.setTriggerKeys(keyss);
        mWisdomActionBeans.add(setColor);

        WisdomActionBean setScene = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        // Every action gets its own new key list rather than sharing one.
        List<String> keysssss = new ArrayList<>();
        keysssss.add("set_scene");
        setScene.setTriggerKeys(keysssss);
        mWisdomActionBeans.add(setScene);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Uses the general scene filler, passing the true colour flag set in initDeviceRes.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray,deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // The plain and mesh default status maps come from two separate ManifestHelper calls.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

}
