/*
 * Groups devices by room: a device's section id is its room id, and the section name is that
 * room's name, read from the SDK cache.
 */
package com.dradafen.iot.view.device.manager;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

public class DeviceRoomFragment extends BaseCommonDeviceMgrFragment {


    @Override
    public String getSectionName(Integer index) {
        // The index is used as a device id. Any exception in the device or room lookup leaves the
        // name empty.
        String name = "";
        try {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(index);
            name = SYSdk.getCacheInstance().getRoomForId(deviceModel.getRoomId()).getRoomName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public int getSectionId(DeviceModel deviceModel) {
        return deviceModel.getRoomId();
    }


}
