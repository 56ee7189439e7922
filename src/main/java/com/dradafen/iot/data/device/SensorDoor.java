/*
 * Adds no fields; isOnOff always returns false, and initType does nothing.
 */
package com.dradafen.iot.data.device;

public class SensorDoor extends BaseDeviceState {
    @Override
    public boolean isOnOff() {
        return false;
    }

    @Override
    public void initType() {

    }
}
