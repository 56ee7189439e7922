/*
 * Exposes one CacheImpl as ICache through a static field, so every CachePlugin instance returns
 * the same object, and passes itself to registerService when configure runs.
 */
package com.dradafen.sdk.cache;

import android.app.Application;

import com.dradafen.smart.plugin.CacheImpl;
import com.dradafen.smart.plugin.PluginManager;

public class CachePlugin extends PluginManager.IPlugin {

    private static final ICache mPlugin = new CacheImpl();

    public ICache getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(CachePlugin.class, this);
    }
}
