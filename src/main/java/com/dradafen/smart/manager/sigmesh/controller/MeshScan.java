/*
 * Bridges Telink mesh scan events to a MeshDeviceScanCallBack. startScan first checks Bluetooth
 * support and enablement and reports codes 1000 or 1001 through onFail. It then registers this
 * object with SigMeshImpl for timeout, failure and per-device events, stores the callback and
 * filters, empties the result list and starts MeshService scanning. performed handles each event.
 * A device event is filtered according to the company id from the ScanParameter, and matches are
 * collected and reported through onFind. Timeout and failure hand the collected list to onFinish.
 * The list, callback and filters are shared between startScan and performed, and each startScan
 * overwrites them.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.plugin.SigMeshImpl;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.ScanEvent;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ScanParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeshScan implements EventListener<String> {
    private final static String TAG = "BluetoothLeManager";
    //扫描到的设备列表
    private List<SigMeshDevice> advertisingDevices = new ArrayList<>();

    private MeshDeviceScanCallBack bleDeviceScanCallBack;
    /**
     * Whitelist of product ids. In the 353 branch an empty array rejects every device, while the
     * 424 branch treats an empty array like null and accepts all.
     */
    private String[] pidInclude = null;
    /**
     * Selects the filtering branch in performed. 0 reports every device, 353 and 424 filter on
     * product id, and any other value reports nothing.
     */
    private int cid;

    /**
     * Both Bluetooth checks return before any listener or state is touched.
     */
    public void startScan(ScanParameter scanParameter, MeshDeviceScanCallBack bleDeviceScanCallBack) {
        if (!LeBluetooth.getInstance().isSupport(GoodTimeSmartSDK.getApplication())) {
            bleDeviceScanCallBack.onFail(1000);
            return;
        }
        if (!LeBluetooth.getInstance().isEnabled()) {
            bleDeviceScanCallBack.onFail(1001);
            return;
        }

        LogUtil.d(TAG, "performed() called with: bleDeviceScanCallBack = [" + bleDeviceScanCallBack + "]");
        // Listeners are removed before each registration, on SCAN_FAIL, and on SCAN_TIMEOUT while a callback is set.
        registerScanEvent();
        this.bleDeviceScanCallBack = bleDeviceScanCallBack;
        // The same list instance is passed to onFinish, so the next startScan empties the caller's
        // list in place.
        advertisingDevices.clear();
        //获取过滤条件
        pidInclude = scanParameter.getScanIncludePid();
        cid = scanParameter.getScanIncludeCid();
        //初始化配置参数
        ScanParameters scanparam = ScanParameters.getDefault(scanParameter.getScanProvision(), scanParameter.getScanSingle());


        LogUtil.d(TAG, "startScan() called with: scanParameter = [" + scanParameter + "], scanParameter.getScanTime() = [" + scanParameter.getScanTime() + "] pidInclude=[" + Arrays.toString(pidInclude) + "]  cid=[" + cid + "]");
        //设置扫描时长
        scanparam.setScanTimeout(scanParameter.getScanTime());
        //设置扫描mac
        scanparam.setIncludeMacs(scanParameter.getScanIncludeMac());
        // The scan timeout and the MAC whitelist are enforced inside MeshService through
        // ScanParameters, not by this class.
        MeshService.getInstance().startScan(scanparam);
    }

    /**
     * Exceptions from MeshService are printed and swallowed. This method neither unregisters
     * listeners nor calls onFinish.
     */
    public void stopScan()  {
        LogUtil.d(TAG, "meshService.idle() called with: stop scan");
        try{
            MeshService.getInstance().stopScan();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void registerScanEvent() {
        unregisterScanEvent();
        SigMeshImpl.getInstance().addEventListener(ScanEvent.SCAN_TIMEOUT, this);
        SigMeshImpl.getInstance().addEventListener(ScanEvent.SCAN_FAIL, this);
        SigMeshImpl.getInstance().addEventListener(ScanEvent.LE_SCAN, this);
    }

    private void unregisterScanEvent() {
        SigMeshImpl.getInstance().removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {
        // Event types are compared by string equality against the ScanEvent constants.
        if (event.getType().equals(ScanEvent.LE_SCAN)) {
            LogUtil.d(TAG, "performed() called with: DEVICE_FOUND advertisingDevices size = " + advertisingDevices.size());
            AdvertisingDevice advertisingDevice = ((ScanEvent) event).advertisingDevice;
            LogUtil.d(TAG, "performed() called with: event = [" + advertisingDevice + "]");
            if (advertisingDevice != null) {
                LogUtil.d(TAG, "performed() called with: cid = [" + cid + "]");
                // No de-duplication happens here, so every LE_SCAN event for the same device adds
                // another entry and another onFind.
                if (cid==0){
                    SigMeshDevice sigMeshDevice = new SigMeshDevice(advertisingDevice.device, advertisingDevice.rssi, advertisingDevice.scanRecord);
                    advertisingDevices.add(sigMeshDevice);
                    if (bleDeviceScanCallBack != null) {
                        bleDeviceScanCallBack.onFind(sigMeshDevice);
                        LogUtil.d(TAG, "performed() called with: onFind = [" + sigMeshDevice+ "]");
                    }
                    LogUtil.d(TAG, "performed() called with: sigMeshDevice = [" + advertisingDevices.size()  + "] "+sigMeshDevice );
                } else if (cid == 353) {
                    // The pid comes from the fixed 62-byte layout. Any other length gives an empty
                    // pid, which is filtered out whenever pidInclude is non-null.
                    String pid = MeshRecordParse.parsePid(advertisingDevice.scanRecord);
                    int did = MeshRecordParse.parseDid(advertisingDevice.scanRecord);

                    LogUtil.d(TAG, "AdvertisingDevice() called with: did = [" + did + "], pid = [" + pid + "], mac = [" + advertisingDevice.device.getAddress() + "]");
                    if (pidInclude != null) {
                        if (!Arrays.asList(pidInclude).contains(pid)) {
                            LogUtil.d(TAG, "performed: pidInclude=" + pidInclude + " 扫描到的但被过滤掉的设备的pid=" + pid);
                            return;
                        }
                    }
                    SigMeshDevice sigMeshDevice = new SigMeshDevice(advertisingDevice.device, advertisingDevice.rssi, advertisingDevice.scanRecord);
                    advertisingDevices.add(sigMeshDevice);
                    if (bleDeviceScanCallBack != null) {
                        bleDeviceScanCallBack.onFind(sigMeshDevice);
                    }
                } else if (cid == 424) {
                    // The numeric product id is matched as a decimal string, for example 0x1234
                    // against "4660". A record of 20 bytes or fewer gives "-1".
                    int pid = MeshRecordParse.parseAliProductId(advertisingDevice.scanRecord);
                    if (pidInclude != null && pidInclude.length != 0) {
                        if (!Arrays.asList(pidInclude).contains(pid + "")) {
                            LogUtil.d(TAG, "performed: pidInclude=" + pidInclude + " 扫描到的但被过滤掉的设备的pid=" + pid);
                            return;
                        }
                    }
                    LogUtil.d(TAG, "AdvertisingDevice() called with: pid = [" + pid + "], mac = [" + advertisingDevice.device.getAddress() + "]");
                    SigMeshDevice sigMeshDevice = new SigMeshDevice(advertisingDevice.device, advertisingDevice.rssi, advertisingDevice.scanRecord);
                    advertisingDevices.add(sigMeshDevice);
                    if (bleDeviceScanCallBack != null) {
                        bleDeviceScanCallBack.onFind(sigMeshDevice);
                    }
                }
            }
        } else if (event.getType().equals(ScanEvent.SCAN_TIMEOUT)) {
            LogUtil.d(TAG, "performed() called with: SCAN_TIMEOUT advertisingDevices size = " + advertisingDevices.size());
            // If no callback is set, the listeners stay registered after a timeout.
            if (bleDeviceScanCallBack != null) {
                unregisterScanEvent();
                bleDeviceScanCallBack.onFinish(advertisingDevices);
                LogUtil.d(TAG, "performed() called with: bleDeviceScanCallBack = [" + bleDeviceScanCallBack + "]");
            }else {
                LogUtil.d(TAG, "bleDeviceScanCallBack = null");
            }
        } else if (event.getType().equals(ScanEvent.SCAN_FAIL)) {
            LogUtil.d(TAG, "performed() called with: SCAN_FAIL advertisingDevices size = " + advertisingDevices.size());
            // On failure the listeners are removed whether or not a callback is set.
            unregisterScanEvent();
            if (bleDeviceScanCallBack != null) {
                bleDeviceScanCallBack.onFinish(advertisingDevices);
            }
        }
    }
}
