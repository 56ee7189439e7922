/*
 * Starts and stops gateway activation by creating one of three config task classes, chosen by
 * which overload is called, and starting it at once. Each kind of task is kept in its own field,
 * so stopActivate can reach the last task started of every kind. The two classic overloads hand
 * the listener to the task through a setter, while the parameter-object overloads pass it to the
 * task constructor.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.sdk.activate.gate.ISigGatewayActivator;
import com.dradafen.smart.activate.gateway.GatewayBleConfigTask;
import com.dradafen.smart.activate.gateway.GatewayBleConfigTaskV2;
import com.dradafen.smart.activate.gateway.GatewayBleConfigTaskV3;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.util.List;

public class SigGatewayImpl implements ISigGatewayActivator {

    private GatewayBleConfigTask mConfigTask;
    private GatewayBleConfigTaskV2 mConfigTaskV2;
    private GatewayBleConfigTaskV3 mConfigTaskV3;

    @Override
    public void startActivate(int cid, QRInfo info, long time, IActivateListener listener) {
        // Forwards to the list overload with null in place of the name list.
        startActivate(cid,info,null,time,listener);
    }

    @Override
    public void startActivate(int cid, QRInfo info, List<String> blueNameList, long time, IActivateListener listener) {
        mConfigTask = new GatewayBleConfigTask(cid, info,blueNameList,time);
        // The callback is set before startTask so the task already has its listener when it
        // begins.
        mConfigTask.setGatewayBleConfigCallback(listener);
        mConfigTask.startTask();
    }

    @Override
    public void startActivate(ActivateParameters parameters, IActivateListener listener) {
        mConfigTaskV2 = new GatewayBleConfigTaskV2(parameters,listener);
        mConfigTaskV2.startTask();
    }

    @Override
    public void startActivateV3(ActivateParameters parameters, IGatewayActivateListener listener) {
        mConfigTaskV3 = new GatewayBleConfigTaskV3(parameters,listener);
        mConfigTaskV3.startTask();
    }

    @Override
    public void stopActivate() {
        // Each field stays null until its own overload has run once, so calling this before any
        // start does nothing.
        if (mConfigTask != null)
            mConfigTask.stopTask();
        if (mConfigTaskV2 != null)
            mConfigTaskV2.stopTask();
        if (mConfigTaskV3 != null)
            mConfigTaskV3.stopTask();
    }
}
