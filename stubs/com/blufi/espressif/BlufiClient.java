// Stand-in for Espressif's Blufi client (not served by any registry here). It talks to the
// device over Android's GATT API for real, on the Blufi service (0xFFFF; write 0xFF01, notify
// 0xFF02), in unencrypted Blufi frames built and parsed for real: [type (subtype << 2 | kind),
// frame control (0x10 = more fragments follow), sequence, data length, data]; fragments carry the
// total remaining length in their first two bytes. Sent: op mode, station SSID and password,
// connect, custom data; read: Wi-Fi status (data subtype 0x0F) and custom data (0x13). With no
// BLE radio (as under Robolectric) no connection comes up and the caller's timeout applies.
package com.blufi.espressif;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blufi.espressif.params.BlufiConfigureParams;
import com.blufi.espressif.response.BlufiStatusResponse;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.UUID;

/**
 * Queues each message as frames and writes them one at a time, starting each next write only after
 * onCharacteristicWrite reports success. It joins notified fragments back into messages and hands
 * them to the BlufiCallback on the main thread. Unlike Espressif's client, it has no security
 * negotiation, encryption or checksum, and it reports no result for configure or postCustomData.
 */
@SuppressWarnings("MissingPermission")
public class BlufiClient {
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int KIND_CTRL = 0;
    private static final int KIND_DATA = 1;
    private static final int CTRL_SET_OP_MODE = 0x02;
    private static final int CTRL_CONNECT_WIFI = 0x03;
    private static final int DATA_STA_SSID = 0x02;
    private static final int DATA_STA_PASSWORD = 0x03;
    private static final int DATA_WIFI_STATUS = 0x0F;
    private static final int DATA_ERROR = 0x12;
    private static final int DATA_CUSTOM = 0x13;
    private static final int FLAG_FRAGMENT = 0x10;

    private final Context context;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGattCallback userGattCallback;
    private BlufiCallback blufiCallback;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeChar;
    private int packageLengthLimit = 20;
    private int sendSequence;
    private final LinkedList<byte[]> sendQueue = new LinkedList<>();
    private boolean writing;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public BlufiClient(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        userGattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        blufiCallback = callback;
    }

    public void setPostPackageLengthLimit(int limit) {
        packageLengthLimit = limit;
    }

    public void connect() {
        sendSequence = 0;
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void close() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        blufiCallback = null;
    }

    public void configure(BlufiConfigureParams params) {
        post(KIND_CTRL, CTRL_SET_OP_MODE, new byte[]{(byte) params.getOpMode()});
        if (params.getStaSSIDBytes() != null) {
            post(KIND_DATA, DATA_STA_SSID, params.getStaSSIDBytes());
        }
        if (params.getStaPassword() != null) {
            post(KIND_DATA, DATA_STA_PASSWORD, params.getStaPassword().getBytes(StandardCharsets.UTF_8));
        }
        post(KIND_CTRL, CTRL_CONNECT_WIFI, new byte[0]);
    }

    public void postCustomData(byte[] data) {
        post(KIND_DATA, DATA_CUSTOM, data);
    }

    /** Splits one message into frames that fit the package length limit and queues them. */
    private synchronized void post(int kind, int subtype, byte[] data) {
        int room = Math.max(1, packageLengthLimit - 4);
        int offset = 0;
        do {
            int remaining = data.length - offset;
            boolean fragment = remaining > room;
            int chunk = fragment ? room - 2 : remaining;
            byte[] frame = new byte[4 + (fragment ? chunk + 2 : chunk)];
            frame[0] = (byte) ((subtype << 2) | kind);
            frame[1] = (byte) (fragment ? FLAG_FRAGMENT : 0);
            frame[2] = (byte) (sendSequence++ & 0xFF);
            frame[3] = (byte) (frame.length - 4);
            int pos = 4;
            if (fragment) {
                frame[4] = (byte) (remaining & 0xFF);
                frame[5] = (byte) ((remaining >> 8) & 0xFF);
                pos = 6;
            }
            System.arraycopy(data, offset, frame, pos, chunk);
            offset += chunk;
            sendQueue.add(frame);
        } while (offset < data.length);
        writeNext();
    }

    private synchronized void writeNext() {
        if (writing || sendQueue.isEmpty() || gatt == null || writeChar == null) {
            return;
        }
        writing = true;
        writeChar.setValue(sendQueue.removeFirst());
        if (!gatt.writeCharacteristic(writeChar)) {
            writing = false;
            error(1);
        }
    }

    /** Collects the frames of a message; handles it when its last frame is in. */
    private void receive(byte[] frame) {
        // Only the length byte is checked here: incoming sequence numbers are ignored, whereas
        // Espressif's client checks them.
        if (frame == null || frame.length < 4 || (frame[3] & 0xFF) != frame.length - 4) {
            error(2);
            return;
        }
        boolean fragment = (frame[1] & FLAG_FRAGMENT) != 0;
        int start = fragment ? 6 : 4;
        received.write(frame, start, frame.length - start);
        if (fragment) {
            return;
        }
        final byte[] data = received.toByteArray();
        received.reset();
        final int kind = frame[0] & 0x03;
        final int subtype = (frame[0] & 0xFF) >> 2;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (blufiCallback == null || kind != KIND_DATA) {
                    return;
                }
                if (subtype == DATA_WIFI_STATUS && data.length >= 2) {
                    BlufiStatusResponse response = new BlufiStatusResponse();
                    response.setOpMode(data[0] & 0xFF);
                    response.setStaConnectionStatus(data[1] & 0xFF);
                    // The status is 1 whenever the station is not connected, whereas Espressif's
                    // client reports success for any status it parses and also reads the fields
                    // after these two bytes.
                    blufiCallback.onDeviceStatusResponse(BlufiClient.this, response.getStaConnectionStatus() == 0 ? 0 : 1, response);
                } else if (subtype == DATA_CUSTOM) {
                    blufiCallback.onReceiveCustomData(BlufiClient.this, 0, data);
                } else if (subtype == DATA_ERROR) {
                    blufiCallback.onError(BlufiClient.this, data.length > 0 ? data[0] & 0xFF : -1);
                }
            }
        });
    }

    private void error(final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (blufiCallback != null) {
                    blufiCallback.onError(BlufiClient.this, code);
                }
            }
        });
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            }
            if (userGattCallback != null) {
                userGattCallback.onConnectionStateChange(g, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            if (userGattCallback != null) {
                userGattCallback.onServicesDiscovered(g, status);
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            final BluetoothGattService service = g.getService(SERVICE_UUID);
            writeChar = service == null ? null : service.getCharacteristic(WRITE_UUID);
            final BluetoothGattCharacteristic notifyChar = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
            if (notifyChar != null) {
                g.setCharacteristicNotification(notifyChar, true);
                BluetoothGattDescriptor descriptor = notifyChar.getDescriptor(CCC_UUID);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(descriptor);
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (blufiCallback != null) {
                        blufiCallback.onGattPrepared(BlufiClient.this, g, service, writeChar, notifyChar);
                    }
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                packageLengthLimit = mtu - 3;
            }
            if (userGattCallback != null) {
                userGattCallback.onMtuChanged(g, mtu, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (BlufiClient.this) {
                writing = false;
            }
            if (userGattCallback != null) {
                userGattCallback.onCharacteristicWrite(g, characteristic, status);
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                writeNext();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            receive(characteristic.getValue());
        }
    };
}
