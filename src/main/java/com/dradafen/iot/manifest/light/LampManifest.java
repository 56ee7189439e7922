/*
 * Describes a lamp device type through overridden setup hooks: initDeviceRes fills deviceConfig
 * with the activity, state class, flags and one icon set, and initDeviceAuto enables automation
 * and stores the lists the two factory methods build. Recommended commands are laid over the
 * superclass entries, open and close actions are left empty, and clearCacheStatus drops one
 * device's cached state.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.Lamp;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.lamp.LampActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class LampManifest extends CommonStatusDeviceManifest {
    private static final String TAG = "LampManifest";

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = LampActivity.class.getName();
        deviceConfig.deviceStateClass = Lamp.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;

        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_lamp);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_lamp);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_lamp);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_lamp);
        // Every icon above lives in this one DeviceResource, which this class registers under a
        // single key.
        deviceConfig.mDeviceResourceMap.put("0104000501", deviceResource);
    }


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both factories build a new list on each call, so rerunning initDeviceAuto replaces the
        // stored lists instead of adding to them.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // All three commands use the "onoff" key and differ only in value: 1 with the open label,
        // 0 with close, 2 with switch.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass fills the map first, so each put below replaces any entry it stored under
        // keys 3, 4 and 5.
        super.initDeviceRecommendCmdExecuteMap();
        //推荐设备开灯/关灯
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void clearCacheStatus(int deviceId) {
        try {
            // For deviceId 12 the removed key is "BaseDeviceState12"; the log line runs only when
            // remove returns normally, and any exception is printed and swallowed, so callers see
            // no failure.
            SPUtil.remove(App.getApp(), "BaseDeviceState" + deviceId);
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + deviceId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
