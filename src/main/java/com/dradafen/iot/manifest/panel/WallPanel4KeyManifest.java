/*
 * Registers a four-key wall panel with the device framework by filling the inherited deviceConfig
 * and model fields. initDeviceRes sets the screen and state classes, the switch count and two icon
 * sets keyed by model string. initDeviceAuto builds the automation condition and execute lists
 * through the overridable list methods below. getTimingActions, initWisdomActions and
 * initDeviceRecommendCmdExecuteMap describe timer actions, default scenes and recommended commands
 * using the onoff1 to onoff4 and onoff_multi attributes. processDeviceState keeps the previous
 * lightness when an incoming report is filtered out.
 */
package com.dradafen.iot.manifest.panel;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.panel.WallPanel4KeyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class WallPanel4KeyManifest extends CommonSwitchManifest {

    @Override
    public void initDeviceRes() {

        // Activity and state classes are stored as class-name strings. groupActivityClass is left
        // null, so no group screen class is set here.
        deviceConfig.deviceActivityClass = WallPanel4KeyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        // Four switches, matching the onoff1 to onoff4 keys used by the timing actions and scenes
        // below.
        deviceConfig.deviceSwitchNum = 4;
        deviceConfig.deviceTimingActionType = 2;

        // Two resource sets follow, one per model key. They share the hints and background and
        // differ only in their icon ids.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_00020209000c01);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_00020209000c01);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_00020209000c01);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_00020209000c01);
        deviceResource.setDeviceBackground(R.mipmap.ic_wall_level_switch_four);

        deviceResource.setGroupIcon(R.mipmap.ic_00020209000c01);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_00020209000c01);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_00020209000c01);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_00020209000c01);
        // Group control icons are 0 rather than a resource id.
        deviceResource.setGroupControlIcon(0);
        deviceResource.setGroupControlCloseIcon(0);

        // The string is the map key that selects this set. Putting the same key again would
        // replace it.
        deviceConfig.mDeviceResourceMap.put("0209000C01", deviceResource);

        // A new instance is needed here, so filling the second set does not overwrite the fields
        // of the set already stored under the first key.
        deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_00020209000c02);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_00020209000c02);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_00020209000c02);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_00020209000c02);
        deviceResource.setDeviceBackground(R.mipmap.ic_wall_level_switch_four);

        deviceResource.setGroupIcon(R.mipmap.ic_00020209000c02);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_00020209000c02);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_00020209000c02);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_00020209000c02);
        deviceResource.setGroupControlIcon(0);
        deviceResource.setGroupControlCloseIcon(0);

        deviceConfig.mDeviceResourceMap.put("0209000C02", deviceResource);

    }

    @Override
    public void initDeviceAuto() {

        // The flags are set first. The two lists are then built by the overridable methods below
        // and stored in the inherited fields.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();

    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {

        // One condition per switch, reading STATUS1 to STATUS4 with empty value arguments and
        // hasNextPage set. List order is switch 1 to 4.
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();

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

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {

        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Both commands write the onoff_multi attribute. The close-all value is the same string
        // used for recommendation keys 3 and 5.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_multi", "1111000011110000"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_multi", "1111000000000000"));

        // The third entry comes from AppHelper, which is given the class name of the switch
        // operation screen.
        cmdExecuteList.add(AppHelper.getSwitchOperationCmdModel(SwitchOpSelectActivity.class.getName()));

        return cmdExecuteList;
    }

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {

        // Each element is a two-item array holding off ("0") at index 0 and on ("1") at index 1
        // for one switch. Element i covers switch i+1; for example, element 2 uses onoff3 and the
        // label from getSwitchString(3).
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
        // super runs first, so these puts come after anything the parent stored and replace any
        // entry it put under 3, 4 or 5. Key 4 pairs the cmd_open label with the open-all value,
        // and key 5 pairs cmd_close with the close-all value.
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff_multi", "1111000000000000"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff_multi", "1111000011110000"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff_multi", "1111000000000000"));

    }

    /**
     * Joins the localized switch label, the blank_space string and the number. For example, index
     * 2 yields the label, then blank_space, then "2". The strings are read from the App singleton
     * on each call.
     */
    private String getSwitchString(int index) {
        return App.getApp().getString(R.string.x_panel_8_key_switch) + App.getApp().getString(R.string.blank_space) + index;
    }

    /**
     * 初始化设备默认场景
     */
    @Override
    public void initWisdomActions() {

        // Each scene gets the localized switch name, an empty second argument and a single trigger
        // key. mWisdomActionBeans is appended to and not cleared, so a second call adds four more
        // entries.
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

        // The current lightness is read before the check so it can be restored. If the LIGHTNESS
        // filter queue flags the incoming value as invalid, informState takes the current value:
        // with a current value of 80 and a rejected report, informState ends with 80. Otherwise
        // informState is left unchanged, and no other attribute is touched.
        int tempLightness = currentState.getLightness();
        if (getFilterQueueByAttrName(DeviceStateAttrKey.LIGHTNESS).isInvalidData(informState.getLightness())) {
            informState.setLightness(tempLightness);
        }

    }

}
