/*
 * Registers an eight-key wall panel with the device framework by filling the inherited
 * deviceConfig and model fields. Its setup mirrors the four-key manifest. One shared icon set is
 * stored under two model keys, and the automation conditions add four click triggers after the
 * four switch-status conditions. Timing actions, default scenes and recommended commands use the
 * onoff1 to onoff4 and onoff_multi attributes. processDeviceState keeps the previous lightness
 * when an incoming report is filtered out.
 */
package com.dradafen.iot.manifest.panel;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.panel.WallPanel8KeyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class WallPanel8KeyManifest extends CommonSwitchManifest {

    @Override
    public void initDeviceRes() {

        // Activity and state classes are stored as class-name strings, and no group screen class
        // is set.
        deviceConfig.deviceActivityClass = WallPanel8KeyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        // The switch count is 4, which matches the four onoff keys used by the timing actions and
        // scenes below.
        deviceConfig.deviceSwitchNum = 4;
        deviceConfig.deviceTimingActionType = 2;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_panel_8key);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_panel_8key);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_panel_8key);
        // The auto icons use a separate resource from the device and group icons.
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_panel_8key);

        deviceResource.setGroupIcon(R.mipmap.ic_panel_8key);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_panel_8key);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_panel_8key);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_panel_8key);
        deviceResource.setGroupControlIcon(0);
        deviceResource.setGroupControlCloseIcon(0);

        // Both keys receive the same DeviceResource instance, so any later change made through one
        // key is also seen through the other.
        deviceConfig.mDeviceResourceMap.put("0109000501", deviceResource);
        deviceConfig.mDeviceResourceMap.put("0209000501", deviceResource);

    }


    @Override
    public void initDeviceAuto() {

        // The flags are set, then both lists are built through the overridable methods and stored
        // in the inherited fields.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();

    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {

        List<CmdConditionModel> cmdConditionList = new ArrayList<>();

        // The first four entries are per-switch status conditions with empty values and
        // hasNextPage set.
        CmdConditionModel cmdConditionModel1 = new CmdConditionModel(R.string.x_cmd_switch_1, DeviceStateAttrKey.STATUS1, "", "");
        CmdConditionModel cmdConditionModel2 = new CmdConditionModel(R.string.x_cmd_switch_2, DeviceStateAttrKey.STATUS2, "", "");
        CmdConditionModel cmdConditionModel3 = new CmdConditionModel(R.string.x_cmd_switch_3, DeviceStateAttrKey.STATUS3, "", "");
        CmdConditionModel cmdConditionModel4 = new CmdConditionModel(R.string.x_cmd_switch_4, DeviceStateAttrKey.STATUS4, "", "");

        cmdConditionModel1.hasNextPage = true;
        cmdConditionModel2.hasNextPage = true;
        cmdConditionModel3.hasNextPage = true;
        cmdConditionModel4.hasNextPage = true;

        cmdConditionList.add(cmdConditionModel1);
        cmdConditionList.add(cmdConditionModel2);
        cmdConditionList.add(cmdConditionModel3);
        cmdConditionList.add(cmdConditionModel4);

        // The four click conditions come after the switch entries, so they occupy positions 4 to
        // 7. Each uses the attribute click1 to click4 with the value "1" and the extra argument
        // "bedge".
        cmdConditionList.add(new CmdConditionModel(R.string.x_cmd_scene_click_1, "click1", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.x_cmd_scene_click_2, "click2", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.x_cmd_scene_click_3, "click3", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.x_cmd_scene_click_4, "click4", "1", "bedge"));


        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {

        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // The execute list holds open-all and close-all through onoff_multi, plus the switch
        // operation model from AppHelper.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_multi", "1111000011110000"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_multi", "1111000000000000"));

        cmdExecuteList.add(AppHelper.getSwitchOperationCmdModel(SwitchOpSelectActivity.class.getName()));

        return cmdExecuteList;
    }

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {

        // Each element is an {off "0", on "1"} pair for one switch. Element i targets onoff(i+1);
        // for example, element 0 uses onoff1 labelled by getSwitchString(1).
        List<BaseTimingActionBean[]> baseTimingActionBeans = new ArrayList<>();

        BaseTimingActionBean bean1Off = new BaseTimingActionBean(getSwitchString(1), "onoff1", "0");
        BaseTimingActionBean bean1On = new BaseTimingActionBean(getSwitchString(1), "onoff1", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean1Off, bean1On});

        BaseTimingActionBean bean3Off = new BaseTimingActionBean(getSwitchString(2), "onoff2", "0");
        BaseTimingActionBean bean3On = new BaseTimingActionBean(getSwitchString(2), "onoff2", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean3Off, bean3On});

        BaseTimingActionBean bean2Off = new BaseTimingActionBean(getSwitchString(3), "onoff3", "0");
        BaseTimingActionBean bean2On = new BaseTimingActionBean(getSwitchString(3), "onoff3", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean2Off, bean2On});

        BaseTimingActionBean bean4Off = new BaseTimingActionBean(getSwitchString(4), "onoff4", "0");
        BaseTimingActionBean bean4On = new BaseTimingActionBean(getSwitchString(4), "onoff4", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean4Off, bean4On});
        return baseTimingActionBeans;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent map is filled first. The three puts then replace whatever it held at keys 3,
        // 4 and 5, reusing the same onoff_multi values as the execute list.
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff_multi", "1111000000000000"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff_multi", "1111000011110000"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff_multi", "1111000000000000"));

    }

    /**
     * The label is the localized switch string, the blank_space string and the index. For example,
     * 4 gives the label, then blank_space, then "4".
     */
    private String getSwitchString(int index) {
        return App.getApp().getString(R.string.x_panel_8_key_switch) + App.getApp().getString(R.string.blank_space) + index;
    }

    /**
     * 初始化设备默认场景
     */
    @Override
    public void initWisdomActions() {

        // Four default scenes are appended, each triggered by one onoff key. The list is not
        // cleared first, so repeated calls duplicate the entries.
        WisdomActionBean onoff1 = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_1), "");
        List<String> keys = new ArrayList<>();
        keys.add("onoff1");
        onoff1.setTriggerKeys(keys);
        mWisdomActionBeans.add(onoff1);

        WisdomActionBean onoff2 = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_2), "");
        List<String> keys2 = new ArrayList<>();
        keys2.add("onoff2");
        onoff2.setTriggerKeys(keys2);
        mWisdomActionBeans.add(onoff2);

        WisdomActionBean onoff3 = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_3), "");
        List<String> keys3 = new ArrayList<>();
        keys3.add("onoff3");
        onoff3.setTriggerKeys(keys3);
        mWisdomActionBeans.add(onoff3);


        WisdomActionBean onoff4 = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_4), "");
        List<String> keys4 = new ArrayList<>();
        keys4.add("onoff4");
        onoff4.setTriggerKeys(keys4);
        mWisdomActionBeans.add(onoff4);
    }


    @Override
    public void processDeviceState(DeviceState currentState, DeviceState informState) {

        // The current lightness is saved first. When the LIGHTNESS filter queue rejects the
        // reported value, it is written back into informState. For example, a current value of 55
        // and a rejected report leave informState at 55, while an accepted report stays as
        // received.
        int tempLightness = currentState.getLightness();
        if (getFilterQueueByAttrName(DeviceStateAttrKey.LIGHTNESS).isInvalidData(informState.getLightness())) {
            informState.setLightness(tempLightness);
        }

    }

}
