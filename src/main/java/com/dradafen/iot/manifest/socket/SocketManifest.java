/*
 * Configures a plain socket using the same gateway screen and DeviceState class as
 * GBSocketManifest, with its own icon set. initDeviceRes registers two DeviceResource objects
 * under three model codes. Both objects have the same hints and mostly the same icons.
 * initDeviceAuto enables conditions and actions and caches the two lists built by the builder
 * methods. initDeviceRecommendCmdExecuteMap extends the base map with fixed open and close
 * entries.
 */
package com.dradafen.iot.manifest.socket;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 普通插座
 */
public class SocketManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        // Both the single-device and the group view open GatewayActivity, and state is read into
        // DeviceState, as in GBSocketManifest.
        deviceConfig.deviceActivityClass = GatewayActivity.class.getName();
        deviceConfig.groupActivityClass = GatewayActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Timing action type 1, the same value every socket manifest here uses.
        deviceConfig.deviceTimingActionType = 1;
        // Used only for "0101000201" and given no product name, unlike namedSocketResource.
        DeviceResource socketResource = new DeviceResource();
        socketResource.setDeviceOpenHint(R.string.device_open_power);
        socketResource.setDeviceCloseHint(R.string.device_close_power);
        // Open, closed and default device icons are the same image, so the list icon does not
        // change with on/off state. The control icons do switch between open and close images.
        socketResource.setDeviceIcon(R.mipmap.ic_device_00010401000202);
        socketResource.setDeviceOpenIcon(R.mipmap.ic_device_00010401000202);
        socketResource.setDeviceCloseIcon(R.mipmap.ic_device_00010401000202);
        socketResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_sokcet);
        socketResource.setDeviceControlIcon(R.mipmap.ic_socket_equipment_open);
        socketResource.setDeviceControlCloseIcon(R.mipmap.ic_socket_equipment_close);

        // The group icons follow the same rule: one image for default, open and closed.
        socketResource.setGroupIcon(R.mipmap.ic_group_00010401000202);
        socketResource.setGroupOpenIcon(R.mipmap.ic_group_00010401000202);
        socketResource.setGroupCloseIcon(R.mipmap.ic_group_00010401000202);
        socketResource.setGroupAutoIcon(R.mipmap.ic_auto_group_00010401000202);

        socketResource.setGroupControlIcon(R.mipmap.control_group_icon_01000202_open);
        socketResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202_close);

        // This is the only code mapped to the unnamed resource.
        deviceConfig.mDeviceResourceMap.put("0101000201", socketResource);

        // The product name is set here and set again with the same string a few lines below.
        DeviceResource namedSocketResource = new DeviceResource();
        namedSocketResource.setDeviceProductName(R.string.device_name_00020101000202);

        namedSocketResource.setDeviceOpenHint(R.string.device_open_power);
        namedSocketResource.setDeviceCloseHint(R.string.device_close_power);
        namedSocketResource.setDeviceProductName(R.string.device_name_00020101000202);
        namedSocketResource.setDeviceIcon(R.mipmap.ic_device_00010401000202);
        namedSocketResource.setDeviceOpenIcon(R.mipmap.ic_device_00010401000202);
        namedSocketResource.setDeviceCloseIcon(R.mipmap.ic_device_00010401000202);
        // Only the auto icon differs from socketResource's ic_auto_device_sokcet; the other icons
        // match.
        namedSocketResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_00010401000202);
        namedSocketResource.setDeviceControlIcon(R.mipmap.ic_socket_equipment_open);
        namedSocketResource.setDeviceControlCloseIcon(R.mipmap.ic_socket_equipment_close);

        namedSocketResource.setGroupIcon(R.mipmap.ic_group_00010401000202);
        namedSocketResource.setGroupOpenIcon(R.mipmap.ic_group_00010401000202);
        namedSocketResource.setGroupCloseIcon(R.mipmap.ic_group_00010401000202);
        namedSocketResource.setGroupAutoIcon(R.mipmap.ic_auto_group_00010401000202);

        namedSocketResource.setGroupControlIcon(R.mipmap.control_group_icon_01000202_open);
        namedSocketResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202_close);

        // "0101000202" and "0101000206" share this one instance, so editing its fields affects
        // both codes.
        deviceConfig.mDeviceResourceMap.put("0101000202", namedSocketResource);
        deviceConfig.mDeviceResourceMap.put("0101000206", namedSocketResource);
    }

    @Override
    public void initDeviceAuto() {

        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // initDeviceAuto depends on the two builders returning fresh lists. Each call creates a
        // new ArrayList, so the stored fields are not shared with any earlier call.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();

        // Two conditions on STATUS: "1" for open and "0" for close. The last argument of each is
        // "redge" or "fedge" respectively.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));

        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Commands set "onoff" to "1" (open), "0" (close) or "2" (switch label). The list order is
        // the order the choices are added.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Runs after the base setup, so keys 3 and 4 end up as open and key 5 as close, whatever
        // the base put there.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }
}
