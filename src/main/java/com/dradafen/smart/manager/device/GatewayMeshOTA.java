/*
 * Runs a firmware update of a Bluetooth mesh device through the mesh of its gateway, as one shared
 * singleton run. startGatewayMeshOTA checks the device and its gateway, registers this object as
 * the mesh status listener and fetches the gateway's mesh storage. On success, startScan looks for
 * the target MAC, and onFind switches to that mesh. The listener's onMeshLogin callback then
 * starts the SDK OTA. A message delayed by 60 seconds on a private handler thread ends the run
 * with ERROR_102 unless it is removed first, which happens at login or in callEnd. Success and
 * failure both finish in callEnd, and each new run overwrites the shared fields.
 */
package com.dradafen.smart.manager.device;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.util.List;

public class GatewayMeshOTA implements OnSigMeshStatusListener
{

    /**
     * volatile is what makes the double-checked locking in getInstance work, because other threads
     * then see a fully constructed object.
     */
    private static volatile GatewayMeshOTA instance = null;

    private static final String TAG = "GatewayMeshOTA";


    /**
     * The thread is started before the Handler is built because getLooper needs a running thread.
     * Any message reaching handleMessage, whatever its what value, ends the run with ERROR_102.
     */
    private GatewayMeshOTA() {
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                callEnd(false, com.dradafen.sdk.common.Error.ERROR_102.getCode());
            }
        };
    }

    /**
     * The lock is taken only while instance is null, and the second null check inside it stops two
     * racing threads from each building an object.
     */
    public static GatewayMeshOTA getInstance() {
        if (instance == null) {
            synchronized (GatewayMeshOTA.class) {
                if (instance == null) {
                    instance = new GatewayMeshOTA();
                }
            }
        }
        return instance;
    }

    String    mDeviceMac;
    byte[]    mFirmware;
    int curDid;
    MeshStorage mGatewayMesh;
    boolean          isSupportVerify;
    MeshOTACallBack  mMeshOTACallBack;
    /**
     * 0 means the OTA has not started yet. onMeshLogin acts only at 0, so a repeated login cannot
     * start a second OTA. After that the field holds the last step the SDK reported.
     */
    int              curStep    = 0;
    /**
     * Field initialisers run before the constructor body, so mHandlerThread already exists when
     * the constructor starts it.
     */
    HandlerThread    mHandlerThread = new HandlerThread("gatewayTimeOut");
    Handler          mHandler;


    // 是否支持 verify , 获取 mesh 信息
    public void startGatewayMeshOTA(String mac, byte[] firmware, boolean isSupportVerify, MeshOTACallBack meshOTACallBack) {
        LogUtil.d(TAG, "gateway OTA get mesh ---- mac " + mac);
        this.isSupportVerify = isSupportVerify;
        // The callback is stored before any check, because the early failures below report through
        // it via callEnd.
        mMeshOTACallBack = meshOTACallBack;
        curStep = 0;
        // Drops any message left from an earlier run before arming a fresh 60-second one.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForMac(mac);
        if (deviceModel == null) {
            callEnd(false, com.dradafen.sdk.common.Error.ERROR_101.getCode());
            return;
        }
        curDid = deviceModel.getDeviceId();
        DeviceModel gateway = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
        // The gateway must be cached and need bit 12 of its attribute set; otherwise the run ends with ERROR_103.
        if (gateway == null || BitUtil.get(gateway.getAttribute(), 12) != 1) {
            callEnd(false, com.dradafen.sdk.common.Error.ERROR_103.getCode());
            return;
        }
        mDeviceMac = mac;
        mFirmware = firmware;
        // getInstance() returns this same object. Registering before the mesh switch lets
        // onMeshLogin reach it.
        SYSdk.getSigMeshInstance().registerSigMeshStatusListener(getInstance());
        SYSdk.getDeviceInstance().getGatewayMesh(deviceModel.getDeviceId(), new ResultCallBack<MeshStorage>()
        {
            @Override
            public void onSuccess(MeshStorage meshStorage) {
                mGatewayMesh = meshStorage;
                startScan();
            }


            @Override
            public void onError(String code, String error) {
                LogUtil.d(TAG, "getGatewayMesh() called with: code = [" + code + "], error = [" + error + "]");
                // code must be a decimal integer string; otherwise parseInt throws
                // NumberFormatException inside this callback.
                callEnd(false, Integer.parseInt(code));
            }
        });
    }


    private void startScan() {
        LogUtil.d(TAG, "gateway OTA scan ---- mac " + mDeviceMac);

        // The scan runs for 15 seconds with the provision flag set and is filtered by cid 353 and
        // by the single stored MAC.
        SYSdk.getSigMeshInstance().startScan(new ScanParameter().setScanTime(15 * 1000).setScanProvision(true).setScanIncludeCid(353).setScanIncludeMac(new String[]{mDeviceMac}),
                new MeshDeviceScanCallBack()
                {
                    @Override
                    public void onFail(int code) {
                        callEnd(false, com.dradafen.sdk.common.Error.ERROR_107.getCode());
                    }


                    @Override
                    public void onFind(SigMeshDevice meshDevice) {
                        LogUtil.d(TAG, "gateway OTA switch mesh ---- mac " + mDeviceMac);
                        // The scan stops at the first match, and then the mesh storage fetched
                        // earlier becomes the active mesh.
                        SYSdk.getSigMeshInstance().stopScan();
                        SYSdk.getSigMeshInstance().switchMesh(mGatewayMesh, false);
                    }


                    @Override
                    public void onFinish(List<SigMeshDevice> deviceList) {
                        // Only an empty result list reports ERROR_101. A non-empty list leaves the
                        // run to the onFind path.
                        if (deviceList.size() == 0) {
                            callEnd(false, com.dradafen.sdk.common.Error.ERROR_101.getCode());
                        }
                    }
                });
    }


    /**
     * Cancels the pending message, closes the mesh and unregisters without going through callEnd,
     * so the caller's callback receives no onFail.
     */
    public void stopGatewayMeshOTA() {
        mHandler.removeCallbacksAndMessages(null);
        SYSdk.getSigMeshInstance().close();
        SYSdk.getSigMeshInstance().unRegisterSigMeshStatusListener(getInstance());
    }


    @Override
    public void onMeshInform(int cmd, int retCode, byte[] packet) {

    }


    @Override
    public void onMeshLogin() {
        LogUtil.d(TAG, "gateway OTA sdk ota  ---- mac " + mDeviceMac);
        if (curStep == 0) {
            setCurStep(1);
            // The delayed message is removed once OTA starts, so the transfer itself has no
            // 60-second limit here.
            mHandler.removeCallbacksAndMessages(null);
            SYSdk.getSigMeshInstance().startOTA(mDeviceMac, mFirmware, true, isSupportVerify, new MeshOTACallBack()
            {
                @Override
                public void onSuccess(int step) {
                    // The final step is 3 with verify and 2 without. For example, with
                    // isSupportVerify false and step 2, callEnd(true, 0) runs and then
                    // setCurStep(2) still forwards onSuccess(2); step 1 is only forwarded.
                    if (isSupportVerify && step == 3) {
                        callEnd(true, 0);
                    } else if (!isSupportVerify && step == 2) {
                        callEnd(true, 0);
                    }
                    setCurStep(step);
                }


                @Override
                public void onFail(int code) {
                    LogUtil.d(TAG, "onMeshLogin onFail() called with: code = [" + code + "]");
                    callEnd(false, code);
                }


                @Override
                public void onProgress(int progress) {
                    LogUtil.d(TAG, "gateway OTA sdk onProgress  ---- onProgress " + progress);
                    mMeshOTACallBack.onProgress(progress);
                }
            });
        }
    }


    @Override
    public void onMeshDisconnect() {

    }


    /**
     * Records the step and forwards it to the caller, so mMeshOTACallBack must already be set.
     */
    private void setCurStep(int curStep) {
        this.curStep = curStep;
        mMeshOTACallBack.onSuccess(this.curStep);
    }


    /**
     * On success this only logs, and the caller learns of it from the onSuccess(step) that
     * follows. On failure it reports onFail and calls syncBleUpgrade(curDid, 0, "").
     */
    private void callEnd(boolean isSuccess, int errorCode) {
        mHandler.removeCallbacksAndMessages(null);
        SYSdk.getSigMeshInstance().unRegisterSigMeshStatusListener(this);
        if (isSuccess) {
            LogUtil.d(TAG, "gateway OTA callEnd onSuccess ");
        } else {
            LogUtil.d(TAG, "gateway OTA callEnd onFail  ---- errorCode " + errorCode);
            mMeshOTACallBack.onFail(errorCode);
            HttpManagerSY.getInstance().syncBleUpgrade(curDid,0,"");
        }
    }
}
