/*
 * Declares a BLE device activator. createActivator takes a SigMeshDevice, the parameters and an
 * IActivateListener and returns an IBleDeviceActivator. startActivate and stopActivate take no
 * arguments.
 */
package com.dradafen.sdk.activate.ble;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

public interface IBleDeviceActivator {

    void startActivate();

    void stopActivate();

    IBleDeviceActivator createActivator(SigMeshDevice bluetoothDevice, ActivateParameters activateParameter, IActivateListener listener);
}
