/*
 * Owns one static BleDeviceImpl, the same object for every instance and exposed as
 * IBleDeviceActivator; configure registers this plugin under BleDeviceActivatorPlugin.class, and
 * initApplication is empty.
 */
package com.dradafen.sdk.activate.ble;

import android.app.Application;

import com.dradafen.smart.activate.ble.BleDeviceImpl;
import com.dradafen.smart.plugin.PluginManager;

public class BleDeviceActivatorPlugin extends PluginManager.IPlugin{

    private static final IBleDeviceActivator mDeviceActivator = new BleDeviceImpl();

    public IBleDeviceActivator getDeviceActivator() {
        return mDeviceActivator;
    }

    @Override
    public void configure() {
        registerService(BleDeviceActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application application) {

    }
}
