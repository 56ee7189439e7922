/*
 * Configures a background-music device. initDeviceRes sets its screen, its flags, timing action
 * type 1 and one icon set under a single resource key. initDeviceAuto clears both automation flags
 * but still builds condition and execute lists from status and onoff commands. The open and close
 * action lists map labelled modes to set_mode values, and initDeviceRecommendCmdExecuteMap adds
 * onoff commands on top of the parent's entries. clearCacheStatus removes per-device cached
 * entries from shared preferences, and processDeviceState leaves reported states unchanged.
 */
package com.dradafen.iot.manifest.music;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.music.MusicBackgroundActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class MusicBackgroundManifest extends AbstractDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = MusicBackgroundActivity.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        // The timing action type is 1 here. All hints are 0, and one screen icon is used for every
        // state and for automation lists.
        deviceConfig.deviceTimingActionType = 1;

        //图标适配
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(0);
        deviceResource.setDeviceCloseHint(0);
        deviceResource.setDeviceIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_smart_sceen);
        deviceConfig.mDeviceResourceMap.put("070D000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Both flags are false even though the two lists built next are non-empty; the lists are
        // still assigned to the shared fields.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Each condition pairs a status value with an edge type: "1" with "redge" for open, and
        // "0" with "fedge" for close.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Each execute command writes the onoff attribute: 1 is labelled open, 0 close and 2
        // cmd_switch.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceOpenActions() {
        // Each call replaces the list instead of appending to it. The first entry has an empty key
        // and value and is labelled as no action. The other entries send set_mode, and a label's
        // number need not match its value; for example, menu_mode_2 sends "1".
        mOpenActions= new ArrayList<>();
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3),"set_mode","3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_5),"set_mode","5"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6),"set_mode","6"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4),"set_mode","4"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_2),"set_mode","1"));
    }

    @Override
    public void initDeviceCloseActions() {
        // Close actions offer only the empty no-action entry and one set_mode entry whose value is
        // "2".
        mCloseActions= new ArrayList<>();
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_1),"set_mode","2"));
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries are filled first, and slots 3, 4 and 5 are then put, replacing any
        // parent values under those keys: slots 3 and 5 send onoff 0, and slot 4 sends onoff 1.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void clearCacheStatus(int deviceId) {
        // Each key is a prefix plus the device id; for example, device 12 removes "color12",
        // "light12" and "BaseDeviceState12". Any exception is printed and swallowed, so clearing
        // never throws.
        try {
            SPUtil.remove(App.getApp(), "color" + deviceId);
            SPUtil.remove(App.getApp(), "light" + deviceId);
            SPUtil.remove(App.getApp(), "BaseDeviceState" + deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This override is empty: informState is used as reported, with no filter-queue check.
     */
    @Override
    public void processDeviceState(DeviceState currentState, DeviceState informState) {

    }
}
