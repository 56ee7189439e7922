/*
 * Filters reported state for switches with four status channels. A channel value that its own
 * filter queue flags invalid is reset to the current state's value, and valid ones pass through
 * unchanged.
 */
package com.dradafen.iot.manifest;

import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;

public abstract class CommonSwitchManifest extends AbstractDeviceManifest {

    @Override
    public void clearCacheStatus(int deviceId) {
        DeviceState.clearCacheStatus(deviceId);
    }

    @Override
    public void processDeviceState(DeviceState mCurrentDeviceState, DeviceState informState) {
        // The current values are captured first so they can be copied back into informState for
        // any rejected channel.
        int tempState1 = mCurrentDeviceState.getStatus1();
        int tempState2 = mCurrentDeviceState.getStatus2();
        int tempState3 = mCurrentDeviceState.getStatus3();
        int tempState4 = mCurrentDeviceState.getStatus4();

        if (getFilterQueueByAttrName(DeviceStateAttrKey.STATUS1).isInvalidData(informState.getStatus1())) {
            informState.setStatus1(tempState1);
        }

        if (getFilterQueueByAttrName(DeviceStateAttrKey.STATUS2).isInvalidData(informState.getStatus2())) {
            informState.setStatus2(tempState2);
        }

        if (getFilterQueueByAttrName(DeviceStateAttrKey.STATUS3).isInvalidData(informState.getStatus3())) {
            informState.setStatus3(tempState3);
        }

        if (getFilterQueueByAttrName(DeviceStateAttrKey.STATUS4).isInvalidData(informState.getStatus4())) {
            informState.setStatus4(tempState4);
        }
    }
}
