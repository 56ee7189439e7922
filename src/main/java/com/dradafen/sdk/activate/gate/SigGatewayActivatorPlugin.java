/*
 * Owns one static SigGatewayImpl, the same object for every instance and exposed as
 * ISigGatewayActivator; configure registers this plugin under SigGatewayActivatorPlugin.class, and
 * initApplication is empty.
 */
package com.dradafen.sdk.activate.gate;

import android.app.Application;

import com.dradafen.smart.plugin.PluginManager;
import com.dradafen.smart.plugin.SigGatewayImpl;

public class SigGatewayActivatorPlugin extends PluginManager.IPlugin{

    private static final ISigGatewayActivator mDeviceActivator = new SigGatewayImpl();

    public ISigGatewayActivator getDeviceActivator() {
        return mDeviceActivator;
    }

    @Override
    public void configure() {
        registerService(SigGatewayActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application application) {

    }
}
