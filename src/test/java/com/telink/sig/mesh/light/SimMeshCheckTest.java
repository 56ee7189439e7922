package com.telink.sig.mesh.light;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;
import com.telink.sig.mesh.model.MeshCommand;
import com.telink.sig.mesh.model.NotificationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SimMeshCheckTest {
    final List<Intent> got = new ArrayList<>();

    NotificationInfo send(MeshService s, int dst, int op, int... q) {
        byte[] p = new byte[q.length];
        for (int k = 0; k < q.length; k++) p[k] = (byte) q[k];
        got.clear();
        MeshCommand c = MeshCommand.newInstance(0, 0, 1, dst, op);
        c.params = p;
        assertTrue(s.sendMeshCommand(c));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        if (got.isEmpty()) return null;
        return (NotificationInfo) got.get(0).getSerializableExtra("com.telink.sig.mesh.EXTRA_NOTIFY_INFO");
    }

    @Test
    public void flow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MeshManager.getInstance().init(app);
        IntentFilter f = new IntentFilter();
        for (String a : new String[]{"ACTION_MESH_EVENT", "ACTION_STATUS_RESPONSE"}) f.addAction("com.telink.sig.mesh." + a);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, f);
        MeshService s = MeshService.getInstance();
        String mac = "A4:C1:38:00:00:03";
        s.startProvision(new AdvertisingDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), -50, new byte[62]), 9);
        s.autoConnect(AutoConnectParameters.getDefault(Collections.singleton(mac)));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        NotificationInfo i = send(s, 9, 0x0211F1, 0xF3, 2, 0x43, 1, 80);
        assertEquals(0x0211F3, i.opcode);
        assertArrayEquals(new byte[]{0x43, 1, 80}, i.params);
        i = send(s, 9, 0x0211F0, 0xF3, 0, 0x43);
        assertArrayEquals(new byte[]{0x43, 1, 80}, i.params);
        i = send(s, 9, 0x0211F0, 0xF3, 0, 0x4B);
        assertArrayEquals(new byte[]{0x4B, 5, '1', '.', '0', '.', '0'}, i.params);
        assertNull(send(s, 9, 0x0211F2, 0xF3, 0, 0x45, 1));
        i = send(s, 9, 0x0211F9, 0, 0, 1, 1, 1, 0xC0);
        assertEquals(0x0211FB, i.opcode);
        i = send(s, 0xC001, 0x0182);
        assertEquals(9, i.srcAdr);
        i = send(s, 9, 0x4980);
        assertEquals(0x4A80, i.opcode);
        assertEquals(2, got.size());
        assertEquals("com.telink.sig.mesh.DISCONNECTED", got.get(1).getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"));
    }
}
