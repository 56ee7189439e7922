/*
 * Describes a second top light model to the device framework: its screen and state class, one icon
 * set, automation conditions and commands, and timed open and close actions. Each init method
 * fills fields held by the inherited manifest base, and clearCacheStatus drops the device's stored
 * state. The MCU flag is off here, and the command list has no more-operations entry.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.ToshibaToplight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.toplight.ToshibaTopLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class ToshibaTopLightManifest extends CommonStatusDeviceManifest {
    private static final String TAG = ToshibaTopLightManifest.class.getSimpleName();

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = ToshibaTopLightActivity.class.getName();
        deviceConfig.deviceStateClass = ToshibaToplight.class.getName();
        deviceConfig.isHaveOnOff = true;
        // isHaveMcu is false here, and the resource below sets no control icons.
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        // The hints use the power strings rather than the light ones.
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        // All hints and icons are registered under this one key.
        deviceConfig.mDeviceResourceMap.put("0104000D01", deviceResource);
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
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Status "1" goes with "redge" and "0" with "fedge", mirroring the condition list of the
        // other top light.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // Only open ("1"), close ("0") and switch ("2") are offered, all through the onoff key.
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The first entry is the empty "none" choice. The label and the set_mode value differ; for
        // example, menu_mode_6 sends "3" and menu_mode_4 sends "4".
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4), "set_mode", "4"));
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        // The only real close action is set_mode "5", labelled with the dlt_light_mode5 string.
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.dlt_light_mode5), "set_mode", "5"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // These puts come after the base fill, so they replace any base entries under keys 3, 4
        // and 5.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void clearCacheStatus(int deviceId) {
        try {
            // Only the BaseDeviceState key is removed, for example "BaseDeviceState7" for device
            // 7. The log line runs only if the removal returns without throwing, and any exception
            // is printed and swallowed.
            SPUtil.remove(App.getApp(), "BaseDeviceState" + deviceId);
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + deviceId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
