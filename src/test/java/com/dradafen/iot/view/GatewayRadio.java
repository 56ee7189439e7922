package com.dradafen.iot.view;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blufi.espressif.BlufiClient;
import com.telink.blewifilibrary.BleWiFiClient;
import com.telink.blewifilibrary.data.MessageEncode;
import com.telink.blewifilibrary.data.MessagePacket;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ScanParameters;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test support: the radio's part (Robolectric has none). relay() hands the advertisements of the
 * mesh stand-in's unprovisioned devices to the LE scan callbacks the app registered. A BLE-Wi-Fi
 * gateway among them (its advertisement carries the app's pairing field, SimGateway) answers a
 * GATT connection the app opens to it through Robolectric's Bluetooth shadows, on the service of
 * the pairing way it advertises: Blufi (0xFFFF, the Blufi client's frames) or BLE-Wi-Fi (0xFFE0,
 * the BLE-Wi-Fi library's packets: it sends the AES session key encrypted with the app's RSA key,
 * then encrypts). It takes the Wi-Fi settings and reports it joined (Blufi Wi-Fi status: station,
 * connected; BLE-Wi-Fi: status 0, its MAC and address), then answers the set-up data the app
 * posts (device password, user, MQTT broker and account) with errorCode 0 and new tokens, as the
 * activators read them. On the Wi-Fi the cloud stand-in plays it (WifiDevices, MeshGateway).
 */
public class GatewayRadio {

    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Hands the unprovisioned devices' advertisements to the app's LE scan callbacks once its scan runs. */
    public static void relay() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<AdvertisingDevice> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AdvertisingDevice device = intent.getParcelableExtra("com.telink.sig.mesh.EXTRA_ADV_DEVICE");
                if (device != null) heard.add(device);
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("com.telink.sig.mesh.ACTION_SCAN_EVENT"));
        MeshService.getInstance().startScan(ScanParameters.getDefault(false, false));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Screens.await("the app's scan and the advertisements", 10, () -> !heard.isEmpty() && !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        for (AdvertisingDevice device : heard) {
            int way = pairingWay(device.scanRecord);
            if (way >= 0) {
                shadowOf(device.device).setGattConnectionInterceptor(gatt -> new Link(gatt, way == 0, device.device.getAddress()));
            }
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device.device, device.rssi, device.scanRecord);
            }
        }
    }

    /** The pairing way of the field [0x1D, 0xFF, 'S', 'Y', MAC, way, ...]; -1 for none. */
    private static int pairingWay(byte[] record) {
        for (int i = 0; i + 14 < record.length && record[i] != 0; i += (record[i] & 0xFF) + 1) {
            if ((record[i] & 0xFF) == 0x1D && (record[i + 1] & 0xFF) == 0xFF && record[i + 2] == 'S' && record[i + 3] == 'Y') {
                return record[i + 10] & 0xFF;
            }
        }
        return -1;
    }

    /** One GATT connection the app opened to a gateway: the gateway's side of it. */
    private static class Link extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;
        private final boolean blufi;
        private final String mac;
        private final BluetoothGattCharacteristic write;
        private final BluetoothGattCharacteristic notify;
        private final Handler radio = new Handler(Looper.getMainLooper());
        private final ByteArrayOutputStream blufiMessage = new ByteArrayOutputStream();
        private final List<MessagePacket> packets = new ArrayList<>();
        private byte[] aesKey;
        private int sequence;

        Link(BluetoothGatt gatt, boolean blufi, String mac) {
            this.gatt = gatt;
            this.blufi = blufi;
            this.mac = mac;
            app = shadowOf(gatt).getGattCallback();
            BluetoothGattService service = new BluetoothGattService(blufi ? BlufiClient.SERVICE_UUID : BleWiFiClient.SERVICE_UUID,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            write = new BluetoothGattCharacteristic(blufi ? BlufiClient.WRITE_UUID : BleWiFiClient.WRITE_UUID,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            notify = new BluetoothGattCharacteristic(blufi ? BlufiClient.NOTIFY_UUID : BleWiFiClient.NOTIFY_UUID,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(notify);
            shadowOf(gatt).setGattCallback(this);
            radio.post(gatt::connect);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        /** The gateway takes each frame the app writes before the app hears the write is done. */
        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            try {
                if (characteristic == write) {
                    if (blufi) blufi(characteristic.getValue());
                    else bleWifi(characteristic.getValue());
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            app.onCharacteristicWrite(g, characteristic, status);
        }

        /** A notification to the app, delivered later on the main thread as a radio does. */
        private void send(byte[] frame) {
            radio.post(() -> {
                notify.setValue(frame);
                app.onCharacteristicChanged(gatt, notify);
            });
        }

        /** Blufi frames [type (subtype << 2 | kind), control (0x10: more follow), seq, length, data]. */
        private void blufi(byte[] frame) throws Exception {
            boolean more = (frame[1] & 0x10) != 0;
            blufiMessage.write(frame, more ? 6 : 4, frame.length - (more ? 6 : 4));
            if (more) return;
            byte[] data = blufiMessage.toByteArray();
            blufiMessage.reset();
            int kind = frame[0] & 0x03;
            int subtype = (frame[0] & 0xFF) >> 2;
            if (kind == 0 && subtype == 0x03) {
                blufiSend(0x0F, new byte[]{1, 0, 0});
            } else if (kind == 1 && subtype == 0x13) {
                blufiSend(0x13, paired(new String(data, StandardCharsets.UTF_8)));
            }
        }

        /** A data message in frames of at most 20 bytes. */
        private void blufiSend(int subtype, byte[] data) {
            int offset = 0;
            do {
                int remaining = data.length - offset;
                boolean more = remaining > 16;
                int chunk = more ? 14 : remaining;
                byte[] frame = new byte[4 + (more ? 2 : 0) + chunk];
                frame[0] = (byte) (subtype << 2 | 1);
                frame[1] = (byte) (more ? 0x10 : 0);
                frame[2] = (byte) sequence++;
                frame[3] = (byte) (frame.length - 4);
                if (more) {
                    frame[4] = (byte) remaining;
                    frame[5] = (byte) (remaining >> 8);
                }
                System.arraycopy(data, offset, frame, frame.length - chunk, chunk);
                offset += chunk;
                send(frame);
            } while (offset < data.length);
        }

        /** BLE-Wi-Fi packets [cmd, flag, seq, length, payload, CRC]: whole messages of fields. */
        private void bleWifi(byte[] frame) throws Exception {
            MessagePacket packet = MessagePacket.parsePacket(frame);
            packets.add(packet);
            if ((packet.flag & MessagePacket.FLAG_FRAGMENT) != 0) return;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (MessagePacket p : packets) body.write(p.payload);
            packets.clear();
            byte[] data = body.toByteArray();
            if ((packet.flag & MessagePacket.FLAG_ENCRYPTED) != 0) data = aes(Cipher.DECRYPT_MODE, data);
            Map<Integer, byte[]> fields = new HashMap<>();
            for (int i = 0; i + 3 <= data.length; i += 3 + ((data[i + 1] & 0xFF) | (data[i + 2] & 0xFF) << 8)) {
                int length = (data[i + 1] & 0xFF) | (data[i + 2] & 0xFF) << 8;
                byte[] value = new byte[length];
                System.arraycopy(data, i + 3, value, 0, length);
                fields.put(data[i] & 0xFF, value);
            }
            Map<Integer, byte[]> answer = new HashMap<>();
            answer.put(MessageEncode.TYPE_STATUS, new byte[]{0});
            if (packet.cmd == 0x0F) {
                aesKey = new byte[16];
                new SecureRandom().nextBytes(aesKey);
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(fields.get(MessageEncode.TYPE_KEY))));
                answer.put(MessageEncode.TYPE_KEY, rsa.doFinal(aesKey));
                bleWifiSend(0x8F, answer, false);
            } else if (packet.cmd == 0x0A) {
                answer.put(MessageEncode.TYPE_MAC, mac.getBytes(StandardCharsets.UTF_8));
                answer.put(MessageEncode.TYPE_IP, "127.0.0.1".getBytes(StandardCharsets.UTF_8));
                bleWifiSend(0x8A, answer, true);
            } else if (packet.cmd == 0x11) {
                answer.put(MessageEncode.TYPE_CUSTOM, paired(new String(fields.get(MessageEncode.TYPE_CUSTOM), StandardCharsets.UTF_8)));
                bleWifiSend(0x91, answer, true);
            }
        }

        private void bleWifiSend(int cmd, Map<Integer, byte[]> fields, boolean encrypt) {
            MessageEncode message = new MessageEncode();
            for (Map.Entry<Integer, byte[]> field : fields.entrySet()) message.putBytesValue(field.getKey(), field.getValue());
            message.encode((byte) cmd, encrypt, aesKey);
            for (MessagePacket packet : message.getMessagePacketList()) {
                packet.buildPacket(sequence++, false);
                send(packet.packageInfo);
            }
        }

        private byte[] aes(int mode, byte[] data) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        }

        /** Takes the app's set-up data (securityInfo); answers errorCode 0 and the gateway's tokens. */
        private byte[] paired(String setup) throws Exception {
            JSONObject security = new JSONObject(setup).getJSONObject("securityInfo");
            JSONObject mqtt = security.optJSONObject("mqtt");
            System.out.println("gateway " + mac + ": device " + security.optString("deviceId") + " of user " + security.optString("userId")
                    + ", MQTT " + (mqtt == null ? "{}" : mqtt.optString("addr") + ":" + mqtt.optString("port") + " as " + mqtt.optString("username")));
            String token = UUID.randomUUID().toString().replace("-", "") + "," + UUID.randomUUID().toString().replace("-", "");
            return new JSONObject().put("errorCode", "0").put("token", token).toString().getBytes(StandardCharsets.UTF_8);
        }
    }
}
