/*
 * Sets up a second device type on CommonCWRGBLightManifest with the same hook layout:
 * initDeviceRes fills deviceConfig and one DeviceResource, and initDeviceAuto builds the command
 * lists through the list methods. Its switch commands use the "onoff1" key, and one image serves
 * every icon. Recommended commands, wisdom actions, scenes and default status are filled the same
 * way, the last from the thermostat helper map.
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
import com.dradafen.iot.view.device.home_devices.YubaActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 浴霸
 */
public class YubaManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = YubaActivity.class.getName();
        // No group screen is set, unlike the device screen above.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        // initDeviceSceneBeanArray passes this flag on to ManifestHelper, so the false set here
        // only reaches it if initDeviceRes has already run.
        deviceConfig.isHaveColor=false;
        deviceConfig.deviceTimingActionType=1;
        //设备资源
        DeviceResource deviceResource = new DeviceResource();
        // 开关提示语文字
        deviceResource.setDeviceOpenHint(R.string.x0700);
        deviceResource.setDeviceCloseHint(R.string.x0701);
        // 设备图标
        deviceResource.setDeviceIcon(R.mipmap.ic_smart_bath_bully);
        // Every icon slot, including the automation and control ones, uses the same image.
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_smart_bath_bully);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_smart_bath_bully);
        // 分组图标
        deviceResource.setGroupIcon(R.mipmap.ic_smart_bath_bully);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_smart_bath_bully);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_smart_bath_bully);
        // 自动化设备图标
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_smart_bath_bully);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_smart_bath_bully);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_smart_bath_bully);

        // The resource is stored under this key only; another put with the same key replaces it.
        deviceConfig.mDeviceResourceMap.put("020A000901", deviceResource);
    }

    @Override
    public void initDeviceAuto(){
        // Conditions are switched off while execution stays on, yet the condition list below is
        // still built and assigned.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Each condition watches the STATUS attribute: "1" tagged "redge" and "0" tagged "fedge".
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Open and close write "1" and "0" to the "onoff1" key; the third entry is the AppHelper
        // model referring to OperateTypeSelectActivity by class name.
        cmdExecuteList.add(new CmdExecuteModel(R.string.x0713, "onoff1", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.x0714, "onoff1", "0"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent fills the map first; the puts on keys 3, 4 and 5 then take the place of any
        // entries it left there, with keys 3 and 5 sending "0" to "onoff1" and key 4 sending "1".
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.x0714, "onoff1", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.x0713, "onoff1", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.x0714, "onoff1", "0"));
    }

    @Override
    public void initWisdomActions() {

        // Labels come from App.getApp(), so the application object must exist at this point; the
        // second argument is null.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.cmd_mode), null);
        // Each action owns a separate trigger list containing only "set_cmd_mult".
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

        // The four actions are appended to the inherited list in this order.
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
        // Reads isHaveColor at call time.
        ManifestHelper.fillTopLightSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // Both maps come from two separate calls to the thermostat default-status helper.
        defaultStatusMap = ManifestHelper.getDefaultThermostatStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultThermostatStatusMap();
    }
}
