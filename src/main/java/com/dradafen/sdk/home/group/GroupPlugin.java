/*
 * Registers itself with the plugin manager under its own class when configured, and hands every
 * caller the same group implementation created once at class load; application setup is empty.
 */
package com.dradafen.sdk.home.group;

import android.app.Application;

import com.dradafen.smart.plugin.GroupImpl;
import com.dradafen.smart.plugin.PluginManager;

public class GroupPlugin extends PluginManager.IPlugin {
    private static final IGroup mPlugin = new GroupImpl();

    public IGroup getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(GroupPlugin.class, this);
    }
}
