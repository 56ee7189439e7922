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
import org.robolectric.RuntimeEnvironment;

import com.telink.blewifilibrary.data.MessageEncode;
import com.telink.blewifilibrary.data.MessagePacket;
import com.telink.blewifilibrary.model.BleWiFiCustomResult;
import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.event.NotificationEvent;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;
import com.telink.sig.mesh.light.parser.OnlineStatusInfoParser;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.MeshCommand;
import com.telink.sig.mesh.model.NotificationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SimMeshCheckTest {
    @Test
    public void flow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MeshManager.getInstance().init(app);
        final List<Intent> got = new ArrayList<>();
        IntentFilter f = new IntentFilter();
        for (String a : new String[]{"ACTION_SCAN_EVENT", "ACTION_MESH_EVENT", "ACTION_STATUS_RESPONSE", "ACTION_ONLINE_STATUS", "ACTION_OTA"}) {
            f.addAction("com.telink.sig.mesh." + a);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, f);
        MeshService s = MeshService.getInstance();
        s.startScan(ScanParameters.getDefault(false, false));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(4, got.size());
        AdvertisingDevice adv = got.get(0).getParcelableExtra("com.telink.sig.mesh.EXTRA_ADV_DEVICE");
        System.out.println("SCAN " + adv.device.getAddress() + " rec " + com.telink.sig.mesh.util.Arrays.bytesToHexString(adv.scanRecord, ""));
        got.clear();
        s.startProvision(adv, 5);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("com.telink.sig.mesh.EVENT_TYPE_PROVISION_SUCCESS", got.get(0).getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"));
        DeviceInfo di = (DeviceInfo) got.get(0).getSerializableExtra("com.telink.sig.mesh.EXTRA_DEVICE_INFO");
        assertEquals(5, di.meshAddress);
        got.clear();
        s.idle(true);
        s.autoConnect(AutoConnectParameters.getDefault(Collections.singleton(adv.device.getAddress())));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        for (Intent i : got) System.out.println("EV " + i.getAction() + " " + i.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"));
        byte[] online = got.get(got.size() - 1).getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW");
        assertEquals(5, OnlineStatusInfoParser.create().parseInfo(online).get(0).address);
        got.clear();
        MeshCommand c = MeshCommand.newInstance(0, 0, 1, 5, 0x0282);
        c.params = new byte[]{1, 7};
        assertTrue(s.sendMeshCommand(c));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        NotificationInfo info = (NotificationInfo) got.get(0).getSerializableExtra("com.telink.sig.mesh.EXTRA_NOTIFY_INFO");
        assertEquals(0x0482, info.opcode);
        assertEquals(1, info.params[0]);
        assertEquals(NotificationEvent.EVENT_TYPE_DEVICE_ON_OFF_STATUS, new NotificationEvent(this, null, info).getType());
        got.clear();
        // vendor with sub code: [rsp, 0, sub]
        MeshCommand v = MeshCommand.newInstance(0, 0, 1, 5, 0x0211F8);
        v.params = new byte[]{(byte) 0xFB, 0, 2};
        s.sendMeshCommand(v);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        info = (NotificationInfo) got.get(0).getSerializableExtra("com.telink.sig.mesh.EXTRA_NOTIFY_INFO");
        assertEquals(0x0211FB, info.opcode);
        assertArrayEquals(new byte[]{2, 1, 1}, info.params);

        MessageEncode e = new MessageEncode();
        e.putStringValue(10, "{\"errorCode\":0,\"long text to split over packets\":1}");
        e.putBytesValue(0, new byte[]{0});
        byte[] key = new byte[16];
        e.encode((byte) 0x91, true, key);
        MessageEncode r = new MessageEncode();
        int seq = 0;
        for (MessagePacket p : e.getMessagePacketList()) {
            p.buildPacket(seq++, false);
            r.addMessagePacket(MessagePacket.parsePacket(p.packageInfo));
        }
        BleWiFiCustomResult res = (BleWiFiCustomResult) r.decodeContext(key);
        assertEquals(0, res.getStatus());
        assertTrue(res.getContext().startsWith("{\"errorCode\":0"));
    }
}
