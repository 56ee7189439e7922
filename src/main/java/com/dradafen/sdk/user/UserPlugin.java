/*
 * Plugin that registers itself under its own class when configured and exposes one UserImpl
 * through getUser.
 */
package com.dradafen.sdk.user;

import android.app.Application;

import com.dradafen.smart.plugin.PluginManager;
import com.dradafen.smart.plugin.UserImpl;

public class UserPlugin extends PluginManager.IPlugin {

    /**
     * Static, so all instances share this one object.
     */
    private static final IUser mPlugin = new UserImpl();

    public IUser getUser() {

        return mPlugin;
    }

    @Override
    public void initApplication(final Application application) {

    }

    @Override
    public void configure() {
        registerService(UserPlugin.class, this);
    }
}
