/*
 * Runs repeated BLE device activation rounds through a selected gateway using the SDK's sig
 * gateway instance, and reports each outcome to an OnBatchAddDeviceListener. Every round goes
 * through startActivate, which posts a stop-then-start pair to the supplied Handler, so the SDK
 * calls run on that handler's thread. The SDK calls back onSuccess and onFailed on this object. A
 * device reported at step 6, or an unlisted failure while the gateway is still cached, starts the
 * next round; the listed error codes end the chain and go to the listener. onDestroy sets the
 * destroyed flag, which makes any queued round return without starting, and restartScan clears it
 * again.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.os.Handler;
import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class BatchGatewayAddBleDevice implements IGatewayActivateListener {
    private static final String TAG = "BatchGatewayAddBleDevice";
    private long lastStartTime;
    private int shortIntervalStartTimes = 0;
    private ActivateParameters activateParameters;
    /**
     * Gateway id read from the params at construction; it is both the activation target and the id
     * looked up in the SDK cache in onFailed to tell whether the gateway still exists.
     */
    private int mainId;
    private AddDeviceParams mAddDeviceParams;
    private Handler mHandler;
    /**
     * Written by onDestroy and restartScan and read inside the runnable on the handler thread,
     * hence volatile.
     */
    private volatile boolean destroyed;

    public BatchGatewayAddBleDevice(AddDeviceParams mAddDeviceParams, Handler handler) {
        this.mAddDeviceParams = mAddDeviceParams;
        this.mHandler = handler;
        mainId = this.mAddDeviceParams.getSelectGatewayId();
        // Built once and reused for every round; only the clear-black value changes per round in
        // startActivate. The timeout is 60 000 ms and the BLE scan time 30 000 ms.
        activateParameters = new ActivateParameters()
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                .setActivateProductList(this.mAddDeviceParams.getPidList())
                .setActivateTimeOut(60*1000L)
                .setActivateScanBleTime(30*1000)
                .setActivateLocalDeviceEnable(false)
                .setActivateGatewayId(mainId);

        if (this.mAddDeviceParams != null && this.mAddDeviceParams.getGtScanResult() != null) {
            TextUtils.isEmpty(this.mAddDeviceParams.getGtScanResult().macAddress);
        }
    }

    public OnBatchAddDeviceListener getOnBatchAddDeviceListener() {
        return onBatchAddDeviceListener;
    }

    public void setOnBatchAddDeviceListener(OnBatchAddDeviceListener onBatchAddDeviceListener) {
        this.onBatchAddDeviceListener = onBatchAddDeviceListener;
    }

    private OnBatchAddDeviceListener onBatchAddDeviceListener;
    /**
     * Becomes true after the first added device and is never reset here, so the flag passed to the
     * timeout, error and deleted callbacks tells whether this object has added at least one
     * device.
     */
    private boolean success;

    /**
     * Progress values are ignored; only success and failure callbacks drive the chain.
     */
    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onSuccess(int step, DeviceModel model) {
        LogUtil.d(TAG, "onSuccess() called with: i = [" + step + "], deviceModel = [" + model + "]");
        // Only step 6 with a non-null model counts as a finished device; other steps are just
        // logged. The listener must be set before this point.
        if (step == 6 && model != null) {
            success = true;
            onBatchAddDeviceListener.onAddDeviceSuccess(model);
            // Starts the next round at once with 0, so adding continues device after device until
            // a stopping failure or onDestroy.
            startActivate(0);
        }
    }

    @Override
    public void onFailed(int code, String msg, Object data) {
        LogUtil.d(TAG, "onFailed() called with: i = [" + code + "], s = [" + msg + "]");
        // The codes -5, -4, 22002, 22003, 22004 and 22135 stop the chain: none of these branches
        // starts another round.
        if (code == -5) {
            this.onBatchAddDeviceListener.onScanTimeout(success);
        } else if (code == -4) {
            this.onBatchAddDeviceListener.onGatewayBusy();
        } else if (code == 22002) {
            this.onBatchAddDeviceListener.onGateError(success, 22002);
        } else if (code == 22003) {
            this.onBatchAddDeviceListener.onGateError(success, 22003);
        } else if (code == 22004) {
            this.onBatchAddDeviceListener.onGateError(success, 22004);
        } else if (code == 22135) {
            this.onBatchAddDeviceListener.onGateError(success, 22135);
        } else {
            // Any other failure retries only while the gateway id is still in the SDK device
            // cache; a null lookup means the gateway is gone and the chain ends.
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mainId);
            if (deviceModel == null) {
                //如过网关已经删除，不再进行操作
                onBatchAddDeviceListener.onGateDeleted(success);
            } else {
                //continueActivation
                startActivate(0);
            }
        }
    }
    public void restartScan() {
        LogUtil.d(TAG, "restartScan() called");
        // Cleared first so the round posted below is not skipped after an earlier onDestroy; it
        // passes 1, unlike the 0 used when a round continues on its own.
        destroyed = false;
        mFailedDevices.clear();
        SYSdk.getSigGatewayInstance().stopActivate();
        startActivate(1);
    }
    List<String> mFailedDevices = new ArrayList<>();

    private boolean isConfigFailedDevice() {
        return false;
    }

    public void startActivate(int clearBlackList) {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked when the runnable runs rather than when it is posted, so a round
                        // queued just before onDestroy never starts.
                        if (destroyed) {
                            return;
                        }
                        // Stops any running round before starting the next, so two rounds never
                        // run at once on this SDK instance.
                        SYSdk.getSigGatewayInstance().stopActivate();
                        activateParameters.setActivateClearBlack(clearBlackList);
                        SYSdk.getSigGatewayInstance().startActivateV3(activateParameters, BatchGatewayAddBleDevice.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy() called");
        destroyed = true;
        mFailedDevices.clear();
        // Stops the SDK directly as well as setting the flag, since the flag only blocks rounds
        // that have not started yet.
        SYSdk.getSigGatewayInstance().stopActivate();
    }

    /**
     * Receives every outcome; the success argument is the success flag at that moment, and
     * onGateError gets the raw SDK code, one of 22002, 22003, 22004 or 22135.
     */
    public interface OnBatchAddDeviceListener{
        void onGateDeleted(boolean success);//网关被删

        void onAddDeviceSuccess(DeviceModel deviceModel);

        void onScanTimeout(boolean success);

        void onGateError(boolean success,int errorCode);//网关正在升级中；网关异常；网关上线失败

        void onGatewayBusy();
    }
}
