/*
 * Describes the DLTLight device type to the manifest framework by filling the inherited
 * deviceConfig, lists and map. initDeviceRes chooses the screen and state classes and registers
 * one hint and icon set under a single device key. initDeviceAuto turns on automation and stores
 * the trigger and command lists built by the two list methods. The open and close action methods
 * list the modes a timer may set, and clearCacheStatus removes the stored state for one model id.
 * When each hook runs is decided by CommonStatusDeviceManifest, not here.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.DLTLight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.toplight.DLTLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class DLTLightManifest extends CommonStatusDeviceManifest{
    @Override
    public void initDeviceRes() {
        // Both classes are recorded as name strings through getName, so the config holds names
        // rather than Class references.
        deviceConfig.deviceActivityClass = DLTLightActivity.class.getName();
        deviceConfig.deviceStateClass = DLTLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource res = new DeviceResource();
        res.setDeviceOpenHint(R.string.device_open_light);
        res.setDeviceCloseHint(R.string.device_close_light);
        // The same icon is set as default, open and closed icon, so the picture does not change
        // with on/off state; only the automation icon differs.
        res.setDeviceIcon(R.mipmap.ic_dlt_light);
        res.setDeviceOpenIcon(R.mipmap.ic_dlt_light);
        res.setDeviceCloseIcon(R.mipmap.ic_dlt_light);
        res.setDeviceAutoIcon(R.mipmap.ic_auto_dlt_light);
        // The resource set is registered under this single key string, so only that key resolves
        // to these hints and icons.
        deviceConfig.mDeviceResourceMap.put("0104000F01", res);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // Both lists are rebuilt on every call, so a repeated call replaces the stored lists with
        // fresh ones rather than adding to them.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Both conditions watch the STATUS attribute: the open entry pairs value "1" with "redge"
        // and the close entry pairs value "0" with "fedge".
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close,DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // All commands go out on the single "onoff" key: "1" is bound to the open label, "0" to
        // close and "2" to the switch label.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The first entry has an empty command and value so a timer can choose no mode; any other
        // entry sends "set_mode" with its value, e.g. the menu_mode_3 label sends "1", not "3".
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none),"",""));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3), "set_mode", "1"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_5), "set_mode", "2"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4), "set_mode", "4"));
        // Mode value "5" is absent from this list because it is the one mode offered in the close
        // list below.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.dlt_light_mode6), "set_mode", "6"));
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none),"",""));
        // Besides the empty no-action entry, closing can set only mode "5", labelled
        // dlt_light_mode5.
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.dlt_light_mode5), "set_mode", "5"));
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries are set first; the puts after it then give keys 3 and 5 close-all
        // and key 4 open-all, all on "onoff" with "0" or "1".
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void clearCacheStatus(int modelId) {
        try {
            // Each removal keys on a prefix plus the model id, e.g. modelId 12 clears "color12",
            // "light12" and "BaseDeviceState12".
            SPUtil.remove(App.getApp(), "color" + modelId);
            SPUtil.remove(App.getApp(), "light" + modelId);
            SPUtil.remove(App.getApp(), "BaseDeviceState" + modelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
