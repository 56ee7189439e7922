/*
 * Configures a two-gang switch, extending CommonSwitchManifest; initDeviceRes sets its screens, a
 * switch count of 2 and resources under "0203000201". Each gang has its own attribute, "onoff1"
 * for the left key and "onoff2" for the right, and the open, close, timing and wisdom actions all
 * reuse those keys, so they must stay in step. "onoff_all" drives both gangs at once in the
 * execute and recommended commands. Action labels are read from string resources through
 * App.getApp() each time a method runs.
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
import com.dradafen.iot.view.device.switch2.Switch2WifiActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class ZeroFireSwitch2Manifest extends CommonSwitchManifest {
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = Switch2WifiActivity.class.getName();
        deviceConfig.groupActivityClass = Switch2WifiActivity.class.getName();
        deviceConfig.deviceStateClass = SwitchBle.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Two switch channels, matching the two keys addressed below as "onoff1" and "onoff2".
        deviceConfig.deviceSwitchNum = 2;
        // Timing action type 2, against 1 for the single-channel manifests in this package; this
        // class supplies per-key pairs through getTimingActions.
        deviceConfig.deviceTimingActionType = 2;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_ble2);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_ble2);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_ble2);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch2);
        deviceResource.setGroupIcon(R.mipmap.ic_switch_ble2_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_switch_ble2_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_switch_ble2_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_switch2);
        // Only the open control icon is set for the device, while the group gets both control
        // icons, here the same image.
        deviceResource.setDeviceControlIcon(R.mipmap.control_icon_01000202);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000202);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202);

        deviceConfig.mDeviceResourceMap.put("0203000201", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<CmdConditionModel>();
        // Conditions are per key on STATUS1 and STATUS2, with empty value and mode strings, and
        // both are flagged hasNextPage below.
        CmdConditionModel cmdConditionModel1 = new CmdConditionModel(R.string.wireless_page_left_key,
                DeviceStateAttrKey.STATUS1, "", "");
        CmdConditionModel cmdConditionModel2 = new CmdConditionModel(R.string.wireless_page_right_key,
                DeviceStateAttrKey.STATUS2, "", "");
        cmdConditionModel1.hasNextPage = true;
        cmdConditionModel2.hasNextPage = true;
        cmdConditionList.add(cmdConditionModel1);
        cmdConditionList.add(cmdConditionModel2);
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<CmdExecuteModel>();
        // "onoff_all" switches both gangs together: "1" opens all and "0" closes all.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_all", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));
        // The third command is built by AppHelper from the SwitchOpSelectActivity class name; its
        // contents are decided there.
        cmdExecuteList.add(AppHelper.getSwitchOperationCmdModel(SwitchOpSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    /**
     * Overridden with an empty body and no super call, so the base version's work does not run for
     * this device.
     */
    @Override
    public void initDeviceTimingActions() {

    }

    @Override
    public void initDeviceOpenActions() {
        // A new list is assigned on each call, so repeated calls replace the open actions rather
        // than add to them.
        this.mOpenActions = new ArrayList<>();
        // The label is resolved from resources at call time, so it stays in the language that was
        // active when the list was built.
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "1"));
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff2", "1"));
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // super runs first, so the three puts below overwrite any base entries at keys 3 to 5.
        super.initDeviceRecommendCmdExecuteMap();
        //添加本设备独自的推荐执行命令
        //自动增加“全关”，“全开”命令
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));
        // Key 4 carries the plain open label but writes "onoff_all" = "1", so it opens both gangs,
        // like the open-all command.
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff_all", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff_all", "0"));
    }

    @Override
    public void initDeviceCloseActions() {
        // Mirrors initDeviceOpenActions with value "0" for each key, again on a fresh list.
        this.mCloseActions = new ArrayList<>();
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "0"));
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff2", "0"));
    }

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        //0是关
        List<BaseTimingActionBean[]> baseTimingActionBeans = new ArrayList<>();
        // Each array holds off at index 0 and on at index 1, one array per key in left-then-right
        // order; callers reading by index rely on this layout.
        BaseTimingActionBean bean1Off = new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "0");
        BaseTimingActionBean bean1On = new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean1Off, bean1On});
        BaseTimingActionBean bean2Off = new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff2", "0");
        BaseTimingActionBean bean2On = new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff2", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean2Off, bean2On});
        return baseTimingActionBeans;
    }


    @Override
    public void initWisdomActions() {
        // Each wisdom action lists a single trigger key, tying the left key to "onoff1" and the
        // right key to "onoff2".
        WisdomActionBean onoff1 = new WisdomActionBean(App.getApp().getString(R.string.wireless_page_left_key), "");
        List<String> keys = new ArrayList<>();
        keys.add("onoff1");
        onoff1.setTriggerKeys(keys);
        // Adds to the inherited mWisdomActionBeans without clearing it, unlike the open and close
        // methods, so each call appends two more entries.
        mWisdomActionBeans.add(onoff1);

        WisdomActionBean onoff2 = new WisdomActionBean(App.getApp().getString(R.string.wireless_page_right_key), "");
        List<String> keys2 = new ArrayList<>();
        keys2.add("onoff2");
        onoff2.setTriggerKeys(keys2);
        mWisdomActionBeans.add(onoff2);
    }
}
