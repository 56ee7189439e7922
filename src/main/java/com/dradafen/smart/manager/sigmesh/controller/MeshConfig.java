/*
 * Activates a scanned device list one device at a time on the main looper. Each device is
 * provisioned at the mesh's next free address and then key-bound, each step under its own timeout,
 * and is then stored locally or sent to the cloud. Results arrive through performed, because this
 * object is registered as a mesh event listener. onProgress reports each of the first two steps,
 * and reaching the end of the list calls onFinish once. mRunId lets a stop discard callbacks and
 * posted steps that are still in flight.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.Looper;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.dradafen.smart.plugin.SigMeshImpl;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;

import java.util.List;

/**
 * Adds mesh devices one after another: provision (progress state 1), bind the app key (state 2),
 * then add the device locally or to the cloud (isBindState 3). A step that fails or times out is
 * tried again up to the retry maximum, then the device is left at the state it reached.
 * onFinish gets the whole list.
 */
public class MeshConfig implements EventListener<String> {
    private static final String TAG = "MeshConfig";
    /**
     * performed switches on these event type strings; startMeshActivate registers all four and
     * stopMeshActivate removes this listener again.
     */
    private static final String PROVISION_SUCCESS = "com.telink.sig.mesh.EVENT_TYPE_PROVISION_SUCCESS";
    private static final String PROVISION_FAIL = "com.telink.sig.mesh.EVENT_TYPE_PROVISION_FAIL";
    private static final String KEY_BIND_SUCCESS = "com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_SUCCESS";
    private static final String KEY_BIND_FAIL = "com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_FAIL";

