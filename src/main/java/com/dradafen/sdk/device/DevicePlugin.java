/*
 * Holds one DeviceImpl as IDevice in a static field, so every DevicePlugin instance returns the
 * same object, and registers itself under its own class in configure.
 */
package com.dradafen.sdk.device;

import android.app.Application;

import com.dradafen.smart.plugin.DeviceImpl;
import com.dradafen.smart.plugin.PluginManager;

public class DevicePlugin extends PluginManager.IPlugin {

    private static final IDevice mPlugin = new DeviceImpl();

    public IDevice getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(DevicePlugin.class, this);
    }
}
