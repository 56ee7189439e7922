/*
 * Registers itself with the plugin manager under its own class when configured, and returns one
 * resource implementation shared by all callers and created when the class loads.
 */
package com.dradafen.sdk.resource;

import android.app.Application;

import com.dradafen.smart.plugin.PluginManager;
import com.dradafen.smart.plugin.ResourceImpl;

public class ResourcePlugin extends PluginManager.IPlugin {
    private static final IResource mPlugin = new ResourceImpl();

    public IResource getResource() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(ResourcePlugin.class, this);
    }
}
