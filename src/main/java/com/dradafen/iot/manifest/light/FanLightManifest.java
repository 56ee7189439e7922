/*
 * Configures the Fanlamp device type shown by FanimpActivity. Its triggers and commands treat the
 * device as a whole: one STATUS attribute watched for "1" and "0", and one "onoff" key driven with
 * the open-all and close-all labels, with no switch value. It defines no timing modes or scene
 * presets, so those come from the parent. clearCacheStatus removes one stored entry per model id
 * and logs when that succeeds.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.Fanlamp;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.fanlmp.FanimpActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class FanLightManifest extends CommonStatusDeviceManifest{
    /**
     * Log tag is the simple class name, so it follows any rename of the class.
     */
    private static final String TAG = FanLightManifest.class.getSimpleName();
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = FanimpActivity.class.getName();
        deviceConfig.deviceStateClass = Fanlamp.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource res = new DeviceResource();
        // Uses the power hints rather than the light hints the light manifests use.
        res.setDeviceOpenHint(R.string.device_open_power);
        res.setDeviceCloseHint(R.string.device_close_power);
        res.setDeviceIcon(R.mipmap.ic_fanimp);
        res.setDeviceOpenIcon(R.mipmap.ic_fanimp);
        res.setDeviceCloseIcon(R.mipmap.ic_fanimp);
        res.setDeviceAutoIcon(R.mipmap.ic_auto_device_fanimp);
        // The resource set is registered under this single key string only.
        deviceConfig.mDeviceResourceMap.put("0109000101", res);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // Both lists are rebuilt on each call, replacing the previous contents of the fields.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Conditions carry the open-all and close-all labels but still watch the one STATUS
        // attribute, "1" with "redge" and "0" with "fedge".
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open_all, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close_all,DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Only two commands are offered; unlike the plain light manifests there is no "2" switch
        // value.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // Parent entries are set first, then keys 3 and 5 become close-all and key 4 open-all on
        // "onoff".
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void clearCacheStatus(int modelId) {
        try {
            // The key is the "Fanlamp" prefix plus the model id, e.g. modelId 5 clears "Fanlamp5".
            SPUtil.remove(App.getApp(), "Fanlamp" + modelId);
            // Reached only when the removal returned without throwing, so the log marks a
            // completed removal.
            LogUtil.d(TAG, "clearCacheStatus modelId=[" +modelId+ "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
