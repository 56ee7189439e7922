/*
 * Builds a registry that maps service interface classes to implementation objects. When the class
 * is first loaded, its static block creates each listed plugin class by name and calls
 * configure(), which is meant to fill the map through registerService(). get() then looks up
 * implementations by class, and init() hands the Application to the registered entries. All state
 * lives in one static map shared by every plugin.
 */
package com.dradafen.smart.plugin;

import android.app.Application;

import java.util.HashMap;

public class PluginManager {
    /**
     * Fully qualified plugin class names are loaded by reflection; if a name's class is absent
     * from the build, it is skipped after its stack trace is printed.
     */
    private static final String[] mPluginNames = {
            "com.dradafen.sdk.user.UserPlugin",
            "com.dradafen.sdk.home.HomePlugin",
            "com.dradafen.sdk.home.room.RoomPlugin",

            "com.dradafen.sdk.cache.CachePlugin",
            "com.dradafen.sdk.device.DevicePlugin",
            "com.dradafen.sdk.wisdom.WisdomPlugin",
            "com.dradafen.sdk.activate.ActivatorPlugin",
            "com.dradafen.sdk.countdown.CountDownPlugin",
            "com.dradafen.sdk.timing.TimingPlugin",
            "com.dradafen.sdk.timing.TimingGroupPlugin",
            "com.dradafen.sdk.timing.TimingVirtualPlugin",
            "com.dradafen.sdk.resource.ResourcePlugin",
            "com.dradafen.sdk.activate.gate.SigGatewayActivatorPlugin",
            "com.dradafen.sdk.device.AuthDevicePlugin",
            "com.dradafen.sdk.activate.ble.BleDeviceActivatorPlugin",
            "com.dradafen.sdk.sigmesh.SigMeshPlugin",
            "com.dradafen.sdk.user.CommonPlugin",
            "com.dradafen.sdk.user.UserPlugin",
            "com.dradafen.sdk.home.group.GroupPlugin",
            "com.dradafen.sdk.activate.ap.ApActivatorPlugin",
            "com.dradafen.sdk.share.SharePlugin",
            "com.dradafen.sdk.device.IRDevicePlugin",
            "com.dradafen.sdk.home.member.MemberPlugin"
    };
    /**
     * Declared before the static block so the map exists when loadPluginData() runs, because
     * static initialisers execute in source order.
     */
    private static HashMap<Class, Object> mPluginDatas = new HashMap<>();

    static {
        loadPluginData();
    }

    private static void loadPluginData() {

        for (String provider : mPluginNames) {
            try {
                Class clazz = Class.forName(provider);
                // newInstance() needs an accessible no-argument constructor; otherwise the caught
                // exceptions are printed and the loop moves on to the next name.
                IPlugin iPlugin = (IPlugin) clazz.newInstance();
                iPlugin.configure();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    public static void init(Application application) {
        // 初始化插件
        for (Class aClass : mPluginDatas.keySet()) {
            IPlugin mPlugin = (IPlugin) mPluginDatas.get(aClass);
            mPlugin.initApplication(application);
        }

    }

    public static <T> T get(Class<T> clazz) {
        // This cast is unchecked, and it returns null when nothing was registered for clazz.
        return (T) mPluginDatas.get(clazz);
    }

    public static abstract class IPlugin {
        // 对外提供接口,匹配接口和实现类。
        public abstract void configure();

        // 在app启动的时候，初始化。
        public abstract void initApplication(Application application);

        protected void registerService(Class clazz, Object impl) {
            // A later put for the same class replaces the earlier implementation.
            mPluginDatas.put(clazz, impl);
        }
    }
}
