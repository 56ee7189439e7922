/*
 * Describes an eight-key control panel that exposes no switch state of its own. The constructor
 * marks it as an empty-status device, and initDeviceRes registers the panel screen, an MCU flag,
 * zero switches, timing action type 2 and one shared icon set under two resource keys. Automation
 * is turned off and the condition and execute lists are empty. getTimingActions returns an empty
 * list, and initWisdomActions and processDeviceState have empty bodies, so this manifest adds no
 * timed actions, no wisdom actions and no state filtering.
 */
package com.dradafen.iot.manifest.panel;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.device.panel.Control8KeyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class Control8KeyManifest extends CommonSwitchManifest {

    public Control8KeyManifest() {
        // The flag is set once per instance in the constructor rather than in an init method.
        isEmptyStatusDevice = true;
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = Control8KeyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        // There is no on/off attribute and the switch count is 0, in line with the empty
        // timing-action and wisdom-action handling below.
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceSwitchNum = 0;
        deviceConfig.deviceTimingActionType = 2;
        //图标适配
        DeviceResource deviceResource = new DeviceResource();
        // Device and group icons all use the same panel image, with a separate image for
        // automation lists; the group control icons are 0.
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_00020209000701);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_00020209000701);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_00020209000701);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_panel_8key);

        deviceResource.setGroupIcon(R.mipmap.ic_00020209000701);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_00020209000701);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_00020209000701);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_00020209000701);

        deviceResource.setGroupControlIcon(0);
        deviceResource.setGroupControlCloseIcon(0);
        // Both keys map to the same DeviceResource object, so a change to that object affects both
        // entries.
        deviceConfig.mDeviceResourceMap.put("0209000701", deviceResource);
        deviceConfig.mDeviceResourceMap.put("0209000801", deviceResource);
    }

    @Override
    public void initWisdomActions() {

    }

    @Override
    public void initDeviceAuto() {
        // The panel is neither a condition nor an action, and both lists are assigned empty
        // ArrayLists rather than null.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        return cmdExecuteList;
    }

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        List<BaseTimingActionBean[]> baseTimingActionBeans = new ArrayList<>();
        return baseTimingActionBeans;
    }
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
    }

    private String getSwitchString(int i) {
        return App.getApp().getString(R.string.x_panel_8_key_switch) + App.getApp().getString(R.string.blank_space) + i;
    }

    @Override
    public void processDeviceState(DeviceState mCurrentDeviceState, DeviceState informState) {

    }

}
