/*
 * Describes the swan lamp device type: initDeviceRes registers its activity, state class and
 * icons, initDeviceAuto enables automation with on/off conditions and commands, and the
 * recommendation map gets on/off entries over the superclass ones. Open timing actions offer a
 * no-action entry and three set_mode choices, close actions stay empty, and clearCacheStatus
 * removes one device's cached state.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.SwanLamp;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.lamp.SwanLampActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class SwanLampManifest extends CommonStatusDeviceManifest {
    private static final String TAG = "SwanLampManifest";

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SwanLampActivity.class.getName();
        deviceConfig.deviceStateClass = SwanLamp.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;

        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_swan_lamp);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_swan_lamp);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_swan_lamp);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_lamp);
        // One DeviceResource holds the whole icon set and is stored under this single key.
        deviceConfig.mDeviceResourceMap.put("0104000B01", deviceResource);
    }


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both fields take freshly built lists from the factory methods below, so repeated calls
        // replace rather than accumulate entries.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Each condition ties a STATUS value to an edge tag, "1" with "redge" and "0" with
        // "fedge".
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The first entry has an empty key and value under the no-action label; each later entry
        // pairs a label with a set_mode value, 1, 2 and 3 in insertion order.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3),
                "set_mode", "1"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.device_swan_lamp_mode_watch_pc),
                "set_mode", "2"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.device_swan_lamp_mode_night),
                "set_mode", "3"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Runs the superclass first so the puts on keys 3, 4 and 5 replace any entries it made
        // there.
        super.initDeviceRecommendCmdExecuteMap();
        //推荐设备开灯/关灯
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceCloseActions() {
        // A new empty list is assigned, so this type defines no close actions.
        mCloseActions = new ArrayList<>();
    }

    @Override
    public void clearCacheStatus(int deviceId) {
        try {
            // deviceId 7 removes "BaseDeviceState7"; an exception from remove or the log call is
            // printed and not rethrown, and the log line is reached only after a normal remove.
            SPUtil.remove(App.getApp(), "BaseDeviceState" + deviceId);
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + deviceId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
