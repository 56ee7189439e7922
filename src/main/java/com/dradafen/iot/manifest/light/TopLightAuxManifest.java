/*
 * Describes the auxiliary top light device type: initDeviceRes sets its activity, state class,
 * flags and icons, initDeviceAuto enables automation with on/off conditions and commands, and
 * recommended commands replace superclass entries on three keys. It fills both the open and the
 * close timing action lists with a no-action entry plus set_mode choices, and clearCacheStatus
 * drops one device's cached state.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.ToplightAux;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.toplight.TopLightAuxActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class TopLightAuxManifest extends CommonStatusDeviceManifest {
    /**
     * getSimpleName yields "TopLightAuxManifest", so log lines carry the class name without its
     * package.
     */
    private static final String TAG = TopLightAuxManifest.class.getSimpleName();

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = TopLightAuxActivity.class.getName();
        deviceConfig.deviceStateClass = ToplightAux.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;

        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        // The whole icon set sits in one DeviceResource under this single key.
        deviceConfig.mDeviceResourceMap.put("0104001001", deviceResource);

    }


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        // Each call stores new lists from the two factories, replacing the previous ones.
        cmdExecuteModels = initDeviceCmdExecuteList();


    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // "1" pairs with "redge" and "0" with "fedge" on the STATUS attribute.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Open, close and switch share the "onoff" key with values 1, 0 and 2.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The no-action entry comes first with empty key and value; the rest set modes in the
        // order 3, 5, 6, 4, 1.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3),
                "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_5),
                "set_mode", "5"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6),
                "set_mode", "6"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4),
                "set_mode", "4"));
        // Labels and mode values are paired per entry, not by number: this entry shows the
        // menu_mode_2 label but sends set_mode 1, while menu_mode_3 sends 3.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_2),
                "set_mode", "1"));
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        // Close actions offer the no-action entry and one more, the menu_mode_1 label sending
        // set_mode 2.
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_1),
                "set_mode", "2"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass fills its entries first; keys 3, 4 and 5 are then overwritten here.
        super.initDeviceRecommendCmdExecuteMap();
        //推荐设备开灯/关灯
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void clearCacheStatus(int deviceId) {
        try {
            // For deviceId 3 the removed key is "BaseDeviceState3"; failures are printed and
            // swallowed, so the log line marks only a normal remove.
            SPUtil.remove(App.getApp(), "BaseDeviceState" + deviceId);
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + deviceId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
