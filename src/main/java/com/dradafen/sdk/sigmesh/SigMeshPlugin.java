/*
 * Registers itself with the plugin manager under its own class when configured, and returns the
 * SigMeshImpl singleton obtained through getInstance rather than creating a new instance.
 */
package com.dradafen.sdk.sigmesh;

import android.app.Application;

import com.dradafen.smart.plugin.PluginManager;
import com.dradafen.smart.plugin.SigMeshImpl;

public class SigMeshPlugin extends PluginManager.IPlugin {
    private static final ISigMesh mPlugin = SigMeshImpl.getInstance();

    public ISigMesh getSigMesh() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(SigMeshPlugin.class,this);
    }
}
