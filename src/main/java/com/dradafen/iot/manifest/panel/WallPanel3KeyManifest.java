/*
 * Describes a three-key wall panel switch for the shared switch-manifest framework by filling the
 * inherited deviceConfig and model collections. initDeviceRes registers the device screen,
 * capability flags (here without an MCU) and two icon sets keyed by variant code. initDeviceAuto
 * then fills the automation condition and execute lists from this class's own factories.
 * getTimingActions and initWisdomActions emit one entry per key, using the onoff1 to onoff3
 * attributes. initDeviceRecommendCmdExecuteMap overlays three entries on the parent's map, and
 * processDeviceState keeps the current lightness whenever an incoming reading is flagged invalid.
 */
package com.dradafen.iot.manifest.panel;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.panel.WallPanel3KeyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class WallPanel3KeyManifest extends CommonSwitchManifest {

    @Override
    public void initDeviceRes() {
        // No group screen is registered, and isHaveMcu is false. A switch count of 3 must agree
        // with the three conditions, three timing pairs and three wisdom actions built below; if
        // any one changes, the others need the same change.
        deviceConfig.deviceActivityClass = WallPanel3KeyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceSwitchNum = 3;
        deviceConfig.deviceTimingActionType = 2;
        DeviceResource resource;
        // Each variant uses one mipmap for every device and group icon slot, a separate background
        // image, and 0 for both group-control icons. The variant code string is the map key.
        resource = new DeviceResource();
        resource.setDeviceOpenHint(R.string.device_open_power);
        resource.setDeviceCloseHint(R.string.device_close_power);
        resource.setDeviceIcon(R.mipmap.ic_00020209000b01);
        resource.setDeviceOpenIcon(R.mipmap.ic_00020209000b01);
        resource.setDeviceCloseIcon(R.mipmap.ic_00020209000b01);
        resource.setDeviceAutoIcon(R.mipmap.ic_00020209000b01);
        resource.setDeviceBackground(R.mipmap.ic_wall_level_switch_three);  //device cover 图标
        resource.setGroupIcon(R.mipmap.ic_00020209000b01);
        resource.setGroupOpenIcon(R.mipmap.ic_00020209000b01);
        resource.setGroupCloseIcon(R.mipmap.ic_00020209000b01);
        resource.setGroupAutoIcon(R.mipmap.ic_00020209000b01);
        resource.setGroupControlIcon(0);
        resource.setGroupControlCloseIcon(0);
        deviceConfig.mDeviceResourceMap.put("0209000B01", resource);

        // A new object is created because the first one is already stored under "0209000B01";
        // reusing and mutating it would alter that entry as well.
        resource = new DeviceResource();
        resource.setDeviceOpenHint(R.string.device_open_power);
        resource.setDeviceCloseHint(R.string.device_close_power);
        resource.setDeviceIcon(R.mipmap.ic_00020209000b02);
        resource.setDeviceOpenIcon(R.mipmap.ic_00020209000b02);
        resource.setDeviceCloseIcon(R.mipmap.ic_00020209000b02);
        resource.setDeviceAutoIcon(R.mipmap.ic_00020209000b02);
        resource.setDeviceBackground(R.mipmap.ic_wall_level_switch_three02);
        resource.setGroupIcon(R.mipmap.ic_00020209000b02);
        resource.setGroupOpenIcon(R.mipmap.ic_00020209000b02);
        resource.setGroupCloseIcon(R.mipmap.ic_00020209000b02);
        resource.setGroupAutoIcon(R.mipmap.ic_00020209000b02);
        resource.setGroupControlIcon(0);
        resource.setGroupControlCloseIcon(0);
        deviceConfig.mDeviceResourceMap.put("0209000B02", resource);
    }

    @Override
    public void initDeviceAuto() {
        // The flags are set first, then both lists are produced by the overrides in this class and
        // stored in the inherited fields.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        // One condition per key, each bound to that key's status attribute (STATUS1 to STATUS3),
        // flagged hasNextPage, and given empty strings for the last two constructor arguments.
        CmdConditionModel cmd1 = new CmdConditionModel(R.string.x_cmd_switch_1, DeviceStateAttrKey.STATUS1, "", "");
        CmdConditionModel cmd2 = new CmdConditionModel(R.string.x_cmd_switch_2, DeviceStateAttrKey.STATUS2, "", "");
        CmdConditionModel cmd3 = new CmdConditionModel(R.string.x_cmd_switch_3, DeviceStateAttrKey.STATUS3, "", "");
        cmd1.hasNextPage = true;
        cmd2.hasNextPage = true;
        cmd3.hasNextPage = true;
        list.add(cmd1);
        list.add(cmd2);
        list.add(cmd3);
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> list = new ArrayList<>();

        // Both bulk commands write the single onoff_multi attribute and differ only in their value
        // string. The last entry comes from AppHelper, built around the switch-operation selection
        // screen's class name.
        list.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_multi", "1111000011110000"));
        list.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_multi", "1111000000000000"));
        CmdExecuteModel cmd = AppHelper.getSwitchOperationCmdModel(SwitchOpSelectActivity.class.getName());
        list.add(cmd);
        return list;
    }


    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        List<BaseTimingActionBean[]> timingActions = new ArrayList<>();
        BaseTimingActionBean timingActionBean, timingActionBean2;
        // Each array pairs two actions for one key, value "0" then "1", labelled with
        // getSwitchString and that key's number.
        timingActionBean = new BaseTimingActionBean(getSwitchString(1), "onoff1", "0");
        timingActionBean2 = new BaseTimingActionBean(getSwitchString(1), "onoff1", "1");
        timingActions.add(new BaseTimingActionBean[]{timingActionBean, timingActionBean2});

        timingActionBean = new BaseTimingActionBean(getSwitchString(2), "onoff2", "0");
        timingActionBean2 = new BaseTimingActionBean(getSwitchString(2), "onoff2", "1");
        timingActions.add(new BaseTimingActionBean[]{timingActionBean, timingActionBean2});

        // The variable names are swapped here: timingActionBean2 holds "0" and timingActionBean
        // holds "1". Because the array lists timingActionBean2 first, the third pair still comes
        // out as "0" then "1", the same order as keys 1 and 2.
        timingActionBean2 = new BaseTimingActionBean(getSwitchString(3), "onoff3", "0");
        timingActionBean = new BaseTimingActionBean(getSwitchString(3), "onoff3", "1");
        timingActions.add(new BaseTimingActionBean[]{timingActionBean2, timingActionBean});
        return timingActions;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Calling super first lets its entries be created; the puts then overwrite keys 3, 4 and
        // 5. Key 4 reuses the open-all value string, and keys 3 and 5 both reuse the close-all
        // value string.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff_multi", "1111000000000000"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff_multi", "1111000011110000"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff_multi", "1111000000000000"));
    }

    private String getSwitchString(int index) {
        // The panel-switch label, the blank_space string and the index are joined into one string.
        // For example, index 3 ends in "3". Resources come from App.getApp(), so the application
        // must already exist.
        return App.getApp().getString(R.string.x_panel_8_key_switch) + App.getApp().getString(R.string.blank_space) + index;
    }

    @Override
    public void initWisdomActions() {
        // One bean is appended per key, and each has that key's onoff attribute as its sole
        // trigger key. The list is never cleared here, so repeated calls accumulate duplicates.
        WisdomActionBean openSwitch1ActionBean = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_1), "");
        List<String> keyOpen1 = new ArrayList<>();
        keyOpen1.add("onoff1");
        openSwitch1ActionBean.setTriggerKeys(keyOpen1);
        mWisdomActionBeans.add(openSwitch1ActionBean);

        WisdomActionBean openSwitch2ActionBean = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_2), "");
        List<String> keyOpen2 = new ArrayList<>();
        keyOpen2.add("onoff2");
        openSwitch2ActionBean.setTriggerKeys(keyOpen2);
        mWisdomActionBeans.add(openSwitch2ActionBean);

        WisdomActionBean openSwitch3ActionBean = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_3), "");
        List<String> keyOpen3 = new ArrayList<>();
        keyOpen3.add("onoff3");
        openSwitch3ActionBean.setTriggerKeys(keyOpen3);
        mWisdomActionBeans.add(openSwitch3ActionBean);

    }

    /**
     * 存在无效数据时，用上一条数据代替
     *
     * @param currentState
     * @param informState
     */
    @Override
    public void processDeviceState(DeviceState currentState, DeviceState informState) {
        // The stored lightness is read before the filter check. If the LIGHTNESS filter queue
        // judges the informed value invalid, informState takes the stored value in place; all
        // other fields of informState are left as received.
        int tempLightness = currentState.getLightness();
        if (getFilterQueueByAttrName(DeviceStateAttrKey.LIGHTNESS).isInvalidData(informState.getLightness())) {
            informState.setLightness(tempLightness);
        }
    }

}
