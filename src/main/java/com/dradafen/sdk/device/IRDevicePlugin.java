/*
 * Holds one IIRDeviceImpl as IIRDevice in a static field, so every IRDevicePlugin instance returns
 * the same object, and registers itself under its own class in configure.
 */
package com.dradafen.sdk.device;

import android.app.Application;

import com.dradafen.smart.plugin.IIRDeviceImpl;
import com.dradafen.smart.plugin.PluginManager;

public class IRDevicePlugin extends PluginManager.IPlugin {

    private static final IIRDevice mPlugin = new IIRDeviceImpl();

    public IIRDevice getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(IRDevicePlugin.class, this);
    }
}
