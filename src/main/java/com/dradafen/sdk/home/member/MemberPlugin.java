/*
 * Registers itself with the plugin manager under its own class when configured, and hands every
 * caller the same member implementation created once at class load; application setup is empty.
 */
package com.dradafen.sdk.home.member;

import android.app.Application;

import com.dradafen.smart.plugin.MemberImpl;
import com.dradafen.smart.plugin.PluginManager;

public class MemberPlugin extends PluginManager.IPlugin {
    private static final IMember mPlugin = new MemberImpl();

    public IMember getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(MemberPlugin.class, this);
    }
}
