/*
 * Holds one AuthDeviceImpl as IAuthDevice in a static field, so every AuthDevicePlugin instance
 * returns the same object, and registers itself under its own class in configure.
 */
package com.dradafen.sdk.device;

import android.app.Application;

import com.dradafen.smart.plugin.AuthDeviceImpl;
import com.dradafen.smart.plugin.PluginManager;

public class AuthDevicePlugin extends PluginManager.IPlugin {

    private static final IAuthDevice mPlugin = new AuthDeviceImpl();

    public IAuthDevice getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(AuthDevicePlugin.class, this);
    }
}
