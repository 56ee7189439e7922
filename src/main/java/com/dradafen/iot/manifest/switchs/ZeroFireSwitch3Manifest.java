/*
 * Describes a three-key switch to the app: it fills the inherited deviceConfig with its screens,
 * state class, flags and icon set, and it builds the lists that automation, timers and open/close
 * shortcuts offer for it. Each key has its own attribute: onoff1, onoff2 and onoff3 stand for the
 * left, middle and right keys, and onoff_all addresses all three together. The init methods
 * override hooks of CommonSwitchManifest and write into inherited fields such as
 * cmdConditionModels, mOpenActions and mWisdomActionBeans. initDeviceAuto stores the output of the
 * two list builders, and getTimingActions builds new objects on each call.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.KeyTimingActionBean;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.switch3.Switch3WifiActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class ZeroFireSwitch3Manifest extends CommonSwitchManifest {

    /**
     * Registers one DeviceResource under the type code 0203000301. The plain, open and close
     * device icons are the same image, so the tile looks alike whether the switch is on or off,
     * and the group icons follow the same pattern.
     */
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = Switch3WifiActivity.class.getName();
        deviceConfig.groupActivityClass = Switch3WifiActivity.class.getName();

        deviceConfig.deviceStateClass = SwitchBle.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        // Three keys, which matches the three per-key entries that each action list below builds.
        deviceConfig.deviceSwitchNum = 3;
        deviceConfig.deviceTimingActionType = 2;

        final DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_ble3);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_ble3);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_ble3);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch3);
        deviceResource.setGroupIcon(R.mipmap.ic_switch_ble3_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_switch_ble3_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_switch_ble3_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_switch3);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000302);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000302);
        deviceConfig.mDeviceResourceMap.put("0203000301", deviceResource);
    }

    /**
     * Turns on both automation roles and assigns the newly built lists to the inherited fields, so
     * calling it again replaces those lists rather than adding to them.
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // One condition per key, STATUS1 to STATUS3, with empty value and compare strings.
        // hasNextPage is set on each, marking the key as needing a further page for its choice.
        CmdConditionModel cmdConditionModel1 = new CmdConditionModel(R.string.wireless_page_left_key, DeviceStateAttrKey.STATUS1, "", "");
        CmdConditionModel cmdConditionModel2 = new CmdConditionModel(R.string.wireless_page_middle_key, DeviceStateAttrKey.STATUS2, "", "");
        CmdConditionModel cmdConditionModel3 = new CmdConditionModel(R.string.wireless_page_right_key, DeviceStateAttrKey.STATUS3, "", "");

        cmdConditionModel1.hasNextPage = true;
        cmdConditionModel2.hasNextPage = true;
        cmdConditionModel3.hasNextPage = true;

        cmdConditionList.add(cmdConditionModel1);
        cmdConditionList.add(cmdConditionModel2);
        cmdConditionList.add(cmdConditionModel3);
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Whole-device commands send onoff_all, with 1 to open or 0 to close all three keys at
        // once.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_all", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));
        //操控单开
        cmdExecuteList.add(AppHelper.getSwitchOperationCmdModel(SwitchOpSelectActivity.class.getName()));
        // The list holds three entries in this order: open all, close all, then the single-key
        // operation model whose screen is SwitchOpSelectActivity.
        return cmdExecuteList;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // Per-key open shortcuts take their label from the key's string resource, attribute onoffN
        // and value 1. The list is replaced, not appended to, on each call.
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "1"));
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_middle_key), "onoff2", "1"));
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff3", "1"));

    }

    /**
     * Left empty, so this hook adds nothing. Per-key timer choices for this device are built in
     * getTimingActions.
     */
    @Override
    public void initDeviceTimingActions() {

    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        // Mirrors the open list with value 0, in the same left, middle, right order, so index i in
        // both lists refers to the same key.
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "0"));
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_middle_key), "onoff2", "0"));
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff3", "0"));

    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries are set first, and keys 3 to 5 are written after them. Key 3 and
        // key 5 send onoff_all 0, and key 4 sends onoff_all 1.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff_all", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff_all", "0"));
    }

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        // Returns one two-element array per key: index 0 is the off action (value 0) and index 1
        // is the on action (value 1). The keys are in left, middle, right order, so get(1)[1] sets
        // onoff2 to 1.
        List<BaseTimingActionBean[]> baseTimingActionBeans = new ArrayList<>();

        final BaseTimingActionBean bean1Off = new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "0");
        final BaseTimingActionBean bean1On = new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean1Off, bean1On});

        final BaseTimingActionBean bean3Off = new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_middle_key), "onoff2", "0");
        final BaseTimingActionBean bean3On = new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_middle_key), "onoff2", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean3Off, bean3On});

        final BaseTimingActionBean bean2Off = new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff3", "0");
        final BaseTimingActionBean bean2On = new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff3", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean2Off, bean2On});
        return baseTimingActionBeans;
    }

    @Override
    public void initWisdomActions() {
        // Each wisdom action is labelled by a key and triggered by that key's single attribute.
        // The list is appended to, not created, so mWisdomActionBeans must already exist, and each
        // call adds three more entries.
        final WisdomActionBean onoff1 = new WisdomActionBean(App.getApp().getString(R.string.wireless_page_left_key), "");
        List<String> keys = new ArrayList<>();
        keys.add("onoff1");
        onoff1.setTriggerKeys(keys);
        mWisdomActionBeans.add(onoff1);
        final WisdomActionBean onoff2 = new WisdomActionBean(App.getApp().getString(R.string.wireless_page_middle_key), "");
        List<String> keys2 = new ArrayList<>();
        keys2.add("onoff2");
        onoff2.setTriggerKeys(keys2);
        mWisdomActionBeans.add(onoff2);
        final WisdomActionBean onoff3 = new WisdomActionBean(App.getApp().getString(R.string.wireless_page_right_key), "");
        List<String> keys3 = new ArrayList<>();
        keys3.add("onoff3");
        onoff3.setTriggerKeys(keys3);
        mWisdomActionBeans.add(onoff3);
    }
}
