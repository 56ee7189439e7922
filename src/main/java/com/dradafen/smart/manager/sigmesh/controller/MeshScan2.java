/*
 * Runs a BLE scan straight through BluetoothAdapter.startLeScan and acts as its own
 * LeScanCallback, filtering on one mesh service UUID. startScan clears the results and the
 * seen-address set and copies the filters from the ScanParameter. After a successful start,
 * notifyScanStated schedules a main-thread task that stops the scan and reports the list through
 * onFinish. stopScan cancels that task and stops scanning without calling onFinish. onLeScan drops
 * addresses already seen and MACs outside the whitelist, then filters by company id. When a brand
 * list is set, the 353 branch also matches brand and type through PidManager.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.pid.PidManager;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.util.Arrays;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeshScan2 implements BluetoothAdapter.LeScanCallback {

    private static final String TAG = MeshScan2.class.getSimpleName();


    public Context mContext;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * These are the standard Bluetooth mesh Proxy (0x1828) and Provisioning (0x1827) service
     * UUIDs.
     */
    public final static UUID PROXY_SERVICE_UUID = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    public final static UUID PROVISION_SERVICE_UUID = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");

    /**
     * Set true only after startLeScan succeeds, and false on timeout or stopScan. A failed start
     * leaves it unchanged.
     */
    private AtomicBoolean isScaning = new AtomicBoolean(false);

    // 扫描超时时间
    private int timeOutMillis;


    /**
     * Bound to the main looper, so the timeout task and its onFinish call run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private MeshDeviceScanCallBack callback;

    /**
     * Stores the application context rather than the one passed in, but passes the given context
     * to LeBluetooth.
     */
    public MeshScan2(Context context) {
        mContext = context.getApplicationContext();
        mBluetoothAdapter = LeBluetooth.getInstance().getAdapter(context);
    }

    public boolean IsScaning() {
        return isScaning.get();
    }

    //设备列表
    protected List<SigMeshDevice> deviceList = new ArrayList<>();

    //扫描过滤的终端cid
    private int cid;
    //扫描过滤的设备pid
    private String[] pidInclude = null;

    //扫描过滤的设备mac
    private String[] macInclude;

    /**
     * Addresses already handled in the current scan, so each address is evaluated and reported at
     * most once per startScan.
     */
    private Set<String> macList = new HashSet<>();

    /**
     * When non-null, enables the brand and type matching in the 353 branch. An empty list rejects
     * every device there.
     */
    private List<String> brandList;

    public synchronized boolean startScan(ScanParameter scanParameter, MeshDeviceScanCallBack callback) {
        deviceList.clear();
        macList.clear();
        this.callback = callback;

        // getScanTime is narrowed to int. A value of zero or less schedules no timeout, so the
        // scan runs until stopScan and onFinish never fires.
        timeOutMillis = (int) scanParameter.getScanTime();
        //获取过滤条件
        cid = scanParameter.getScanIncludeCid();
        pidInclude = scanParameter.getScanIncludePid();
        macInclude = scanParameter.getScanIncludeMac();
        brandList = scanParameter.getScanBrandList();

        UUID[] uuids;
        scanParameter.getScanIncludeMac();
        UUID serviceUUID = PROVISION_SERVICE_UUID;
        // A true provision flag selects the Proxy UUID and false selects Provisioning. The adapter
        // then reports only devices that advertise the chosen service.
        if (scanParameter.getScanProvision()) {
            serviceUUID = PROXY_SERVICE_UUID;
        }
        uuids = new UUID[]{serviceUUID};
        boolean suc = mBluetoothAdapter.startLeScan(uuids, this);
        LogUtil.i(TAG, "startScan suc: " + suc + " uuid: " + serviceUUID);
        if (suc) {
            isScaning.set(true);
            notifyScanStated();
        } else {
            // On failure, removeHandlerMsg also drops any timeout still pending from an earlier
            // scan.
            callback.onFail(com.dradafen.sdk.common.Error.ERROR_107.getCode());
            removeHandlerMsg();
        }

        return suc;
    }

    public void notifyScanStated() {
        // Pending tasks are removed first, so only the newest timeout can fire.
        if (timeOutMillis > 0) {
            removeHandlerMsg();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isScaning.set(false);
                    mBluetoothAdapter.stopLeScan(MeshScan2.this);
                    callback.onFinish(deviceList);
                }
            }, timeOutMillis);
        }
    }

    public void removeHandlerMsg() {
        // Passing null to removeCallbacksAndMessages clears every pending task posted to this
        // handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shares the instance lock with startScan, so the two cannot interleave.
     */
    public synchronized void stopScan() {
        removeHandlerMsg();
        mBluetoothAdapter.stopLeScan(this);
        isScaning.set(false);
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        TelinkLog.w("scan:" + device.getName() + " --mac: " + device.getAddress() + " --record: " + Arrays.bytesToHexString(scanRecord, ":"));
        // Only addresses that pass the MAC whitelist are recorded. Rejected MACs are checked again
        // on every advertisement.
        if (macList.contains(device.getAddress())) {
            return;
        }
        // 特定mac过滤
        if (macInclude != null) {
            if (!java.util.Arrays.asList(macInclude).contains(device.getAddress())) {
                return;
            }
        }
        // The address is recorded before the company and pid filters run, so a device rejected by
        // them is not re-evaluated during this scan.
        macList.add(device.getAddress());

        SigMeshDevice sigMeshDevice = new SigMeshDevice(device, rssi, scanRecord);

        //按cid过滤
        if (cid == 0) {
            deviceList.add(sigMeshDevice);
            if (callback != null) {
                callback.onFind(sigMeshDevice);
            }
        } else if (cid == 353) {

            String pid = MeshRecordParse.parsePid(scanRecord);
            int did = MeshRecordParse.parseDid(scanRecord);

            LogUtil.d(TAG, "SigMeshDevice() called with: did = [" + did + "], pid = [" + pid + "], mac = [" + device.getAddress() + "]");
            if (brandList != null) {
                // The brand must equal one entry of brandList exactly.
                String brandType = PidManager.getInstance().getBrandTypeString(pid);
                boolean isBrandInclude = false;
                for (String brand : brandList) {
                    if (brand.equals(brandType)) {
                        isBrandInclude = true;
                        break;
                    }
                }

                // Types are compared through PidManager.getMainTypeAndSubType for both the
                // device's pid and each listed pid, rather than as whole pid strings. A non-null
                // but empty pidInclude therefore rejects every device.
                String productType = PidManager.getInstance().getMainTypeAndSubType(pid);
                boolean isPidInclude = false;
                if (pidInclude != null) {
                    for (String pidStr : pidInclude) {
                        String includeProductType = PidManager.getInstance().getMainTypeAndSubType(pidStr);
                        if (includeProductType.equals(productType)) {
                            isPidInclude = true;
                            break;
                        }
                    }
                }else {
                    // 没有设置pid过滤时，视为类型匹配
                    isPidInclude = true;
                }

                if (isBrandInclude && isPidInclude) {
                    deviceList.add(sigMeshDevice);
                    if (callback != null) {
                        callback.onFind(sigMeshDevice);
                    }
                } else {
                    LogUtil.d(TAG, "performed: pidInclude=" + java.util.Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + pid);
                }
            } else {
                // Without a brand list, the pid must appear verbatim in pidInclude. The parsed pid
                // is uppercase hex, or empty when the record is not 62 bytes long.
                if (pidInclude != null) {
                    if (!java.util.Arrays.asList(pidInclude).contains(pid)) {
                        LogUtil.d(TAG, "performed: pidInclude=" + java.util.Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + pid);
                        return;
                    }
                }
                deviceList.add(sigMeshDevice);
                if (callback != null) {
                    callback.onFind(sigMeshDevice);
                }
            }

        } else if (cid == 424) {
            int pid = MeshRecordParse.parseAliProductId(scanRecord);
            // A null or empty whitelist accepts every device. Matching uses the decimal text of
            // the id, and a record of 20 bytes or fewer yields "-1".
            if (pidInclude != null && pidInclude.length != 0) {
                if (!java.util.Arrays.asList(pidInclude).contains(pid + "")) {
                    LogUtil.d(TAG, "performed: pidInclude=" + java.util.Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + pid);
                    return;
                }
            }
            LogUtil.d(TAG, "SigMeshDevice() called with: pid = [" + pid + "], mac = [" + device.getAddress() + "]");
            deviceList.add(sigMeshDevice);
            if (callback != null) {
                callback.onFind(sigMeshDevice);
            }

        }
    }
}
