/*
 * Configures the Fanlamp2 device type, which tracks two attributes, STATUS1 and STATUS2, and sends
 * commands on three keys: "onoff1", "onoff2" and "onoff_all". initDeviceAuto stores the four
 * triggers and six commands built by the list methods. Open timing actions offer a no-op plus four
 * modes while the close list stays empty. Recommended commands are built on the parent's map, and
 * clearCacheStatus removes one stored state entry per model id.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.Fanlamp2;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.fanlmp2.FanLmp2Activity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class Fanlmp2Manifest extends CommonStatusDeviceManifest {
    /**
     * Log tag is the simple class name.
     */
    private static final String TAG = Fanlmp2Manifest.class.getSimpleName();

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = FanLmp2Activity.class.getName();
        deviceConfig.deviceStateClass = Fanlamp2.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource res = new DeviceResource();
        res.setDeviceOpenHint(R.string.device_open_power);
        // Power hints are used, as in FanLightManifest, with its fan icon but a separate
        // automation icon.
        res.setDeviceCloseHint(R.string.device_close_power);
        res.setDeviceIcon(R.mipmap.ic_fanimp);
        res.setDeviceOpenIcon(R.mipmap.ic_fanimp);
        res.setDeviceCloseIcon(R.mipmap.ic_fanimp);
        res.setDeviceAutoIcon(R.mipmap.ic_auto_device_fanimp2);
        // The resource set is registered under this single key string only.
        deviceConfig.mDeviceResourceMap.put("0109000401", res);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // Both lists are rebuilt on each call, so the fields always hold fresh lists.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Labels x0644 and x0645 match STATUS1 values "1" and "0"; x0646 and x0647 match STATUS2
        // the same way, "1" with "redge" and "0" with "fedge".
        cmdConditionList.add(new CmdConditionModel(R.string.x0644, DeviceStateAttrKey.STATUS1, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.x0645,DeviceStateAttrKey.STATUS1, "0", "fedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.x0646, DeviceStateAttrKey.STATUS2, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.x0647,DeviceStateAttrKey.STATUS2, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Going by the labels, "onoff2" carries the fan commands, "onoff1" the light commands and
        // "onoff_all" the open-all and close-all; the list runs all opens first, then all closes,
        // in the same key order.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_fan_open, "onoff2", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_light_open, "onoff1", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_all", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_fan_close, "onoff2", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_light_close, "onoff1", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The empty command and value let a timer choose no mode; it must stay first so the no-op
        // sits at the head of the choices as in the other manifests.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        // Each label fanlmp2_modeN sends "set_mode" with value N, e.g. fanlmp2_mode3 sends "3";
        // values run from 1 to 4.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.fanlmp2_mode1), "set_mode", "1"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.fanlmp2_mode2), "set_mode", "2"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.fanlmp2_mode3), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.fanlmp2_mode4), "set_mode", "4"));
    }

    @Override
    public void initDeviceCloseActions() {
        // The close list is empty, without even the no-op entry the open list starts with, so a
        // timer has no close mode to choose.
        mCloseActions = new ArrayList<>();
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Parent entries are set first, then keys 3 and 5 become close-all and key 4 open-all,
        // each sent on "onoff".
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void clearCacheStatus(int modelId) {
        try {
            // The key is "BaseDeviceState" plus the model id, e.g. modelId 9 clears
            // "BaseDeviceState9".
            SPUtil.remove(App.getApp(), "BaseDeviceState" + modelId);
            // Logged only when the removal returned without throwing; a failure is printed below
            // instead.
            LogUtil.d(TAG, "clearCacheStatus modelId=[" +modelId+ "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
