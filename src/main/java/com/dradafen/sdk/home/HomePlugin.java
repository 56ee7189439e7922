/*
 * Registers itself with the plugin manager under its own class when configured, and hands out one
 * shared home implementation created when the class loads; application setup does nothing.
 */
package com.dradafen.sdk.home;

import android.app.Application;

import com.dradafen.smart.plugin.HomeImpl;
import com.dradafen.smart.plugin.PluginManager;

public class HomePlugin extends PluginManager.IPlugin {
    private static final IHome mPlugin = new HomeImpl();

    public IHome getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(HomePlugin.class, this);
    }
}
