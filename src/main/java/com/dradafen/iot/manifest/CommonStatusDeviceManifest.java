/*
 * Supplies a no-op processDeviceState, so incoming state passes on unfiltered and is never
 * reverted to current values.
 */
package com.dradafen.iot.manifest;

import com.dradafen.iot.data.device.state.DeviceState;

/**
 * 没有状态数据的设备 比如遥控器
 */
public abstract class CommonStatusDeviceManifest extends AbstractDeviceManifest {

    @Override
    public void processDeviceState(DeviceState mCurrentDeviceState, DeviceState informState) {
        //不需要处理

    }
}
