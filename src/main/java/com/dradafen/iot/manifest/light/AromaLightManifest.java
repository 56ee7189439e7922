/*
 * Describes the aroma device to the shared manifest code. initDeviceRes fills deviceConfig with
 * its screen, state class, on/off and timing flags, and one DeviceResource of hint strings and
 * icons. initDeviceAuto turns on automation and stores the trigger and action lists that its two
 * builders return. The recommended-action map gains three on/off entries. clearCacheStatus deletes
 * the preference entries stored for one device id.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.aroma_light.AromaLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class AromaLightManifest extends CommonStatusDeviceManifest {
    private static final String TAG = AromaLightManifest.class.getSimpleName();
    @Override
    public void initDeviceRes() {

        deviceConfig.deviceActivityClass = AromaLightActivity.class.getName();
        deviceConfig.deviceStateClass = AromaLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        // The same icon serves the plain, open and closed states; only the automation icon
        // differs.
        deviceResource.setDeviceIcon(R.mipmap.ic_aroma);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_aroma);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_aroma);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_aroma);

        // Only this one type-code string gets a resource entry.
        deviceConfig.mDeviceResourceMap.put("0109000201", deviceResource);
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

        // STATUS reaching "1" is paired with "redge" and reaching "0" with "fedge"; each model
        // also carries the label shown to the user.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();

        // Every action writes the "onoff" attribute: "1" and "0" carry the open and close labels,
        // and "2" the switch label.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // super runs first, so these three puts come after anything the parent adds and are the
        // last to fill keys 3 to 5; keys 3 and 5 both close and key 4 opens.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
    }

    @Override
    public void clearCacheStatus(int deviceId) {
        try{
            // Each key is a fixed prefix joined to the id, so deviceId 7 gives "gear7", "mode7",
            // "fanOpen7" and "srgbrgb7".
            SPUtil.remove(App.getApp(),"gear"+deviceId);
            SPUtil.remove(App.getApp(),"mode"+deviceId);
            SPUtil.remove(App.getApp(),"fanOpen"+deviceId);
            SPUtil.remove(App.getApp(),"srgbrgb"+deviceId);
            LogUtil.d(TAG,"clearCacheStatus modelId=["+deviceId+"成功]");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
