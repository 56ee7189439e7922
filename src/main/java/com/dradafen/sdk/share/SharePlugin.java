/*
 * Registers itself with the plugin manager under its own class when configured, and returns one
 * share implementation that is created at class load and shared by all callers.
 */
package com.dradafen.sdk.share;

import android.app.Application;

import com.dradafen.smart.plugin.PluginManager;
import com.dradafen.smart.plugin.ShareImpl;

public class SharePlugin extends PluginManager.IPlugin {

    private static final IShare sShare = new ShareImpl();

    public IShare getShareManager(){
        return sShare;

    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(SharePlugin.class,this);
    }
}
