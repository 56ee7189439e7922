// Stand-in for the FastBle library's BleManager (not served by any registry here; the real one
// drives the BLE radio, which this machine lacks). A scan starts, finds nothing and finishes
// after the rule's timeout; connecting, writing, OTA and notify fail with "no BLE radio here".
// Callbacks come on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final BleException NO_RADIO = new BleException(BleException.ERROR_CODE_OTHER, "no BLE radio here");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private Runnable scanEnd;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * The library keeps the application and sets up its Bluetooth adapter here; this stub keeps
     * nothing.
     */
    public void init(Application application) {
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public void scan(final BleScanCallback callback) {
        // A pending scan is dropped without onScanFinished and the new one starts, where the
        // library answers a second scan with onScanStarted(false) and keeps the first.
        cancelScan();
        callback.onScanStarted(true);
        scanEnd = new Runnable() {
            @Override
            public void run() {
                scanEnd = null;
                callback.onScanFinished(new ArrayList<BleDevice>());
            }
        };
        handler.postDelayed(scanEnd, scanRule.getScanTimeOut());
    }

    public void cancelScan() {
        if (scanEnd != null) {
            // Cancelling reports nothing here, where the library ends the scan with
            // onScanFinished.
            handler.removeCallbacks(scanEnd);
            scanEnd = null;
        }
    }

    public void connect(final BleDevice device, final BleGattCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartConnect();
                callback.onConnectFail(device, NO_RADIO);
            }
        });
    }

    public void disconnect(BleDevice device) {
    }

    public void write(BleDevice device, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        failWrite(callback);
    }

    public void ota(BleDevice device, String uuidService, String uuidWrite, byte[] data, boolean split,
                    boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage, BleWriteCallback callback) {
        failWrite(callback);
    }

    public void otaRe(BleDevice device, String uuidService, String uuidWrite, List<Integer> indexes,
                      boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage, BleWriteCallback callback) {
        failWrite(callback);
    }

    public void notify(BleDevice device, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifyFailure(NO_RADIO);
            }
        });
    }

    public void release() {
        cancelScan();
    }

    private void failWrite(final BleWriteCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onWriteFailure(NO_RADIO);
            }
        });
    }
}
