/*
 * Plugin that registers itself under its own class when configured and exposes one CommonImpl
 * through getPlugin.
 */
package com.dradafen.sdk.user;

import android.app.Application;

import com.dradafen.smart.plugin.CommonImpl;
import com.dradafen.smart.plugin.PluginManager;

public class CommonPlugin extends PluginManager.IPlugin {

    /**
     * Static, so all instances share this one object.
     */
    private static final ICommon mPlugin = new CommonImpl();

    public ICommon getPlugin() {

        return mPlugin;
    }

    @Override
    public void initApplication(final Application application) {

    }

    @Override
    public void configure() {
        registerService(CommonPlugin.class, this);
    }
}
