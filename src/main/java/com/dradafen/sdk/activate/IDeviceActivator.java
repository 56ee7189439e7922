/*
 * Activation contract: createActivator builds an activator from the parameters and a listener,
 * then startActivate begins activation and stopActivate ends it.
 */
package com.dradafen.sdk.activate;

import com.dradafen.smart.activate.DeviceActivator;

public interface IDeviceActivator {

    DeviceActivator createActivator(ActivateParameters activateParameters, IActivateListener deviceCreateListener);

    /**
     * 开始配网，在创建完activator后调用
     */
    void startActivate();

    /**
     * 停止配网
     */
    void stopActivate();

}
