/*
 * Owns one static ApActivatorImpl, shared by every instance and exposed as IApActivator; configure
 * registers this plugin under ApActivatorPlugin.class, and initApplication does nothing.
 */
package com.dradafen.sdk.activate.ap;

import android.app.Application;

import com.dradafen.smart.plugin.ApActivatorImpl;
import com.dradafen.smart.plugin.PluginManager;

public class ApActivatorPlugin extends PluginManager.IPlugin{

    private static final IApActivator mApActivator = new ApActivatorImpl();

    public IApActivator getApActivator() {
        return mApActivator;
    }

    @Override
    public void configure() {
        registerService(ApActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application application) {

    }
}
