package com.dradafen.sdk.wisdom;

import android.app.Application;

import com.dradafen.smart.plugin.PluginManager;
import com.dradafen.smart.plugin.WisdomImpl;

public class WisdomPlugin extends PluginManager.IPlugin {

    /**
     * Static, so every instance of this plugin shares one WisdomImpl.
     */
    private static final IWisdom mPlugin = new WisdomImpl();

    public IWisdom getPlugin() {

        return mPlugin;
    }

    @Override
    public void initApplication(final Application application) {

    }

    @Override
    public void configure() {
        registerService(WisdomPlugin.class, this);
    }
}
