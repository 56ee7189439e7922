/*
 * Plugin that registers itself under its own class when configured and exposes one TimingGroupImpl
 * as its timing manager.
 */
package com.dradafen.sdk.timing;

import android.app.Application;

import com.dradafen.smart.plugin.PluginManager;
import com.dradafen.smart.plugin.TimingGroupImpl;

public class TimingGroupPlugin extends PluginManager.IPlugin {

    /**
     * Static, so all instances share this one object.
     */
    private static final ITiming timerManager = new TimingGroupImpl();

    public ITiming getTimingManager() {

        return timerManager;
    }

    @Override
    public void initApplication(final Application application) {

    }

    @Override
    public void configure() {
        registerService(TimingGroupPlugin.class, this);
    }
}
