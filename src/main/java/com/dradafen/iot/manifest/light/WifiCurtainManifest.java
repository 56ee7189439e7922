/*
 * Describes a Wi-Fi curtain to the device framework for both single devices and groups. It sets
 * the screen, state class and icons, the automation conditions and commands with pause and percent
 * selection, the recommended commands with extended triggers, and a state hook. The timed open and
 * close action lists stay empty. processDeviceState normalises the incoming control percent: it
 * applies a fixed 50 for one run-time value and caps values above 100. It then falls back to the
 * current percent for any non-BLE report or any value the filter queue rejects.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.WifiCurtain;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.extend.RecommendWisdomBean;
import com.dradafen.iot.view.auto.opertions.PercentSelectActivity;
import com.dradafen.iot.view.device.curtain.WifiCurtainActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WifiCurtainManifest extends AbstractDeviceManifest {
    private static final String TAG = WifiCurtainManifest.class.getSimpleName();

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = WifiCurtainActivity.class.getName();
        // Groups use the same screen as single devices.
        deviceConfig.groupActivityClass = WifiCurtainActivity.class.getName();

        deviceConfig.deviceStateClass = WifiCurtain.class.getName();
        // isHaveOnOff is false even though the command lists below still send onoff.
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00020105000101);
        deviceResource.setDeviceOpenHint(R.string.curtain_open);
        deviceResource.setDeviceCloseHint(R.string.curtain_close);
        deviceResource.setDeviceIcon(R.mipmap.ic_curtain);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_curtain);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_curtain);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_curtain);

        deviceResource.setGroupIcon(R.mipmap.ic_curtain_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_curtain_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_curtain_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_curtain);

        // One resource object is registered under two keys, so both lookups return the same hints,
        // device icons and group icons.
        deviceConfig.mDeviceResourceMap.put("0105000101", deviceResource);
        deviceConfig.mDeviceResourceMap.put("0205000101", deviceResource);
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
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        // Pause sends set_ctrl_status "2" and sits between open-all and close-all. The fourth
        // entry carries PercentSelectActivity by name.
        cmdExecuteList.add(new CmdExecuteModel(R.string.curtain_page_pause, "set_ctrl_status", "2"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        cmdExecuteList.add(AppHelper.getLightMoreOperationCmdModel(PercentSelectActivity.class.getName()));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceOpenActions() {
        // Both lists are created empty, so the curtain offers no timed open or close actions.
        mOpenActions = new ArrayList<>();
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Keys 3, 4 and 5 are written after the base fill and replace any base entry under those
        // keys.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));

        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));

        RecommendWisdomBean recommendWisdomBean = new RecommendWisdomBean();
        recommendWisdomBean.setSimpleWisdomTriggers(App.getApp().getString(R.string.cmd_close), "onoff", "0", 0);
        // The map is recreated on each call. One bean instance is stored under keys 1 to 4, so a
        // later change to it shows under all four.
        extendRecommendCmdExecuteModels = new HashMap<>();
        extendRecommendCmdExecuteModels.put(1, recommendWisdomBean);
        extendRecommendCmdExecuteModels.put(2, recommendWisdomBean);
        extendRecommendCmdExecuteModels.put(3, recommendWisdomBean);
        extendRecommendCmdExecuteModels.put(4, recommendWisdomBean);
    }

    @Override
    public void processDeviceState(final DeviceState mCurrentDeviceState, DeviceState informState) {
        // The current percent is captured before the incoming state is changed.
        int tempPercent = mCurrentDeviceState.getCtrl_percent();
        // A run time equal to 0xFFFFFF forces the incoming percent to 50.
        if (informState.getRun_time() == 0xFFFFFF) {
            informState.setCtrl_percent(50);
            LogUtil.d(TAG, "processDeviceState: 设备未限位，将控制百分比设置为50");
        }
        // Values above 100 are capped at 100; this step does not touch lower values.
        if (informState.getCtrl_percent() > 100) {
            informState.setCtrl_percent(100);
        }
        // Any report not from BLE, and any BLE value the filter queue rejects, takes the current
        // percent instead, which overrides the 50 or 100 set above. For example, a BLE report of
        // 150 becomes 100 and is kept only if the filter accepts 100.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.CTRL_PERCENT).isInvalidData(informState.getCtrl_percent())
                || !informState.isFromBle()) {
            informState.setCtrl_percent(tempPercent);
        }
    }
}
