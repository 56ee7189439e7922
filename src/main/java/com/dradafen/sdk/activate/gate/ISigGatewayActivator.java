/*
 * Declares four ways to start a gateway activation: by cid, QRInfo and a long time, optionally
 * with a list of Bluetooth names, or by ActivateParameters. startActivateV3 reports through
 * IGatewayActivateListener, whose failure carries an extra data object. stopActivate takes no
 * arguments.
 */
package com.dradafen.sdk.activate.gate;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.util.List;

public interface ISigGatewayActivator {

    void startActivate(int cid, QRInfo info, long time, IActivateListener listener);

    void startActivate(int cid, QRInfo info, List<String> blueNameList, long time, IActivateListener listener);

    void startActivate(ActivateParameters parameters, IActivateListener listener);

    void startActivateV3(ActivateParameters parameters, IGatewayActivateListener listener);

    void stopActivate();
}
