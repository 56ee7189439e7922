/*
 * Checks that PluginManager has an implementation registered for each plugin interface in the
 * array. It also checks that nine SYSdk getters return the expected concrete classes. Each lookup
 * goes through PluginManager.get with the interface class. A null fails with that interface's
 * simple name as the message, which names the missing plugin.
 */
package com.dradafen.smart.plugin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivatorPlugin;
import com.dradafen.sdk.activate.ap.ApActivatorPlugin;
import com.dradafen.sdk.activate.ble.BleDeviceActivatorPlugin;
import com.dradafen.sdk.activate.gate.SigGatewayActivatorPlugin;
import com.dradafen.sdk.cache.CachePlugin;
import com.dradafen.sdk.countdown.CountDownPlugin;
import com.dradafen.sdk.device.AuthDevicePlugin;
import com.dradafen.sdk.device.DevicePlugin;
import com.dradafen.sdk.device.IRDevicePlugin;
import com.dradafen.sdk.home.HomePlugin;
import com.dradafen.sdk.home.group.GroupPlugin;
import com.dradafen.sdk.home.member.MemberPlugin;
import com.dradafen.sdk.home.room.RoomPlugin;
import com.dradafen.sdk.resource.ResourcePlugin;
import com.dradafen.sdk.share.SharePlugin;
import com.dradafen.sdk.sigmesh.SigMeshPlugin;
import com.dradafen.sdk.timing.TimingGroupPlugin;
import com.dradafen.sdk.timing.TimingPlugin;
import com.dradafen.sdk.timing.TimingVirtualPlugin;
import com.dradafen.sdk.user.CommonPlugin;
import com.dradafen.sdk.user.UserPlugin;
import com.dradafen.sdk.wisdom.WisdomPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PluginManagerTest {

    @Test
    public void everyListedPluginRegistersAndSdkHandsOutItsImplementation() {
        // This array is the only list the loop checks, so a new plugin interface is covered only
        // once it is added here.
        Class<?>[] plugins = {UserPlugin.class, HomePlugin.class, RoomPlugin.class, CachePlugin.class,
                DevicePlugin.class, WisdomPlugin.class, ActivatorPlugin.class, CountDownPlugin.class,
                TimingPlugin.class, TimingGroupPlugin.class, TimingVirtualPlugin.class, ResourcePlugin.class,
                SigGatewayActivatorPlugin.class, AuthDevicePlugin.class, BleDeviceActivatorPlugin.class,
                SigMeshPlugin.class, CommonPlugin.class, GroupPlugin.class, ApActivatorPlugin.class,
                SharePlugin.class, IRDevicePlugin.class, MemberPlugin.class};
        for (Class<?> plugin : plugins) {
            assertNotNull(plugin.getSimpleName(), PluginManager.get(plugin));
        }
        // Beyond being non-null, these getters must return these exact implementation classes, so
        // changing an implementation means updating these lines as well.
        assertTrue(SYSdk.getUserInstance() instanceof UserImpl);
        assertTrue(SYSdk.getDeviceInstance() instanceof DeviceImpl);
        assertTrue(SYSdk.getSigMeshInstance() instanceof SigMeshImpl);
        assertTrue(SYSdk.getTimingGroupInstance() instanceof TimingGroupImpl);
        assertTrue(SYSdk.getTimingVirtualPlugin() instanceof TimingVirtualImpl);
        assertTrue(SYSdk.getIRDevicePlugin() instanceof IIRDeviceImpl);
        assertTrue(SYSdk.getApActivatorInstance() instanceof ApActivatorImpl);
        assertTrue(SYSdk.getCommonInstance() instanceof CommonImpl);
        assertTrue(SYSdk.getMemberInstance() instanceof MemberImpl);
    }
}
