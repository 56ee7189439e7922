/*
 * Configures the FlushMount device type shown by FlushMountActivity. Its triggers, commands, open
 * and close timing modes and recommended commands match DLTLightManifest value for value. It
 * differs in using the top-light icons, power hints, its own device key and isHaveMcu false.
 * clearCacheStatus removes only the "BaseDeviceState" entry for a model id and logs when that
 * succeeds.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.FlushMount;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.flushmount.FlushMountActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class FlushMountManifest extends CommonStatusDeviceManifest {
    /**
     * Log tag is the simple class name.
     */
    private static final String TAG = FlushMountManifest.class.getSimpleName();

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = FlushMountActivity.class.getName();
        deviceConfig.deviceStateClass = FlushMount.class.getName();
        deviceConfig.isHaveOnOff = true;
        // Set false here, while DLTLightManifest sets it true with otherwise matching commands.
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource res = new DeviceResource();
        // Power hints rather than the light hints of DLTLightManifest.
        res.setDeviceOpenHint(R.string.device_open_power);
        res.setDeviceCloseHint(R.string.device_close_power);
        // Default, open and closed icon are the same, so the picture does not follow on/off state.
        res.setDeviceIcon(R.mipmap.ic_toplight);
        res.setDeviceOpenIcon(R.mipmap.ic_toplight);
        res.setDeviceCloseIcon(R.mipmap.ic_toplight);
        res.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        // The resource set is registered under this single key string only.
        deviceConfig.mDeviceResourceMap.put("0104000C01", res);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // Both lists are rebuilt on each call and replace the previous field values.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // The open condition matches STATUS "1" with "redge", the close condition STATUS "0" with
        // "fedge".
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close,DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // All commands use "onoff": "1" for open, "0" for close and "2" for the switch label.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The empty entry lets a timer set no mode; the others send "set_mode", and label numbers
        // do not match values, e.g. menu_mode_5 sends "2" and menu_mode_4 sends "4".
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none),"",""));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3), "set_mode", "1"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_5), "set_mode", "2"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4), "set_mode", "4"));
        // Value "5" is left out here because it is the only mode in the close list.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.dlt_light_mode6), "set_mode", "6"));
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none),"",""));
        // Besides the no-op, closing can set only mode "5".
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.dlt_light_mode5), "set_mode", "5"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Parent entries are set first, then keys 3 and 5 become close-all and key 4 open-all on
        // "onoff".
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void clearCacheStatus(int modelId) {
        try {
            // The key is "BaseDeviceState" plus the model id, e.g. modelId 4 clears
            // "BaseDeviceState4"; the "color" and "light" entries DLTLightManifest also clears are
            // not touched.
            SPUtil.remove(App.getApp(), "BaseDeviceState" + modelId);
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + modelId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
