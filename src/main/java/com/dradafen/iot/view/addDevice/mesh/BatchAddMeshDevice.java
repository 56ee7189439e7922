/*
 * Drives a repeating scan-then-activate loop for Bluetooth mesh devices through the SDK singleton.
 * Each scan round stops at the first found device whose product is known and whose address has not
 * failed before. After 200 ms that single device is activated. When activation ends, whether it
 * succeeded or not, the next round starts 200 ms later. Results go to one
 * OnBatchAddDeviceListener, which must be set before startScan, either as a success for each
 * device or as the end of scanning. The destroyed flag, set by onDestroy and cleared by
 * restartScan, stops the loop at its next step.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.os.Handler;
import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description : 批量添加设备
 */
public class BatchAddMeshDevice {
    private static final String TAG = "BatchAddMeshDevice";
    /**
     * Bluetooth addresses of devices whose activation finished unbound; onFind skips them until
     * restartScan or onDestroy clears the list.
     */
    List<String> mFailedDevices = new ArrayList<>();
    private AddDeviceParams mAddDeviceParams;
    private Handler mHandler;
    /**
     * Built once in the constructor and reused for every scan round.
     */
    private ScanParameter scanParameter;
    private OnBatchAddDeviceListener onBatchAddDeviceListener;
    /**
     * Set once any device binds and never cleared in this class, so every later scan report counts
     * earlier successes, including reports after restartScan.
     */
    private boolean success;
    /**
     * Read at the start of startScan and startActivate; when it is set, both return without
     * calling the SDK.
     */
    private volatile boolean destroyed;

    public OnBatchAddDeviceListener getOnBatchAddDeviceListener() {
        return onBatchAddDeviceListener;
    }

    public void setOnBatchAddDeviceListener(OnBatchAddDeviceListener onBatchAddDeviceListener) {
        this.onBatchAddDeviceListener = onBatchAddDeviceListener;
    }

    public BatchAddMeshDevice(AddDeviceParams addDeviceParams, Handler handler) {
        mAddDeviceParams = addDeviceParams;
        mHandler = handler;

        scanParameter = new ScanParameter();
        // Only devices with the vendor's brand codes are scanned for.
        scanParameter.setScanBrandList(VendorManager.getInstance().getBrandCodes());
        // A non-empty Ali pid list selects cid 424 and uses that list unchanged; otherwise cid 353
        // is used with the pid list, or with the single pid when no list is given.
        if (!TextUtils.isEmpty(mAddDeviceParams.getAliPidList())) {
            scanParameter.setScanIncludeCid(424);
            scanParameter.setScanIncludePid(mAddDeviceParams.getAliPidList().split(","));
        } else {
            scanParameter.setScanIncludeCid(353);
            if (!TextUtils.isEmpty(mAddDeviceParams.getPidList())) {
                String[] data = mAddDeviceParams.getPidList().split(",");
                // Example: the list "aaaaaaaaaaaa,bbbbbbbbbbbbbb" yields "aaaaaaaaaaaa01" for the
                // 12-char entry and leaves the 14-char second entry unchanged.
                for (int i = 0; i < data.length; i++) {
                    // 12 位的 pid 补上 "01" 后缀
                    if (data[i].length() == 12) {
                        data[i] = data[i] + "01";
                    }
                }
                scanParameter.setScanIncludePid(data);
            } else {
                scanParameter.setScanIncludePid(new String[]{mAddDeviceParams.getPid()});
            }

        }
        LogUtil.d(TAG, "startScan() called 过滤的pids= " + Arrays.toString(scanParameter.getScanIncludePid()));
        // Each scan round lasts at most 30 s.
        scanParameter.setScanTime(30 * 1000);
    }

    public void restartScan() {
        LogUtil.d(TAG, "restartScan() called");
        // Clearing destroyed and the failed addresses lets a stopped loop start again and retry
        // earlier failures; success keeps its value.
        destroyed = false;
        mFailedDevices.clear();
        startScan();
    }
    public void startScan() {
        // After onDestroy the loop ends here, including rescans that were already posted on the
        // handler.
        if (destroyed) return;
        LogUtil.d(TAG, "startScan() called aliPid=" + mAddDeviceParams.getAliPidList());
        SYSdk.getSigMeshInstance().startScan(scanParameter, new MeshDeviceScanCallBack() {
            // Each startScan makes a new callback, so this starts false every round; it is set
            // once a device is picked for activation.
            private boolean activating;

            @Override
            public void onFail(int errorCode) {
                LogUtil.d(TAG, "onFail() called with: i = [" + errorCode + "]");
                // A scan error ends the loop and is reported like a timeout, with the current
                // success value.
                onBatchAddDeviceListener.onScanTimeout(success);
            }

            @Override
            public void onFind(SigMeshDevice sigMeshDevice) {
                LogUtil.d(TAG, "onFind() called with: sigMeshDevice = [" + sigMeshDevice + "]");
                try {
                    ProductItemBean bean = getProductItemBeanByAliPid(sigMeshDevice);
                    // Devices with no matching product model are skipped, and the scan keeps
                    // going.
                    if (bean == null) {
                        return;
                    }
                    if (isConfigFailedDevice(sigMeshDevice)) {
                        return;
                    }
                    // Marking the round before stopping the scan lets onFinish tell this stop
                    // apart from a plain timeout.
                    activating = true;
                    SYSdk.getSigMeshInstance().stopScan();
                    // Activation starts 200 ms after the scan is stopped, on the shared handler.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivate(sigMeshDevice);
                        }
                    }, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish( List<SigMeshDevice> list) {
                LogUtil.d(TAG, "onFinish() called with: list = [" + list + "]");
                // A round that started an activation ends silently. Any other round is reported
                // as the end of scanning, together with whether any device has been added.
                if (list == null || list.isEmpty() || !activating) {
                    onBatchAddDeviceListener.onScanTimeout(success);
                }
            }
        });
    }

