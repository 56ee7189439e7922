/*
 * Chooses a provisioning activator from the device's configType and forwards start and stop calls
 * to it; until createActivator has built one, startActivate and stopActivate do nothing.
 */
package com.dradafen.smart.activate.ble;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

public class BleDeviceImpl implements IBleDeviceActivator {

    /**
     * Replaced on each createActivator call, so start and stop reach the most recently created
     * activator; if a constructor throws, the previous value stays here even though null is
     * returned.
     */
    IBleDeviceActivator mActivator;

    public BleDeviceImpl() {
    }


    @Override
    public void startActivate() {
        if (mActivator != null) mActivator.startActivate();
    }

    @Override
    public void stopActivate() {
        if (mActivator != null) mActivator.stopActivate();
    }


    @Override
    public IBleDeviceActivator createActivator(SigMeshDevice bluetoothDevice, ActivateParameters activateParameter, IActivateListener listener) {
        try {
            //ESP配网方式
            if (bluetoothDevice.configType == 0
                    || bluetoothDevice.configType == 3)
                mActivator = new ESPBleDeviceActivator(bluetoothDevice, activateParameter, listener);
            //泰凌微配网方式
            else if (bluetoothDevice.configType == 4) {
                mActivator = new TelinkBleDeviceActivator(bluetoothDevice, activateParameter, listener);
            } else {
                mActivator = null;
            }
            // A configType other than 0, 3 or 4 clears mActivator, so null is returned.
            // An exception in a constructor returns null.
            return mActivator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
