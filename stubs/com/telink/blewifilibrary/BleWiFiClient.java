// Stand-in for the Telink BLE Wi-Fi pairing library's client (not served by any registry here).
// It talks to the device over Android's GATT API for real (connect, discover, write frames,
// receive notifications) in this stand-in's own message layout (see data.MessagePacket and
// data.MessageEncode): RSA key exchange for an AES session key, then the Wi-Fi station settings.
// With no BLE radio (as under Robolectric) no connection comes up and the caller's timeout ends
// the pairing. Error codes as the app reads them: 1 bad data, 5 key exchange, 6 send, 7 timeout,
// 8 Bluetooth off.
package com.telink.blewifilibrary;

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

import com.telink.blewifilibrary.data.MessageEncode;
import com.telink.blewifilibrary.data.MessagePacket;
import com.telink.blewifilibrary.model.BleWiFiBaseResult;
import com.telink.blewifilibrary.model.BleWiFiConfigStaResult;
import com.telink.blewifilibrary.model.BleWiFiStaParams;
import com.telink.blewifilibrary.utils.RSAUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * In order, connect opens GATT, a connected state starts service discovery, and discovery picks
 * the write characteristic and enables notifications; until then writes fail with error 6.
 * negotiateSecretKey and configureSta run on one background thread that splits a message into
 * frames and writes each, blocking on a semaphore the write callback releases and, when acks are
 * needed, on an ack that incoming frames queue. An incoming frame is dropped unless it has the
 * next expected sequence number; fragments collect until a final one is decoded. Callbacks are
 * posted to the main thread, and close clears the callback so pending posts do nothing.
 */
@SuppressWarnings("MissingPermission")
public class BleWiFiClient {
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    private static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int CMD_NEGOTIATE = 0x0F;
    private static final int CMD_CONFIG_STA = 0x0A;
    private static final int CMD_ACK = 0x90;

    protected final Context mContext;
    protected final BluetoothDevice mDevice;
    protected BluetoothGatt mGatt;
    protected BleWiFiCallback mBleWifiCallback;
    protected final ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    protected Future<?> mCurrentFuture;
    protected final Handler mUIHandler = new Handler(Looper.getMainLooper());
    protected final AtomicInteger mSendSequence = new AtomicInteger(0);
    protected final AtomicInteger mRecvSequence = new AtomicInteger(0);
    protected boolean mNeedAck = false;
    protected boolean mEncrypt = false;
    protected byte[] mAesKey;
    protected Map<String, Object> mRsaKeyMap;
    protected MessageEncode mRecvMessages;