    private boolean isConfigFailedDevice(SigMeshDevice sigMeshDevice) {
        // Without a Bluetooth device there is no address to match, so the device counts as not
        // failed.
        if(sigMeshDevice == null || sigMeshDevice.device == null) {
            return false;
        }
        return mFailedDevices.contains(sigMeshDevice.device.getAddress());
    }

    public void startActivate(SigMeshDevice sigMeshDevice) {
        if (destroyed) return;
        // Activation always gets a one-element list that holds just the found device.
        List<SigMeshDevice> sigMeshDevices = new ArrayList<>();
        sigMeshDevices.add(sigMeshDevice);
        MeshActivateParameter meshActivateParameter = new MeshActivateParameter();
        // Cloud activation is on only when an Ali pid list is given, the same condition that chose
        // cid 424 for scanning.
        if (!TextUtils.isEmpty(mAddDeviceParams.getAliPidList())) {
            LogUtil.d(TAG, "initVariables() called setActivateCloudEnable(true)");
            meshActivateParameter.setActivateCloudEnable(true);
        } else {
            LogUtil.d(TAG, "initVariables() called setActivateCloudEnable(false)");
            meshActivateParameter.setActivateCloudEnable(false);
        }
        // Activation of the device may take up to 60 s.
        meshActivateParameter.setActivateTimeout(60 * 1000);
        SYSdk.getSigMeshInstance().startMeshActivate(sigMeshDevices, meshActivateParameter, new MeshActivateCallBack() {
            @Override
            public void onFail(int errorCode) {
                LogUtil.d(TAG, "onFail() called with: i = [" + errorCode + "]");
                // After a failure, activation is stopped and scanning resumes 200 ms later. The
                // device is not added to mFailedDevices, so it may be picked again.
                SYSdk.getSigMeshInstance().stopMeshActivate();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                    }
                }, 200);
            }

            @Override
            public void onProgress(int value, int totalSize, int type) {
            }

            @Override
            public void onFinish( List<SigMeshDevice> list) {
                // 只处理第一个激活结果
                int i = 0;
                // An empty result list goes straight to stopping activation and rescanning.
                if (i < list.size()) {
                    LogUtil.e(TAG, "onFinish() called with: list = [" + list.get(i) + "] 绑定状态:" + list.get(i).isBindState);
                    // Bind state 3 counts as success; any other value records the device's address
                    // as failed.
                    if (list.get(i).isBindState == 3) {
                        // The cached status for the did is cleared and the did is recorded before
                        // the listener is told.
                        DeviceState.clearCacheStatus(list.get(i).did);
                        ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(list.get(i).did));
                        success = true;
                        onBatchAddDeviceListener.onAddDeviceSuccess(list.get(i));
                    } else {
                        mFailedDevices.add(list.get(i).device.getAddress());
                    }
                }
                // Whatever the result, activation is stopped and the next scan round starts 200 ms
                // later, so devices are added one at a time.
                SYSdk.getSigMeshInstance().stopMeshActivate();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                    }
                }, 200);
            }
        });
    }

    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy() called");
        // The flag is set first so that rescans and activations already posted return early; then
        // both SDK operations are stopped and the failed addresses are forgotten.
        destroyed = true;
        SYSdk.getSigMeshInstance().stopScan();
        SYSdk.getSigMeshInstance().stopMeshActivate();
        mFailedDevices.clear();
    }

    private ProductItemBean getProductItemBeanByAliPid(SigMeshDevice sigMeshDevice) {
        ProductItemBean bean;
        // Ali products carry a numeric pid that is parsed as an int; other products are looked up
        // by the pid string.
        if (sigMeshDevice.isAliProduct) {
            int alipid = Integer.parseInt(sigMeshDevice.pid);
            bean = AppHelper.getProductModelByAliPid(alipid);
        } else {
            String pid = sigMeshDevice.pid;
            bean = AppHelper.getProductModel(pid);
        }
        if (bean == null) {
            LogUtil.d(TAG, "扫描到的设备的pid找不到对应的产品: " + sigMeshDevice.device.getAddress() + " pid = " + sigMeshDevice.pid + " aliPid=" + sigMeshDevice.isAliProduct);
            return null;
        }
        return bean;
    }


    /**
     * Both methods are called directly from the SDK callbacks; the activity wraps its handling of
     * each one in runOnUiThread.
     */
    public interface OnBatchAddDeviceListener {
        /**
         * 扫描超时
         */
        void onScanTimeout(boolean successAddDevice);

        /**
         * 添加设备成功
         */
        void onAddDeviceSuccess(SigMeshDevice sigMeshDevice);
    }


}
