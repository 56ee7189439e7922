/*
 * Holds one CountDownImpl as ICountDown in a static field, so every CountDownPlugin instance hands
 * out the same timer manager, and registers itself under its own class when configure runs.
 */
package com.dradafen.sdk.countdown;

import android.app.Application;

import com.dradafen.smart.plugin.CountDownImpl;
import com.dradafen.smart.plugin.PluginManager;

public class CountDownPlugin extends PluginManager.IPlugin {

    private static final ICountDown timerManager = new CountDownImpl();

    public ICountDown getTimerManager() {
        return timerManager;
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(CountDownPlugin.class, this);
    }
}
