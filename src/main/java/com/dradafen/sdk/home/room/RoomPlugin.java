/*
 * Registers itself with the plugin manager under its own class when configured, and hands out one
 * shared room implementation created at class load; application setup does nothing.
 */
package com.dradafen.sdk.home.room;

import android.app.Application;

import com.dradafen.smart.plugin.PluginManager;
import com.dradafen.smart.plugin.RoomImpl;

public class RoomPlugin extends PluginManager.IPlugin {
    private static final IRoom mPlugin = new RoomImpl();

    public IRoom getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(RoomPlugin.class, this);
    }
}
