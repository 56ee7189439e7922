/*
 * Sets up one device type by overriding the init hooks of CommonCWRGBLightManifest. initDeviceRes
 * fills deviceConfig with screen classes, capability flags and one DeviceResource of hint strings
 * and icons. initDeviceAuto builds the condition and execute command lists through the two list
 * methods. Further hooks add recommended commands and four wisdom actions, and the scene and
 * default-status hooks hand inherited containers to ManifestHelper.
 */
package com.dradafen.iot.manifest.home_devices;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.home_devices.ThermostatActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 调温仪
 */
public class ThermostatManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        // One activity class serves both a single device and a group of them.
        deviceConfig.deviceActivityClass = ThermostatActivity.class.getName();
        deviceConfig.groupActivityClass = ThermostatActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        // initDeviceSceneBeanArray later passes this flag to ManifestHelper, so the false set here
        // only reaches it if initDeviceRes has already run.
        deviceConfig.isHaveColor=false;
        deviceConfig.deviceTimingActionType=1;
        //设备资源
        DeviceResource deviceResource = new DeviceResource();
        // 开关提示语文字
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        // 设备图标
        deviceResource.setDeviceIcon(R.mipmap.ic_thermostat);
        // The open and closed icons are the same image, so the on and off states look alike in
        // lists.
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_thermostat);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_thermostat);
        // 分组图标
        deviceResource.setGroupIcon(R.mipmap.ic_thermostat);
        // Group icons reuse the device image for every state too.
        deviceResource.setGroupOpenIcon(R.mipmap.ic_thermostat);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_thermostat);
        // 自动化设备图标
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        // The control icon and the control close icon share one image.
        deviceResource.setDeviceControlIcon(R.mipmap.ic_thermostat_control_close);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_thermostat_control_close);

        // The resource is registered under this single key only; another put with the same key
        // replaces it.
        deviceConfig.mDeviceResourceMap.put("020A000901", deviceResource);
    }

    @Override
    public void initDeviceAuto(){
        // Both automation flags are set before the two lists are built by the overridden methods
        // below.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Each condition watches the STATUS attribute: value "1" with the "redge" tag for open,
        // "0" with "fedge" for close.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Open and close write "1" and "0" to the "onoff" key; the third entry comes from
        // AppHelper and refers to OperateTypeSelectActivity by class name.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent fills the map first, so the puts below on keys 3, 4 and 5 take the place of
        // anything it stored there; keys 3 and 5 close with "0" and key 4 opens with "1".
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initWisdomActions() {

        // Labels are read through App.getApp(), so the application object must exist when this
        // runs; the second argument is left null.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.cmd_mode), null);
        // Every action gets its own trigger list holding the single key "set_cmd_mult".
        List<String> strings = new ArrayList();
        strings.add("set_cmd_mult");
        wisdomActionBean.setTriggerKeys(strings);

        WisdomActionBean wisdomActionBean1 = new WisdomActionBean(App.getApp().getString(R.string.x0332), null);
        List<String> strings1 = new ArrayList();
        strings1.add("set_cmd_mult");
        wisdomActionBean1.setTriggerKeys(strings1);

        WisdomActionBean wisdomActionBean2 = new WisdomActionBean(App.getApp().getString(R.string.x0094), null);
        List<String> strings3 = new ArrayList();
        strings3.add("set_cmd_mult");
        wisdomActionBean2.setTriggerKeys(strings3);

        WisdomActionBean wisdomActionBean3 = new WisdomActionBean(App.getApp().getString(R.string.x0337), null);
        List<String> strings4 = new ArrayList();
        strings4.add("set_cmd_mult");
        wisdomActionBean3.setTriggerKeys(strings4);

        // The four actions are appended to the inherited list in this order, after whatever it
        // already holds.
        mWisdomActionBeans.add(wisdomActionBean);
        mWisdomActionBeans.add(wisdomActionBean1);
        mWisdomActionBeans.add(wisdomActionBean2);
        mWisdomActionBeans.add(wisdomActionBean3);

    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Reads isHaveColor at call time rather than a fixed value.
        ManifestHelper.fillTopLightSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // Both status maps come from two separate calls to the same helper.
        defaultStatusMap = ManifestHelper.getDefaultThermostatStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultThermostatStatusMap();
    }
}
