/*
 * Describes one light device type to the app by writing into fields inherited from
 * AbstractDeviceManifest: the screen and state class names, hint strings and icons stored under
 * one device code, the automation conditions and commands, recommended commands per key, scene
 * states and scene beans. Most init methods fill shared containers in place. Only the two list
 * builders return data, and initDeviceAuto stores what they return. clearCacheStatus drops the
 * per-device values kept through SPUtil.
 */
package com.dradafen.iot.manifest.light.ble;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.ble.BleLight;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.device.ble_light.BleTopLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙单顶灯 0x0204 0101
 */
public class BleTopLightManifest extends AbstractDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleTopLightActivity.class.getName();
        deviceConfig.deviceStateClass = BleLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        // The plain, open and closed icons are the same image, so the list icon does not change
        // with the on/off state.
        deviceResource.setDeviceIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_control_cw_toplight_open);
        // The control icon is also the same for open and closed.
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_control_cw_toplight_open);
        // The key uses the same code digits as the class comment, so these resources are found
        // only under that code.
        deviceConfig.mDeviceResourceMap.put("0204000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both builders run on every call, so each call replaces the stored lists with new
        // instances.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Each condition pairs a STATUS value with a trigger tag as given: "1" with "redge" for
        // open, "0" with "fedge" for close.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Every command drives the "onoff" attribute: "1" goes with the open label, "0" with close
        // and "2" with switch.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent runs first, so its entries are in place before keys 3, 4 and 5 are set below.
        // Keys 3 and 5 both get close-all with "0", and key 4 gets open-all with "1".
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Scene states are written here as literal values, where the other manifests in this
        // package get them from ManifestHelper. Keys 4 to 6 share the second argument 800.
        mSceneStateSparseArray.put(3, new SceneState(0xffff, 6368));
        mSceneStateSparseArray.put(4, new SceneState(0x4CCC, 800));
        mSceneStateSparseArray.put(5, new SceneState(0xb332, 800));
        mSceneStateSparseArray.put(6, new SceneState(0x1999, 800));
    }

    @Override
    public void processDeviceState(DeviceState currentState, DeviceState informState) {
    }

    @Override
    public void clearCacheStatus(int deviceId) {
        try {
            // Keys are the prefix plus the id, so deviceId 7 removes "color7" and then "light7".
            // If the first removal throws, the second is skipped and the exception is only
            // printed.
            SPUtil.remove(App.getApp(), "color" + deviceId);
            SPUtil.remove(App.getApp(), "light" + deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // This class never sets isHaveColor, so the helper receives whatever value deviceConfig
        // already holds.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

}
