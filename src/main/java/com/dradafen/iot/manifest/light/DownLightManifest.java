/*
 * Configures the light device shown by BleCWRGBLightActivity with BleLight state: one resource set
 * under a single key, open and close triggers on STATUS, on/off/switch commands on "onoff", and
 * three recommended commands. It sets isHaveMcu false, fills scene presets through ManifestHelper,
 * and defines no open or close timing modes of its own, so those come from the parent.
 * clearCacheStatus removes two stored entries for a model id.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.ble.BleLight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class DownLightManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity.class.getName();
        deviceConfig.deviceStateClass = BleLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource res = new DeviceResource();
        res.setDeviceOpenHint(R.string.device_open_light);
        res.setDeviceCloseHint(R.string.device_close_light);
        // Default, open and closed icon are the same, so only the automation icon differs from the
        // device picture.
        res.setDeviceIcon(R.mipmap.ic_downlight);
        res.setDeviceOpenIcon(R.mipmap.ic_downlight);
        res.setDeviceCloseIcon(R.mipmap.ic_downlight);
        res.setDeviceAutoIcon(R.mipmap.ic_auto_device_downlight);
        // These hints and icons are registered under this one key string and no other.
        deviceConfig.mDeviceResourceMap.put("0204000901", res);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // Rebuilds both lists on each call, replacing whatever the fields held.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // The open condition matches STATUS value "1" with "redge"; the close condition matches
        // "0" with "fedge".
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close,DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // Value "2" on "onoff" is bound to the switch label, alongside "1" for open and "0" for
        // close.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Runs the parent first so the puts below decide keys 3, 4 and 5: close-all, open-all,
        // close-all.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Scene presets go into the inherited sparse array; what gets filled depends on
        // deviceConfig.isHaveColor, which is not assigned in this class, so its value comes from
        // the parent or its default.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void clearCacheStatus(int modelId) {
        try {
            // Keys are prefix plus model id, e.g. modelId 3 clears "color3" and "light3"; no
            // "BaseDeviceState" entry is removed here.
            SPUtil.remove(App.getApp(), "color" + modelId);
            SPUtil.remove(App.getApp(), "light" + modelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
