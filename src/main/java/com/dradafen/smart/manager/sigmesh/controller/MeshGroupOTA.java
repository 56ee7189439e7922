/*
 * Upgrades many mesh devices one after another with a single firmware image. init loads the image
 * from a raw resource and stores the listener. deviceOta and devicesOta queue MACs and call
 * startOta, which starts the queue head on the shared MeshOTA only while isRun is false. Each
 * result from MeshOTA comes back through mSigMeshOTACallBack, which reports the MAC held in
 * mCurrentMac, drops it from the queue, clears isRun and calls startOta again, so the queue drains
 * device by device. init must run before the first upgrade, since mFirmware is null until then.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.util.Log;

import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 群ОТА
 */
public class MeshGroupOTA {

    private static final String TAG = "MeshGroupOTA";
    private static volatile MeshGroupOTA instance = null;
    private byte[] mFirmware;
    private OnGroupOtaListener mOnGroupOtaListener;
    /**
     * MACs waiting for OTA. The head is the device being upgraded, and it stays queued until
     * onSuccess or onFail removes it. Capacity is 128, and add/addAll throw IllegalStateException
     * when the queue is full.
     */
    private ArrayBlockingQueue<String> mOtaQueue = new ArrayBlockingQueue<>(128);
    /**
     * Set when an upgrade is started and cleared when the callback reports its end; while it is
     * set, startOta starts nothing.
     */
    private AtomicBoolean isRun = new AtomicBoolean(false);
    /**
     * MAC given to the running upgrade; the callbacks read it because MeshOTACallBack reports no
     * MAC of its own.
     */
    private volatile String mCurrentMac;
    MeshOTACallBack mSigMeshOTACallBack = new MeshOTACallBack() {
        @Override
        public void onSuccess(int step) {
            if (mOnGroupOtaListener != null) {
                // remove takes the device that just finished out of the queue. isRun is cleared
                // before startOta so the next head can start.
                String mac = mCurrentMac;
                mOtaQueue.remove(mac);
                mOnGroupOtaListener.onSuccess(mac);
                isRun.set(false);
                Log.d(TAG, "onSuccess() called");
                startOta();
            }
        }

        @Override
        public void onFail(int code) {
            if (mOnGroupOtaListener != null) {
                String mac = mCurrentMac;
                mOtaQueue.remove(mac);
                mOnGroupOtaListener.onFail(mac);
                isRun.set(false);
                Log.d(TAG, "onFail() called with: code = [" + code + "]");
                startOta();
            }
        }

        @Override
        public void onProgress(int progress) {
            if (mOnGroupOtaListener != null) {
                // mCurrentMac is the device being upgraded, even if close() cleared the queue.
                String mac = mCurrentMac;
                Log.d(TAG, "onProgress() called with: progress = [" + progress + "]");
                mOnGroupOtaListener.onProgress(mac, progress);
            }
        }
    };
    /**
     * One MeshOTA serves every device in turn, so its per-upgrade fields are replaced at each
     * start.
     */
    private MeshOTA mMeshOTA = new MeshOTA();

    private MeshGroupOTA() {
    }

    public static MeshGroupOTA getInstance() {
        if (instance == null) {
            synchronized (MeshGroupOTA.class) {
                if (instance == null) {
                    instance = new MeshGroupOTA();
                }
            }
        }
        return instance;
    }

    public void init(int mOtaRes, OnGroupOtaListener mOnGroupOtaListener) {
        this.mOnGroupOtaListener = mOnGroupOtaListener;
        // The whole resource is read into mFirmware, sized by available(); an IOException is only
        // printed and not passed to the caller.
        InputStream is = GoodTimeSmartSDK.getApplication().getResources().openRawResource(mOtaRes);
        try {
            int length = is.available();
            mFirmware = new byte[length];
            is.read(mFirmware);
            is.close();
            LogUtil.d(TAG, "init() called with: mFirmware" + length);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void deviceOta(String mac) {
        LogUtil.d(TAG, "deviceOta() called with: mac = [" + mac + "]");
        // A MAC queued twice stays in the queue twice, and remove takes out one copy per result,
        // so that device is upgraded twice.
        mOtaQueue.add(mac);
        startOta();
    }

    public void devicesOta(List<String> macs) {
        Log.d(TAG, "devicesOta() called with: macs = [" + macs.size() + "]");
        mOtaQueue.addAll(macs);
        startOta();
    }

    private void startOta() {
        Log.d(TAG, "startOta() called isRun = [" + isRun.get()+"]");
        if (!isRun.get()) {
            String mac = null;
            try {
                // element() reads the head without removing it; on an empty queue it throws
                // NoSuchElementException, which is caught, so mac stays null and nothing starts.
                mac = mOtaQueue.element();
                Log.d(TAG, "startOta() called element = [" + mac+"]");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mac != null) {
                isRun.set(true);
                mCurrentMac = mac;
                // The three-argument startOTA sends mFirmware as it is, without the header check
                // and stripping done by the other overload.
                mMeshOTA.startOTA(mac, mFirmware, mSigMeshOTACallBack);
            }
        }
    }

    public void close() {
        Log.d(TAG, "close() called");
        // Only pending MACs are dropped; an upgrade already running goes on, and when it ends the
        // callback finds the queue empty and starts nothing.
        mOtaQueue.clear();
    }

    /**
     * Receives each device's result and progress, keyed by MAC.
     */
    public interface OnGroupOtaListener {
        void onSuccess(String mac);

        void onFail(String mac);

        void onProgress(String mac, int progress);
    }

}