    private Mesh mMesh;
    private List<SigMeshDevice> mDeviceList;
    private MeshActivateParameter mParameter;
    private MeshActivateCallBack mCallBack;
    /**
     * mIndex is the position in mDeviceList of the device being worked on, and mRetry counts its
     * failed attempts; both reset when the run moves on.
     */
    private int mIndex;
    private int mRetry;
    private boolean isRun;
    /**
     * Every stop bumps this. Async callbacks capture it and drop their result when it has changed,
     * so a stopped or restarted run ignores late replies.
     */
    private int mRunId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted before each step for getActivateTimeout milliseconds; when it fires, that step counts
     * as failed.
     */
    private final Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.d(TAG, "activate timeout index=" + mIndex);
            onStepFail();
        }
    };

    public MeshConfig(Mesh mesh) {
        mMesh = mesh;
    }

    public void updateMesh(Mesh mesh) {
        mMesh = mesh;
    }

    public void startMeshActivate(List<SigMeshDevice> deviceList, MeshActivateParameter parameter, MeshActivateCallBack callBack) {
        stopMeshActivate();
        mDeviceList = deviceList;
        mParameter = parameter;
        mCallBack = callBack;
        mIndex = 0;
        mRetry = 0;
        isRun = true;
        SigMeshImpl.getInstance().addEventListener(PROVISION_SUCCESS, this);
        SigMeshImpl.getInstance().addEventListener(PROVISION_FAIL, this);
        SigMeshImpl.getInstance().addEventListener(KEY_BIND_SUCCESS, this);
        SigMeshImpl.getInstance().addEventListener(KEY_BIND_FAIL, this);
        provisionCurrent();
    }

    public void stopMeshActivate() {
        isRun = false;
        mRunId++;
        mHandler.removeCallbacks(mTimeoutTask);
        SigMeshImpl.getInstance().removeEventListener(this);
    }

    private void provisionCurrent() {
        if (!isRun) {
            return;
        }
        // Past the last device, or with no list: the run stops before onFinish, so an onFinish
        // that starts a new run is not cancelled by this stop. An empty list finishes at once.
        if (mDeviceList == null || mIndex >= mDeviceList.size()) {
            MeshActivateCallBack callBack = mCallBack;
            stopMeshActivate();
            if (callBack != null) {
                callBack.onFinish(mDeviceList);
            }
            return;
        }
        SigMeshDevice device = mDeviceList.get(mIndex);
        LogUtil.d(TAG, "provision " + device + " at " + mMesh.pvIndex);
        restartTimeout();
        MeshService.getInstance().startProvision(device, mMesh.pvIndex);
    }

    private void restartTimeout() {
        mHandler.removeCallbacks(mTimeoutTask);
        mHandler.postDelayed(mTimeoutTask, mParameter.getActivateTimeout());
    }

    @Override
    public void performed(Event<String> event) {
        // Events after a stop are ignored, and each event is applied to the device at mIndex.
        if (!isRun || !(event instanceof MeshEvent)) {
            return;
        }
        DeviceInfo deviceInfo = ((MeshEvent) event).getDeviceInfo();
        switch (event.getType()) {
            case PROVISION_SUCCESS:
                onProvisioned(deviceInfo);
                break;
            case KEY_BIND_SUCCESS:
                onKeyBound(deviceInfo);
                break;
            case PROVISION_FAIL:
            case KEY_BIND_FAIL:
                onStepFail();
                break;
        }
    }

    private void onProvisioned(DeviceInfo deviceInfo) {
        SigMeshDevice device = mDeviceList.get(mIndex);
        device.isBindState = 1;
        // Drops any older entry at this address before adding, so the mesh keeps one DeviceInfo
        // per address.
        mMesh.removeDeviceByMeshAddress(deviceInfo.meshAddress);
        mMesh.devices.add(deviceInfo);
        // The next address skips every element of this node, and always at least one: address 5
        // with elementCnt 3 gives 8, and with elementCnt 0 it gives 6.
        mMesh.pvIndex = deviceInfo.meshAddress + Math.max(1, deviceInfo.elementCnt);
        SigMeshImpl.getInstance().saveOrUpdate();
        mCallBack.onProgress(mDeviceList.size(), mIndex, 1);
        restartTimeout();
        MeshService.getInstance().startKeyBind(deviceInfo);
    }

    private void onKeyBound(DeviceInfo deviceInfo) {
        // The add step below runs without a timeout and waits for the addDevice callback.
        mHandler.removeCallbacks(mTimeoutTask);
        final SigMeshDevice device = mDeviceList.get(mIndex);
        final int runId = mRunId;
        device.isBindState = 2;
        mCallBack.onProgress(mDeviceList.size(), mIndex, 2);

        DeviceModel deviceModel = new DeviceModel();
        deviceModel.setDeviceId(device.did);
        // Strips colons: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", and null stays null.
        deviceModel.setDeviceMac(device.sn == null ? null : device.sn.replace(":", ""));
        deviceModel.setProductId(device.pid);
        deviceModel.setAttribute(device.attribute);
        deviceModel.setLocaDid(deviceInfo.meshAddress);
        deviceModel.setHomeId(GoodTimeSmartSDK.getInstance().getHomeId());
        deviceModel.setRoomId(GoodTimeSmartSDK.getInstance().getDefaultRoomId());
        deviceModel.setUserId(GoodTimeSmartSDK.getInstance().getUserId());
        deviceModel.setCreateTime(System.currentTimeMillis());
        ProductItemBean productItemBean = ProductDataManager.getInstance().getProductModel(deviceModel.getProductId());
        if (productItemBean != null) {
            deviceModel.setDeviceName(productItemBean.getProductShowName());
        }
        // Local mode makes no cloud call: the delete and add run in place, and the device reaches
        // state 3 at once.
        if (mParameter.getActivateLocalDeviceEnable()) {
            deviceModel.setLocalDevice(true);
            DeviceDataManager.getInstance().deleteDevice(device.did);
            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
            device.isBindState = 3;
            next();
            return;
        }
        HttpManagerSY.getInstance().addDevice(deviceModel, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (runId != mRunId) {
                    return;
                }
                device.isBindState = 3;
                next();
            }

            @Override
            public void onError(String errorCode, String description) {
                LogUtil.d(TAG, "addDevice onError " + errorCode + " " + description);
                if (runId != mRunId) {
                    return;
                }
                // A cloud failure is not retried: the device stays at state 2 and the run moves
                // on.
                next();
            }
        });
    }

    private void onStepFail() {
        mHandler.removeCallbacks(mTimeoutTask);
        if (!isRun) {
            return;
        }
        mRetry++;
        // mRetry counts this failure before the compare, so getActivateRetryMax is the total
        // number of attempts. With 3, the first and second failures provision again and the third
        // moves on; with 0 or 1 there is a single attempt. A retry always starts again from
        // provisioning, even after a key-bind failure.
        if (mRetry < mParameter.getActivateRetryMax()) {
            provisionCurrent();
        } else {
            next();
        }
    }

    private void next() {
        final int runId = mRunId;
        // Posting runs the advance after the current handler returns, and the runId check drops it
        // if the run was stopped or restarted in between.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (runId != mRunId) {
                    return;
                }
                mIndex++;
                mRetry = 0;
                provisionCurrent();
            }
        });
    }
}
