/*
 * Wraps one DeviceActivator: createActivator builds it from the parameters and listener and
 * returns it, and startActivate and stopActivate forward to it, so createActivator must be called
 * first.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.smart.activate.DeviceActivator;

public class DeviceActivatorImpl implements IDeviceActivator {
    DeviceActivator mDeviceActivator;
    @Override
    public void startActivate() {
        mDeviceActivator.startActivate();
    }

    @Override
    public void stopActivate() {
        mDeviceActivator.stopActivate();
    }

    @Override
    public DeviceActivator createActivator(ActivateParameters activateParameter, IActivateListener listener) {
        mDeviceActivator = new DeviceActivator(activateParameter, listener);
        // The returned activator is the same instance the start and stop methods act on.
        return mDeviceActivator;
    }
}
