/*
 * Owns one static DeviceActivatorImpl, shared by every instance and exposed as IDeviceActivator;
 * configure registers this plugin through registerService under ActivatorPlugin.class, and
 * initApplication does nothing.
 */
package com.dradafen.sdk.activate;

import android.app.Application;

import com.dradafen.smart.plugin.DeviceActivatorImpl;
import com.dradafen.smart.plugin.PluginManager;

public class ActivatorPlugin extends PluginManager.IPlugin {

    private static final IDeviceActivator mDeviceActivator = new DeviceActivatorImpl();

    public IDeviceActivator getDeviceActivator() {
        return mDeviceActivator;
    }

    @Override
    public void configure() {
        registerService(ActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application application) {

    }
}