    private BluetoothGattCharacteristic mWriteCharacteristic;
    private final Semaphore mWriteLock = new Semaphore(0);
    private volatile boolean mWriteOk;
    private final LinkedBlockingQueue<Integer> mAcks = new LinkedBlockingQueue<>();
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            onError(7);
        }
    };

    public BleWiFiClient(Context context, BluetoothDevice device) {
        mContext = context;
        mDevice = device;
    }

    public void setBleWiFiCallback(BleWiFiCallback callback) {
        mBleWifiCallback = callback;
    }

    public void connect() {
        if (mDevice == null) {
            onError(1);
            return;
        }
        mSendSequence.set(0);
        mRecvSequence.set(0);
        mGatt = mDevice.connectGatt(mContext, false, mGattCallback);
    }

    public void close() {
        cancelTimer();
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        mBleWifiCallback = null;
        mThreadPool.shutdownNow();
    }

    /** Sends a new RSA public key; the device answers with the session key encrypted by it. */
    public void negotiateSecretKey() {
        mCurrentFuture = mThreadPool.submit(new ThrowableRunnable() {
            @Override
            void execute() throws Exception {
                mRsaKeyMap = RSAUtils.genKeyPair();
                MessageEncode encode = new MessageEncode();
                encode.putBytesValue(MessageEncode.TYPE_KEY, RSAUtils.getPublicKey(mRsaKeyMap));
                encode.encode((byte) CMD_NEGOTIATE, false, null);
                if (!sendAll(encode)) {
                    onError(6);
                } else {
                    startTimer(20);
                }
            }
        });
    }

    /** Sends the Wi-Fi SSID and password, encrypted with the session key. */
    public void configureSta(final BleWiFiStaParams params) {
        mCurrentFuture = mThreadPool.submit(new ThrowableRunnable() {
            @Override
            void execute() throws Exception {
                MessageEncode encode = new MessageEncode();
                encode.putStringValue(MessageEncode.TYPE_SSID, params.getSsid() == null ? "" : params.getSsid());
                encode.putStringValue(MessageEncode.TYPE_PASSWORD, params.getPassword() == null ? "" : params.getPassword());
                encode.encode((byte) CMD_CONFIG_STA, mEncrypt, mAesKey);
                if (!sendAll(encode)) {
                    onError(6);
                } else {
                    startTimer(50);
                }
            }
        });
    }

    private boolean sendAll(MessageEncode encode) throws InterruptedException {
        for (MessagePacket packet : encode.getMessagePacketList()) {
            int seq = mSendSequence.getAndIncrement();
            packet.buildPacket(seq, mNeedAck);
            if (!gattWrite(packet.packageInfo) || (mNeedAck && !receiveAck(seq))) {
                return false;
            }
        }
        return true;
    }

    /** Writes one frame and waits up to 3 s for the write to complete. */
    protected boolean gattWrite(byte[] data) throws InterruptedException {
        if (mGatt == null || mWriteCharacteristic == null) {
            return false;
        }
        mWriteCharacteristic.setValue(data);
        if (!mGatt.writeCharacteristic(mWriteCharacteristic)) {
            return false;
        }
        return mWriteLock.tryAcquire(3, TimeUnit.SECONDS) && mWriteOk;
    }

    /** Waits up to 3 s for the device's ack of the frame with this sequence number. */
    protected boolean receiveAck(int seq) throws InterruptedException {
        Integer acked = mAcks.poll(3, TimeUnit.SECONDS);
        return acked != null && acked == (seq & 0xFF);
    }

    protected void handleRespAck(MessagePacket packet) {
        if (packet.payload.length > 0) {
            mAcks.offer(packet.payload[0] & 0xFF);
        }
    }

    /** Reports a timeout (error 7) unless a result arrives within the given seconds. */
    protected void startTimer(int seconds) {
        mUIHandler.removeCallbacks(mTimeout);
        mUIHandler.postDelayed(mTimeout, seconds * 1000L);
    }

    protected void cancelTimer() {
        mUIHandler.removeCallbacks(mTimeout);
    }

    protected void onError(final int errCode) {
        cancelTimer();
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBleWifiCallback != null) {
                    mBleWifiCallback.onError(BleWiFiClient.this, errCode);
                }
            }
        });
    }

    protected void onDebugMessage(final String msg) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBleWifiCallback != null) {
                    mBleWifiCallback.onDebugMessage(msg);
                }
            }
        });
    }

    protected void onNegotiateSecretKeyResult(final BleWiFiBaseResult result) {
        cancelTimer();
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBleWifiCallback != null) {
                    mBleWifiCallback.onNegotiateSecretKeyResult(BleWiFiClient.this, result);
                }
            }
        });
    }

    protected void onConfigStaResult(final BleWiFiConfigStaResult result) {
        cancelTimer();
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBleWifiCallback != null) {
                    mBleWifiCallback.onConfigureStaResult(BleWiFiClient.this, result);
                }
            }
        });
    }

    /** Handles one received frame: acks, and whole messages once their last fragment is in. */
    protected void handleCharacteristicData(byte[] data) {
        MessagePacket packet = MessagePacket.parsePacket(data);
        if (packet == null) {
            onError(1);
            return;
        }
        if (mRecvSequence.getAndIncrement() != packet.seq) {
            return;
        }
        if (packet.cmd == CMD_ACK) {
            handleRespAck(packet);
            return;
        }
        if (mRecvMessages == null) {
            mRecvMessages = new MessageEncode();
        }
        mRecvMessages.addMessagePacket(packet);
        if ((packet.flag & MessagePacket.FLAG_FRAGMENT) == 0) {
            BleWiFiBaseResult result = mRecvMessages.decode(mAesKey);
            mRecvMessages = null;
            if (packet.cmd == 138) {
                onConfigStaResult((BleWiFiConfigStaResult) result);
            }
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, final int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mBleWifiCallback == null) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        mBleWifiCallback.onConnected(BleWiFiClient.this);
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        mBleWifiCallback.onDisconnected(BleWiFiClient.this);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                onError(1);
                return;
            }
            mWriteCharacteristic = service.getCharacteristic(WRITE_UUID);
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            if (notify != null) {
                gatt.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor descriptor = notify.getDescriptor(CCC_UUID);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mBleWifiCallback != null) {
                        mBleWifiCallback.onServicesDiscovered(BleWiFiClient.this);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mWriteOk = status == BluetoothGatt.GATT_SUCCESS;
            mWriteLock.release();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            handleCharacteristicData(characteristic.getValue());
        }
    };

    /** A task for the client's thread; an exception in it is reported as a send error (6). */
    abstract class ThrowableRunnable implements Runnable {
        @Override
        public void run() {
            try {
                execute();
            } catch (Exception e) {
                onError(6);
            }
        }

        abstract void execute() throws Exception;
    }
}
